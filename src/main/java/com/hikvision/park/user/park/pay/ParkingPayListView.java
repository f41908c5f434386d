/*
 * Callbacks through which ParkingPayListPresenter drives the bill payment screen.
 */
package com.hikvision.park.user.park.pay;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.pay.model.CapacityState;

import java.util.List;

interface ParkingPayListView {
    /** 停车缴费 */
    void startBatchPay(List<String> arrearsIds, int shouldPayTotal, int busiType, String couponCode,
                       CapacityState mPayChannels);

    // 更新数据
    void showBillList(List<ModifierData<ParkRecordInfo, Boolean>> billItems);

    /**
     * The presenter passes the summed shouldPayLeft of the selected rows as the second argument.
     */
    void showSelectedSummary(int selectCount, int paidCount);

    void notifyListChanged();

    void showNoSelection();

    /**
     * The presenter calls this after flipping a row's selection.
     */
    void notifyItemChanged(int position);

    // 批量支付失败
    void showBatchPayError();
}
