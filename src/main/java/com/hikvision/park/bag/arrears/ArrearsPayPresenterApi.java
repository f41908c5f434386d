/*
 * Marker contract for the arrears presenter; it declares no methods.
 */
package com.hikvision.park.bag.arrears;

public interface ArrearsPayPresenterApi {
}
