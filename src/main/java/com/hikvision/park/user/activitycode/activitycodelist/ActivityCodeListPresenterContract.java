/*
 * Empty interface that the activity code list presenter implements.
 */
package com.hikvision.park.user.activitycode.activitycodelist;

public interface ActivityCodeListPresenterContract {
}
