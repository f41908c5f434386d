/*
 * Interface with no members, implemented by the choose presenter.
 */
package com.hikvision.park.invoice.ningguoinvoice.chooseoder;

interface NingGuoInvoiceOrderChoosePresenterContract {
}
