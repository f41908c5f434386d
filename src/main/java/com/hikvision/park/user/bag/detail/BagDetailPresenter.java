/*
 * Fetches one bag's order detail and flattens it into one list for BagDetailView. All parking
 * infos come first, then the bag records. When there are no records, a single new BagRecord is
 * added so the list still has a record row.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BagRecord;
import com.cloud.api.bean.BaseBean;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 时段停车包详情 presenter
 * </pre>
 */
public class BagDetailPresenter extends BasePresenter<BagDetailView> implements IBagDetailPresenter {

    @Override
    protected void attachView(BagDetailView bagDetailView) {
        super.attachView(bagDetailView);
    }

    public void loadDetail(String bagId) {
        request(apiClient.getBagOrderDetail(bagId),
                (bagOrderDetail -> {
                    List<BaseBean> beans = new ArrayList<>();
                    beans.addAll(bagOrderDetail.getParkingInfos());
                    if (bagOrderDetail.getBagRecords() != null && !bagOrderDetail.getBagRecords().isEmpty()) {
                        beans.addAll(bagOrderDetail.getBagRecords());
                    } else {
                        beans.add(new BagRecord());
                    }
                    getView().showDetailList(beans);
                }));
    }
}
