package com.hikvision.park.user.bag.adminvehicle;

/**
 * desc   : 管理时段停车包
 **/
interface IAdminVehiclePresenter {


}
