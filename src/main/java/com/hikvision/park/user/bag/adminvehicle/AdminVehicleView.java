/*
 * Callbacks the presenter uses to report loaded plates, add or delete success, and arrears
 * prompts.
 */
package com.hikvision.park.user.bag.adminvehicle;

import java.util.List;

/**
 * desc   : 管理时段停车包
 **/
interface AdminVehicleView {


    void showAddSuccess();

    void showPlateList(List<String> plates);

    void showArrearsDialog(String message, List<String> plateNoList, List<Integer> plateColorList);

    void showDeleteSuccess();
}
