/*
 * An empty package-private interface that declares no methods, so implementing it requires
 * nothing.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

interface IInvoiceDetailPresenter {
}
