package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;

import com.hikvision.park.common.base.BasePresenter;

import e.a.d0.f_2;
import e.a.u;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView>
        implements IInvoiceDetailPresenter {

    @Override
    protected void attachView(InvoiceDetailView view) {
        super.attachView(view);
    }

    /**
     * Mode 1 fetches by invoice id alone; other modes also send licensePlateNo. Both paths pass
     * the result to showInvoiceInfo.
     */
    public void loadInvoiceInfo(String invoiceId, int invoiceMode, String licensePlateNo) {
        u<InvoiceInfo> observable;
        f_2<InvoiceInfo> consumer;
        if (invoiceMode == 1) {
            observable = InvoiceDetailRepository.getInvoiceInfo(invoiceId);
            consumer = invoiceInfo -> getView().showInvoiceInfo(invoiceInfo);
        } else {
            observable = InvoiceDetailRepository.getInvoiceInfoByPlate(invoiceId, licensePlateNo);
            consumer = invoiceInfo -> getView().showInvoiceInfo(invoiceInfo);
        }
        subscribe(observable, consumer);
    }
}
