/*
 * Receives the combined parking-info and bag-record list to display.
 */
package com.hikvision.park.user.bag.detail;

import com.cloud.api.bean.BaseBean;

import java.util.List;

/**
 * desc   : 时段停车包详情 view
 **/
interface BagDetailView {


    void showDetailList(List<BaseBean> beans);
}
