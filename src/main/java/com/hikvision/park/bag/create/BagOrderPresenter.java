/*
 * Empty interface that BagOrderCreatePresenter implements; it declares no methods.
 */
package com.hikvision.park.bag.create;

interface BagOrderPresenter {
}
