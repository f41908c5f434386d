/*
 * Empty contract that ScanQRCodePresenter implements; it declares no methods.
 */
package com.hikvision.park.qrcode;

public interface ScanQRCodeContract {

}
