/*
 * Holds the arrears list state for the payment screen and drives its view. Pages of park records
 * are wrapped with a selection flag, and selections are toggled singly or all at once. Toggling
 * and check-all recount the selected bills and their summed remaining amount and push them to the
 * bottom bar. Paging uses the last record's id as the cursor, with 0 meaning a fresh first page.
 * Payment needs the park's payment capacity, which is fetched from the server or reused from the
 * previous batch.
 */
package com.hikvision.park.bag.arrears;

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

public class ArrearsPayPresenter extends BasePresenter<ArrearsPayView> implements ArrearsPayPresenterApi {

    /**
     * Every loaded record paired with its selection flag; the view gets this same list in
     * showRecords, so adapter positions index it directly.
     */
    private List<ModifierData<ParkRecordInfo, Boolean>> records = new ArrayList<>();
    /**
     * Set from each loaded page; loadMoreRecords only fetches another page when it equals 1.
     */
    private Integer hasNextPage;
    /**
     * Cleared at the start of each payBatch and read by the capacity callback when the response
     * arrives.
     */
    private ArrayList<String> selectedArrearsIds = new ArrayList<>();
    private CapacityState lastCapacity;
    /**
     * Park of the cached capacity; 0 until the first batch payment.
     */
    private long lastParkId = 0;

    /**
     * Flips one record, then recounts the whole list. Example: two state-2 records worth 300 and
     * 500, the first already selected; toggling the second on gives count 2, amount 800 and
     * allSelected true.
     */
    public void toggleRecord(int position) {
        // 更改当前点击item的选择状态
        ModifierData<ParkRecordInfo, Boolean> record = records.get(position);
        record.setMod(!record.getMod());
        // 更新列表
        getView().updateItem(position);

        // Stays false unless the toggled record was just selected, so deselecting always clears
        // the check-all box.
        boolean allSelected = false;
        int count = 0;
        int amount = 0;
        int firstExpiredPosition = -1;
        for (int index = 0; index < records.size(); index++) {
            ModifierData<ParkRecordInfo, Boolean> recordData = records.get(index);
            if (recordData.getMod()) {
                // 统计已选中的记录数和金额
                count++;
                amount += recordData.getData().getShouldPayLeft();
            }
            if (firstExpiredPosition == -1) {
                // 记录第一条停车状态为2的位置
                if (recordData.getData().getParkState() == 2) {
                    firstExpiredPosition = index;
                }
            }
        }
        if (count == 0) {
            getView().hideBottomLayout();
        } else {
            if (record.getMod()) {
                // Ends true only if no state-2 record is unselected; records in other states do
                // not count.
                for (ModifierData<ParkRecordInfo, Boolean> recordData : records) {
                    if (recordData.getData().getParkState() == 2 && !recordData.getMod()) {
                        allSelected = false;
                        break;
                    }
                    allSelected = true;
                }
            }
            getView().updateCheckAll(allSelected, count, amount);
        }
        // Also redraws the first record with park state 2, besides the toggled one.
        getView().updateItem(firstExpiredPosition);
    }

    /**
     * recordId is the paging cursor: 0 replaces the list and hands it to the view, any other value
     * appends the next page of 20 and refreshes.
     */
    public void loadRecords(long recordId, List<String> plateNos, List<Integer> plateColors) {
        request(apiClient.getArrearsRecords(recordId, 20, plateNos, plateColors), page -> {
            hasNextPage = page.getHasNextPage();
            List<ModifierData<ParkRecordInfo, Boolean>> toAddRecords = wrapRecords(page.getList());
            if (recordId == 0) {
                records.clear();
                records.addAll(toAddRecords);
                getView().showRecords(records);
            } else {
                records.addAll(toAddRecords);
                getView().refreshList();
            }
        });
    }

    public void loadMoreRecords(List<String> plateNos, List<Integer> plateColors) {
        if (hasNextPage == 1) {
            // The next page starts after the last loaded record's id.
            ModifierData<ParkRecordInfo, Boolean> lastParkRecordItem = records.get(records.size() - 1);
            loadRecords(lastParkRecordItem.getData().getRecordId(), plateNos, plateColors);
        } else {
            getView().showNoMoreData();
        }
    }

    /**
     * New records start unselected.
     */
    private List<ModifierData<ParkRecordInfo, Boolean>> wrapRecords(List<ParkRecordInfo> list) {
        List<ModifierData<ParkRecordInfo, Boolean>> wrapped = new ArrayList<>();
        for (ParkRecordInfo parkRecordInfo : list) {
            wrapped.add(new ModifierData<>(parkRecordInfo, false));
        }
        return wrapped;
    }

    /**
     * Only state-2 records change, and only they are counted, so with checked false the count is 0
     * and the bar hides.
     */
    public void checkAll(boolean checked) {
        // 重新设置可选记录的选中状态
        int count = 0;
        int amount = 0;
        for (ModifierData<ParkRecordInfo, Boolean> record : records) {
            if (record.getData().getParkState() == 2) {
                record.setMod(checked);
                if (checked) {
                    count++;
                    amount += record.getData().getShouldPayLeft();
                }
            }
        }
        getView().refreshList(); // 控制相应的View进行更新
        if (count == 0) {
            getView().hideBottomLayout();
        } else {
            getView().updateCheckAll(checked, count, amount);
        }
    }

    /**
     * Collects the arrears ids and summed remaining amount of the selected records, then pays with
     * a cached or freshly fetched capacity.
     */
    public void payBatch() {
        selectedArrearsIds.clear();
        long parkId = 0;
        int amount = 0;
        for (ModifierData<ParkRecordInfo, Boolean> record : records) {
            if (record.getMod()) {
                // The park id comes from the first selected record only; later selections are not
                // compared to it.
                if (parkId == 0) {
                    parkId = record.getData().getParkId();
                }
                selectedArrearsIds.add(record.getData().getArrearsId());
                amount += record.getData().getShouldPayLeft();
            }
        }
        // Nothing selected or a non-positive total shows a tip instead of paying.
        if (selectedArrearsIds.isEmpty() || amount <= 0) {
            PLog.e("Batch pay bill count is empty!");
            getView().showEmptyBillTip();
            return;
        }

        // Cached capacity is reused only while still valid and for the same park. Otherwise
        // lastParkId is updated and the cache dropped before requesting.
        if (lastCapacity != null && !lastCapacity.needsRefresh() && lastParkId == parkId) {
            // 复用上次请求的支付能力
            getView().goToPay(selectedArrearsIds, amount, 1, "", lastCapacity);
        } else {
            // 记录当前停车场ID
            lastParkId = parkId;
            // Dropped first, so a failed request leaves no other park's capacity to reuse.
            lastCapacity = null;
            // 重新请求支付能力
            requestPayCapacity(amount, lastParkId);
        }
    }

    /**
     * 从服务端查询停车场的线上支付能力
     *
     * @param parkId 查询的停车场ID
     */
    private void requestPayCapacity(final int amount, final long parkId) {
        // The callback refills the cache, so the next batch for this park reuses it until
        // needsRefresh reports true.
        request(apiClient.getPaymentCapacity(parkId, 5), paymentCapacity -> {
            lastCapacity = convertCapacity(paymentCapacity);
            getView().goToPay(selectedArrearsIds, amount, 1, "", lastCapacity);
        });
    }

    /**
     * Turns the comma-separated capacity string into channel flags, all starting false: "1,3" sets
     * the first and third channels; other entries set nothing.
     */
    private CapacityState convertCapacity(PaymentCapacity paymentCapacity) {
        CapacityState state = new CapacityState(false, false, false);
        String[] capacities;
        String capacityStr = paymentCapacity.getCapacity();
        if (!TextUtils.isEmpty(capacityStr)) {
            capacities = capacityStr.split(",");
            for (String capacity : capacities) {
                if (TextUtils.equals(capacity, "1")) {
                    state.setFirstPayChannel(true);
                } else if (TextUtils.equals(capacity, "2")) {
                    state.setSecondPayChannel(true);
                } else if (TextUtils.equals(capacity, "3")) {
                    state.setThirdPayChannel(true);
                }
            }
        }
        // The balance is copied even when the capacity string is empty.
        state.setBalance(paymentCapacity.getBalance());
        return state;
    }
}
