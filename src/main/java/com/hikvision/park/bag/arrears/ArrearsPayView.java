/*
 * Callbacks the arrears presenter uses to drive its screen: showing, refreshing and redrawing
 * records, updating or hiding the bottom pay bar, tips, and opening payment with the selected ids,
 * total and capacity.
 */
package com.hikvision.park.bag.arrears;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.pay.model.CapacityState;

import java.util.List;

public interface ArrearsPayView {
    /**
     * The presenter always passes busiType 1 and an empty couponCode.
     */
    void goToPay(List<String> arrearsIds, int amount, int busiType, String couponCode, CapacityState capacity);

    void updateCheckAll(boolean checked, int count, int amount);

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 更新某个位置的数据
     */
    void updateItem(int position);

    /**
     * tip: 未选择欠单
     */
    void showEmptyBillTip();

    void hideBottomLayout();

    void showRecords(List<ModifierData<ParkRecordInfo, Boolean>> records);

    /**
     * tip: 已经到底
     */
    void showNoMoreData();
}
