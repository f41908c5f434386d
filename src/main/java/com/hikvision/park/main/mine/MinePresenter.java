/*
 * Builds three lists of items for a screen of the user's own assets, business shortcuts and
 * general menu entries, and pushes them to a MineView. Each toggle method fills its list on the
 * first call and shows it, or else clears and refills the same list and asks for a refresh.
 * fetchVariousInfo requests a summary from the server and writes its counts into items found by
 * id. The last summary is cached in variousInfo: the count getters read it and attachView clears
 * it after logout. Items are matched by id rather than position because optional entries shift
 * positions.
 */
package com.hikvision.park.main.mine;

import com.cloud.api.CloudSdk;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.VariousInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.FeatureSwitches;
import com.hikvision.park.luzhai.R;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> implements MineContract {

    /**
     * General menu entries with fixed ids 1 to 7, some left out by config or feature switches; id
     * 1 is the balance entry that attachView and fetchVariousInfo update.
     */
    private List<MineMenuItem> mineMenuItems = new ArrayList<>();
    /**
     * Business shortcuts with ids 1 to 4; only id 1, parking fee payment, carries a count.
     */
    private List<MineMenuItem> businessItems = new ArrayList<>();
    /**
     * Asset count items with ids 1 to 5; ids 3 to 5 exist only when their feature switches are on.
     */
    private List<MineMenuItem> assetItems = new ArrayList<>();

    /**
     * Last summary received by fetchVariousInfo, null before the first response and after logout;
     * every count getter falls back to 0 while it is null.
     */
    private VariousInfo variousInfo;

    @Override
    protected void attachView(MineView view) {
        super.attachView(view);
        // 退出登录了
        if (!Constant.isLoggedIn() && variousInfo != null) {
            // 资产、余额、停车缴费业务清零
            variousInfo = null;
            // A non-null variousInfo while logged out means the previous session's values are
            // still on screen, so every asset value is zeroed; since variousInfo is cleared just
            // above, later attaches skip this until a new summary is fetched.
            for (MineMenuItem item : assetItems) {
                item.setValue(0);
            }
            getView().refreshAssetItems();

            // Positions depend on which optional items were built, so the balance item's index is
            // counted while scanning for id 1; if there is no balance item, nothing is refreshed.
            int findIndex = 0;
            for (MineMenuItem item : mineMenuItems) {
                if (item.getId() == 1) {
                    item.setValue(0);
                    getView().refreshMenuItem(findIndex);
                    break;
                }
                findIndex++;
            }

            // Resets the parking payment count on the business list as well.
            updateBusinessItemValue(0);
        }
    }

    /**
     * Sets the count on the business item with id 1 and refreshes only that row by its position;
     * does nothing if the list is empty or lacks that id, for example before toggleBusinessItems
     * has run.
     */
    private void updateBusinessItemValue(int parkingBillCount) {
        int findIndex = 0;
        for (MineMenuItem item : businessItems) {
            // 停车缴费
            if (item.getId() == 1) {
                item.setValue(parkingBillCount);
                getView().refreshBusinessItem(findIndex);
                break;
            }
            findIndex++;
        }
    }

    /**
     * toOpen is true only on the first build from toggleAssetItems, where the vehicle item gets -1
     * instead of the cached count. Items are appended, so callers clear the list before
     * rebuilding.
     */
    private void buildAssetItems(boolean toOpen) {
        MineMenuItem item;
        // 我的车辆
        item = new MineMenuItem();
        item.setTitleRes(R.string.vehicle);
        item.setValue(toOpen ? -1 : getVehicleCount());
        item.setId(1);
        assetItems.add(item);
        // 我的收藏
        item = new MineMenuItem();
        item.setTitleRes(R.string.collection);
        item.setValue(getCollectionCount());
        item.setId(2);
        assetItems.add(item);
        if (FeatureSwitches.isCouponEnabled()) {
            // 我的优惠券
            item = new MineMenuItem();
            item.setTitleRes(R.string.coupon);
            item.setValue(getCouponCount());
            item.setId(3);
            assetItems.add(item);
        }
        if (FeatureSwitches.isParkingLockEnabled()) {
            // 停车锁
            item = new MineMenuItem();
            item.setTitleRes(R.string.parking_lock);
            item.setValue(getLockCount());
            item.setId(4);
            assetItems.add(item);
        }
        if (FeatureSwitches.isActivityCodeEnabled()) {
            // 激活码
            item = new MineMenuItem();
            item.setTitleRes(R.string.activity_code);
            item.setValue(getActivityCount());
            item.setId(5);
            assetItems.add(item);
        }
    }

    /**
     * Only the parking payment item (id 1) gets a value, taken from the cached summary; the others
     * are plain shortcuts.
     */
    private void buildBusinessItems() {
        MineMenuItem item;
        // 停车缴费
        item = new MineMenuItem();
        item.setTitleRes(R.string.pay_parking_fee);
        item.setIconRes(R.drawable.ic_main_business_parking_payment);
        item.setId(1);
        item.setValue(getParkingBillCount());
        businessItems.add(item);
        // 停车记录
        item = new MineMenuItem();
        item.setTitleRes(R.string.park_record);
        item.setIconRes(R.drawable.ic_main_business_parking_record);
        item.setId(2);
        businessItems.add(item);
        if (FeatureSwitches.isBookOrderEnabled()) {
            item = new MineMenuItem();
            item.setTitleRes(R.string.book_order);
            item.setIconRes(R.drawable.ic_main_business_book);
            item.setId(3);
            businessItems.add(item);
        }
        if (FeatureSwitches.isBagManageEnabled()) {
            item = new MineMenuItem();
            item.setTitleRes(R.string.bag_manage);
            item.setIconRes(R.drawable.ic_main_business_bag);
            item.setId(4);
            businessItems.add(item);
        }
    }

    /**
     * The balance and withhold entries depend on the app config from CloudSdk; if that config is
     * null, both are skipped.
     */
    private void buildMenuItems() {
        AppConfigInfo appConfigInfo = CloudSdk.getInstance(getContext()).getAppConfigInfo();
        MineMenuItem item;
        if (appConfigInfo != null) {
            // 余额
            if (appConfigInfo.getBalanceEnable() != null
                    && appConfigInfo.getBalanceEnable() == 1) {
                // Reached only when balanceEnable is non-null and equals 1; the null check comes
                // first because the value is an object that may be null.
                item = new MineMenuItem();
                item.setTitleRes(R.string.account_balance);
                item.setIconRes(R.drawable.ic_mine_amount);
                item.setId(1);
                item.setValue(getBalanceAmount());
                mineMenuItems.add(item);
            }

            // 开通代扣
            if (FeatureSwitches.isWithholdEnabled() && appConfigInfo.getICBCEnable() == 1) {
                // Needs both the withhold feature switch and an ICBC flag of 1 in the config.
                item = new MineMenuItem();
                item.setTitleRes(R.string.open_withhold);
                item.setIconRes(R.drawable.ic_mine_withhold);
                item.setId(2);
                mineMenuItems.add(item);
            }
        }

        if (FeatureSwitches.isParkingLockEnabled()) {
            // 远程控锁
            item = new MineMenuItem();
            item.setTitleRes(R.string.control_lock);
            item.setIconRes(R.drawable.ic_mine_control_lock);
            item.setId(3);
            mineMenuItems.add(item);
        }

        if (FeatureSwitches.isInvoiceEnabled()) {
            // 发票管理
            item = new MineMenuItem();
            item.setTitleRes(R.string.invoice_manage);
            item.setIconRes(R.drawable.ic_mine_invoice_manage);
            item.setId(4);
            mineMenuItems.add(item);
        }

        // 客服热线
        item = new MineMenuItem();
        // The customer service, invite and settings entries are added unconditionally, so every
        // build yields at least these three items.
        item.setTitleRes(R.string.customer_service);
        item.setIconRes(R.drawable.ic_mine_customer_service);
        item.setId(5);
        mineMenuItems.add(item);
        // 邀请好友
        item = new MineMenuItem();
        item.setTitleRes(R.string.recommend_to_friends);
        item.setIconRes(R.drawable.ic_mine_recommend);
        item.setId(6);
        mineMenuItems.add(item);
        // 系统设置
        item = new MineMenuItem();
        item.setTitleRes(R.string.system_setting);
        item.setIconRes(R.drawable.ic_mine_setting);
        item.setId(7);
        mineMenuItems.add(item);
    }

    /**
     * Each count getter reads the cached summary and returns 0 when none is cached, for example
     * right after logout.
     */
    private int getActivityCount() {
        return variousInfo != null ? variousInfo.getActivityNum() : 0;
    }

    private int getBalanceAmount() {
        return variousInfo != null ? variousInfo.getAmount() : 0;
    }

    private int getCollectionCount() {
        return variousInfo != null ? variousInfo.getCollectionNum() : 0;
    }

    private int getCouponCount() {
        return variousInfo != null ? variousInfo.getCouponNum() : 0;
    }

    private int getLockCount() {
        return variousInfo != null ? variousInfo.getLockNum() : 0;
    }

    private int getParkingBillCount() {
        return variousInfo != null ? variousInfo.getParkingBillNum() : 0;
    }

    private int getVehicleCount() {
        return variousInfo != null ? variousInfo.getVehicleNum() : 0;
    }

    /**
     * The first call builds the list and hands it to the view. Later calls clear and refill that
     * same list object, and the refresh call passes no list, so the new contents sit in the object
     * the view was given on the first call.
     */
    public void toggleBusinessItems() {
        if (businessItems.isEmpty()) {
            buildBusinessItems();
            getView().showBusinessItems(businessItems);
        } else {
            businessItems.clear();
            buildBusinessItems();
            getView().refreshBusinessItems();
        }
    }

    public void toggleMenuItems() {
        if (mineMenuItems.isEmpty()) {
            buildMenuItems();
            getView().showMenuItems(mineMenuItems);
        } else {
            mineMenuItems.clear();
            buildMenuItems();
            getView().refreshMenuItems();
        }
    }

    /**
     * The first build passes true, so the vehicle item shows -1; every later toggle rebuilds with
     * false and shows the cached vehicle count.
     */
    public void toggleAssetItems() {
        if (assetItems.isEmpty()) {
            buildAssetItems(true);
            getView().showAssetItems(assetItems);
        } else {
            assetItems.clear();
            buildAssetItems(false);
            getView().refreshAssetItems();
        }
    }

    /**
     * The callback updates item values in place and replaces variousInfo only at the end, so the
     * balance and bill checks below compare against the previous summary.
     */
    public void fetchVariousInfo() {
        request(apiClient.getVariousInfo(), false, info -> {
            // 更新资产
            for (MineMenuItem item : assetItems) {
                Integer value;
                // Maps each asset id to its count in the new summary; an unknown id skips to the
                // next item without touching its value.
                switch (item.getId()) {
                    case 2:
                        value = info.getCollectionNum();
                        break;
                    case 3:
                        value = info.getCouponNum();
                        break;
                    case 4:
                        value = info.getLockNum();
                        break;
                    case 1:
                        value = info.getVehicleNum();
                        break;
                    case 5:
                        value = info.getActivityNum();
                        break;
                    default:
                        continue;
                }

                item.setValue(value);
            }
            // Asset rows are refreshed on every response, whether or not any count changed.
            getView().refreshAssetItems();

            // 更新余额
            if (getBalanceAmount() != info.getAmount()) {
                int findIndex = 0;
                for (MineMenuItem item : mineMenuItems) {
                    if (item.getId() == 1) {
                        item.setValue(info.getAmount());
                        getView().refreshMenuItem(findIndex);
                        break;
                    }
                    findIndex++;
                }
            }

            // 更新停车缴费个数
            if (getParkingBillCount() != info.getParkingBillNum()) {
                updateBusinessItemValue(info.getParkingBillNum());
            }

            // Stored last so that the next response and the count getters used by later rebuilds
            // see this summary.
            variousInfo = info;
        });
    }
}
