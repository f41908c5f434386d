/*
 * A package-private interface with one method, which takes an InvoiceInfo to show on screen.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;

interface InvoiceDetailView {

    void showInvoiceInfo(InvoiceInfo invoiceInfo);
}
