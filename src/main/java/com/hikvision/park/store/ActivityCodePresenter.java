/*
 * Sends activity code requests for the view: querying a code, redeeming it and loading the
 * consumed list. Each goes through the inherited request helper with a consumer that forwards the
 * parsed response to the attached view. The three calls are independent, and only the list load
 * keeps state.
 */
package com.hikvision.park.store;

import com.cloud.api.bean.ActivityCodeInfo;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.ConsumedActivityCodeList;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠码
 *
 */

public class ActivityCodePresenter extends BasePresenter<ActivityCodeView> implements
  ActivityCodeSource {

  /**
   * Holds the most recently loaded consumed list; it is refilled rather than replaced, so the view
   * receives the same list instance on every load.
   */
  private List<ActivityCodeInfo> activityCodes = new ArrayList<>();

  public void useActivityCode(String activityCode) {
    request(
      apiClient.useActivityCode(activityCode),
      new Consumer<BaseBean>() {
        @Override
        public void accept(BaseBean baseBean) throws Exception {
          getView().onUseSuccess();
        }
      }
    );
  }

  public void loadActivityCodeList(String queryTime) {
      request(
        apiClient.getConsumedActivityCodes(queryTime),
        new Consumer<ConsumedActivityCodeList>() {
          @Override
          public void accept(ConsumedActivityCodeList activityCodeList) throws Exception {
            // Clearing first makes each load replace the earlier result instead of appending to
            // it; the total passed on comes from the response, not from the list size.
            activityCodes.clear();
            activityCodes.addAll(activityCodeList.getList());
            getView().showActivityCodes(activityCodes, activityCodeList.getTotalNum());
          }
        }
      );
  }

  public void queryActivityCode(String activityCode) {
      request(
        apiClient.queryActivityCode(activityCode),
        new Consumer<ActivityCodeInfo>() {
          @Override
          public void accept(ActivityCodeInfo activityCodeInfo) throws Exception {
            getView().showActivityCodeDetail(activityCodeInfo);
          }
        }
      );
  }

}
