package com.hikvision.park.user.bag.detail;

/**
 * desc   : 时段停车包详情 presenter
 **/
interface IBagDetailPresenter {

}
