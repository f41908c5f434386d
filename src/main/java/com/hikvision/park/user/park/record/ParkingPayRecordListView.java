/*
 * Callbacks through which ParkingPayRecordListPresenter updates the record list screen.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

interface ParkingPayRecordListView {

    // 停车记录列表展示
    void showRecords(List<ParkRecordInfo> records);

    // 刷新列表项目
    void refreshList();

    // 显示没有更多的停车记录数据了
    void showNoMore();

}
