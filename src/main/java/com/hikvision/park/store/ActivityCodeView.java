package com.hikvision.park.store;

import com.cloud.api.bean.ActivityCodeInfo;

import java.util.List;

/**
 * 优惠码列表视图
 *
 */

public interface ActivityCodeView {
  /**
   * @param activityCodeList 优惠码列表
   * @param total 总数量
   */
  void showActivityCodes(List<ActivityCodeInfo> activityCodeList, int total);

  /**
   * 显示优惠码详情
   *
   * @param activityCodeInfo 券详情
   */
  void showActivityCodeDetail(ActivityCodeInfo activityCodeInfo);

  /**
   * 使用成功
   */
  void onUseSuccess();
}
