/*
 * Empty interface implemented by ActivityCodeDetailPresenter; it declares no methods.
 */
package com.hikvision.park.user.activitycode.detail;

public interface ActivityCodeDetailPresenterContract {
}
