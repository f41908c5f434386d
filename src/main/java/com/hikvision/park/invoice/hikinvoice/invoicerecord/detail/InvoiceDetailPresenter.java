/*
 * Fetches one invoice through apiClient and hands the result to the view's showInvoiceInfo. Mode 1
 * queries by invoice id alone; any other mode also sends the third argument. The inherited request
 * call runs the chosen observable with its consumer.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;

import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView>
        implements IInvoiceDetailPresenter {

    @Override
    protected void attachView(InvoiceDetailView view) {
        super.attachView(view);
    }

    public void loadInvoiceInfo(String invoiceId, int invoiceMode, String licensePlateNo) {
        Observable<InvoiceInfo> observable;
        Consumer<InvoiceInfo> consumer;
        if (invoiceMode == 1) {
            observable = apiClient.getInvoiceInfo(invoiceId);
            consumer = invoiceInfo -> getView().showInvoiceInfo(invoiceInfo);
        } else {
            observable = apiClient.getInvoiceInfoByPlate(invoiceId, licensePlateNo);
            consumer = invoiceInfo -> getView().showInvoiceInfo(invoiceInfo);
        }
        request(observable, consumer);
    }
}
