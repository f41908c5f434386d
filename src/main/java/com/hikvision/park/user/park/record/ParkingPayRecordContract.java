/*
 * Empty interface implemented by ParkingPayRecordListPresenter; it declares no methods.
 */
package com.hikvision.park.user.park.record;

interface ParkingPayRecordContract {

}
