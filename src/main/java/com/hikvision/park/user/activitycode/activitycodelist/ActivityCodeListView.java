/*
 * Empty interface that the activity code list fragment implements.
 */
package com.hikvision.park.user.activitycode.activitycodelist;

public interface ActivityCodeListView {
}
