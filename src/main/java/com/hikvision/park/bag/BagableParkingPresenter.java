/*
 * Marker interface with no methods, implemented by BagableParkingListPresenter.
 */
package com.hikvision.park.bag;

interface BagableParkingPresenter {
}
