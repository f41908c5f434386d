/*
 * Backs the bill payment list. Bills fetched from the API are each wrapped in a ModifierData whose
 * Boolean flag marks the row as selected. Toggling and select-all update the flags and report the
 * selected count and the summed shouldPayLeft to the view. A batch pay click gathers the selected
 * arrears ids and their total. It then reuses the cached payment capacity if it belongs to the
 * same park, or requests it again, and finally asks the view to start payment. loadBills must have
 * delivered a response before any selection or pay call, because billItems stays null until then.
 */
package com.hikvision.park.user.park.pay;

import android.text.TextUtils;

import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.pay.model.CapacityState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParkingPayListPresenter extends BasePresenter<ParkingPayListView> implements ParkingPayListContract {

    /**
     * Null until the first loadBills response. The view receives this same instance once through
     * showBillList, and later loads refill it in place.
     */
    private List<ModifierData<ParkRecordInfo, Boolean>> billItems;

    /**
     * The payment capacity for the park in lastParkId, reused by later batch pay clicks while it
     * still applies.
     */
    private CapacityState mPayChannels;

    /**
     * 0 means no capacity has been requested yet. It is compared with the park id of the first
     * selected bill.
     */
    private long lastParkId = 0;

    /**
     * Cleared and refilled on every batch pay click. The same instance is passed to startBatchPay
     * each time.
     */
    private ArrayList<String> arrearsIds = new ArrayList<>();

    /**
     * Splits the comma-separated capacity codes and turns on one channel per known code. For
     * example, "1,3" enables the first and third channels and leaves the second false. Unknown
     * codes are ignored, and an empty string leaves all channels false. The balance is copied in
     * either case.
     */
    private CapacityState parseCapacity(PaymentCapacity capacityResponse) {
        CapacityState state = new CapacityState(false, false, false);
        String capacity = capacityResponse.getCapacity();
        if (!TextUtils.isEmpty(capacity)) {
            for (String code : capacity.split(",")) {
                if (TextUtils.equals(code, "1")) {
                    state.setFirstPayChannel(true);
                } else if (TextUtils.equals(code, "2")) {
                    state.setSecondPayChannel(true);
                } else if (TextUtils.equals(code, "3")) {
                    state.setThirdPayChannel(true);
                }
            }
        }
        state.setBalance(capacityResponse.getBalance());
        return state;
    }

    /**
     * Every record starts unselected, so each load resets any earlier selection.
     */
    private Collection<? extends ModifierData<ParkRecordInfo, Boolean>> toModifierData(List<ParkRecordInfo> records) {
        List<ModifierData<ParkRecordInfo, Boolean>> list = new ArrayList<>();
        for (ParkRecordInfo info : records) {
            list.add(new ModifierData<>(info, false));
        }
        return list;
    }

    /**
     * On success the parsed capacity replaces the cache and the batch payment starts straight away
     * with the captured total and the current arrearsIds.
     */
    private void requestCapacity(int totalAmount, long parkId) {
        request(apiClient.getPaymentCapacity(parkId, 5),
                capacityResponse -> {
                    mPayChannels = parseCapacity(capacityResponse);
                    getView().startBatchPay(arrearsIds, totalAmount, 1, "",
                            mPayChannels);
                }
        );
    }

    /**
     * Flips one row's flag and refreshes that row. It then recounts the whole list rather than
     * adjusting the totals, so the summary stays correct whatever the earlier state was. For
     * example, two selected rows owing 300 and 200 give showSelectedSummary(2, 500).
     */
    public void toggleSelect(int position) {
        ModifierData<ParkRecordInfo, Boolean> item = billItems.get(position);
        item.setMod(!item.getMod());
        getView().notifyItemChanged(position);
        int selectCount = 0;
        int amount = 0;
        int firstNotPaidPosition = -1;
        int index = 0;
        for (ModifierData<ParkRecordInfo, Boolean> info : billItems) {
            if (info.getMod()) {
                ++selectCount;
                amount += info.getData().getShouldPayLeft();
            }
            // Records the index of the first row whose park state is 2; that row is refreshed at
            // the end as well.
            if (firstNotPaidPosition == -1 && info.getData().getParkState() == 2) {
                firstNotPaidPosition = index;
            }
            ++index;
        }
        ParkingPayListView view = getView();
        if (selectCount == 0) {
            view.showNoSelection();
        } else {
            view.showSelectedSummary(selectCount, amount);
        }
        getView().notifyItemChanged(firstNotPaidPosition);
    }

    /**
     * Only rows whose park state is 2 are changed and counted. Rows in other states keep their
     * current flag and are left out of the reported count and amount.
     */
    public void selectAll(boolean isSelect) {
        int count = 0;
        int amount = 0;
        for (ModifierData<ParkRecordInfo, Boolean> info : billItems) {
            if (info.getData().getParkState() == 2) {
                info.setMod(isSelect);
                // When deselecting, nothing is counted, so the view always falls through to
                // showNoSelection.
                if (isSelect) {
                    ++count;
                    amount += info.getData().getShouldPayLeft();
                }
            }
        }
        getView().notifyListChanged();
        ParkingPayListView view = getView();
        if (count == 0) {
            view.showNoSelection();
        } else {
            view.showSelectedSummary(count, amount);
        }
    }

    /**
     * Builds the payment from the selected rows in list order. The park of the first selected row
     * decides which payment capacity is used.
     */
    public void onBatchPayClick() {
        long firstParkId = 0;
        int totalAmount = 0;
        // Cleared first so ids from an earlier click are not paid again.
        arrearsIds.clear();
        for (ModifierData<ParkRecordInfo, Boolean> billItem : billItems) {
            if (billItem.getMod()) {
                // 0 acts as "not yet set", so the first selected row's park id is kept.
                if (firstParkId == 0) {
                    firstParkId = billItem.getData().getParkId();
                }
                arrearsIds.add(billItem.getData().getArrearsId());
                totalAmount += billItem.getData().getShouldPayLeft();
            }
        }
        // Both no selection and a zero sum end here. For example, selected bills that all owe 0
        // give totalAmount 0 and an error instead of a payment.
        if (arrearsIds.isEmpty() || totalAmount <= 0) {
            PLog.e("Batch pay bill count is empty!");
            getView().showBatchPayError();
            return;
        }
        // Requests the capacity again when nothing is cached, when the cache reports it needs
        // refreshing, or when the park has changed. For example, if the cache is for park 7 and
        // the first selected bill is at park 9, a new request is made.
        if (mPayChannels == null || mPayChannels.needsRefresh() || lastParkId != firstParkId) {
            lastParkId = firstParkId;
            // Dropped first, so a failed request leaves no other park's channels to reuse.
            mPayChannels = null;
            // 获取支付通道状态
            requestCapacity(totalAmount, lastParkId);
        } else {
            // 显示支付界面
            getView().startBatchPay(arrearsIds, totalAmount, 1, "", mPayChannels);
        }
    }

    /**
     * The first response creates billItems and hands the list to the view. Later responses refill
     * the same list and only ask the view to redraw.
     */
    public void loadBills() {
        request(apiClient.getParkRecordList(4, 0, Integer.MAX_VALUE),
                billPageResponse -> {
                    List<ParkRecordInfo> records = billPageResponse.getList();
                    if (billItems == null) {
                        billItems = new ArrayList<>();
                        billItems.addAll(toModifierData(records));
                        getView().showBillList(billItems);
                    } else {
                        // Clearing and refilling the same instance keeps the list that the view
                        // already holds valid.
                        billItems.clear();
                        billItems.addAll(toModifierData(records));
                        getView().notifyListChanged();
                    }
                }
        );
    }

}
