/*
 * Empty interface implemented by ActivityCodeDetailFragment; it declares no methods.
 */
package com.hikvision.park.user.activitycode.detail;

public interface ActivityCodeDetailViewContract {
}
