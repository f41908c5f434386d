/*
 * Callbacks the presenter uses to drive the choose screen: list display, empty state, selection
 * totals, the rejection toast, and opening the invoice screen with joined selection data.
 */
package com.hikvision.park.invoice.ningguoinvoice.chooseoder;

import com.cloud.api.bean.NingGuoInvoiceOrder;

import java.util.List;

interface NingGuoInvoiceOrderChooseView {
    void showOrders(List<NingGuoInvoiceOrder> orders);
    void notifyOrdersChanged();
    void showNoMore();
    void showEmpty();
    void showCannotChooseToast();
    void updateSummary(int count, int amount, boolean isChecked);
    void openInvoiceView(String ids, String typeName, String busiTypes, String subject, long subjectId, int totalAmount, String rate);
}
