/*
 * Callbacks through which BagableParkingListPresenter drives the list screen: first display,
 * refresh after a reload, order creation or an arrears prompt.
 */
package com.hikvision.park.bag;

import com.cloud.api.bean.BagableParkingGroup;

import java.util.List;

interface BagableParkingListView {

    /**
     * 显示可套餐的车辆列表
     */
    void showParkingGroups(List<BagableParkingGroup> groups);

    /**
     * 刷新车辆列表
     */
    void refreshList();

    /**
     * 打开套餐创建
     */
    void openBagOrderCreate(BagableParkingGroup group, String bagId);

    void showArrearsConfirm(String explain, String plateNo, int plateColor);
}
