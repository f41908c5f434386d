/*
 * Requests one activity code's detail by id and passes each result delivered to the consumer
 * straight to the fragment's showDetail, which does all the rendering.
 */
package com.hikvision.park.user.activitycode.detail;

import com.cloud.api.bean.ActivityCodeDetailInfo;

import io.reactivex.functions.Consumer;

import com.hikvision.park.common.base.BasePresenter;

public class ActivityCodeDetailPresenter
        extends BasePresenter<ActivityCodeDetailFragment>
        implements ActivityCodeDetailPresenterContract {
    public void loadDetail(long activityId) {
        request(apiClient.getActivityCodeDetail(activityId),
                new Consumer<ActivityCodeDetailInfo>() {
                    @Override
                    public void accept(ActivityCodeDetailInfo activityCodeDetailInfo) throws Exception {
                        getView().showDetail(activityCodeDetailInfo);
                    }
                });
    }
}
