/*
 * Marker contract for the order-check presenter; it declares no methods.
 */
package com.hikvision.park.bag.checkorder;

interface BagOrderCheckPresenterApi {
}
