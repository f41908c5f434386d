/*
 * Calls the presenter makes on its screen, implemented by BagOrderCreateFragment. They cover park,
 * plate and packages, start and end dates and the picker, the pay step, the title, and associated
 * parkings.
 */
package com.hikvision.park.bag.create;

import com.cloud.api.bean.BagPackage;

import java.util.List;

interface BagOrderCreateView {

    void showParkAndPlate(String parkGroupName, String plateNum);

    void showPackages(List<BagPackage> packages);

    void showChoosePackageDialog(List<BagPackage> packages, int selectedPos);

    /**
     * isClickable tells whether the user may change the start date.
     */
    void showStartEndTime(String start, String end, boolean isClickable);

    void showStartTimePicker(String minStartTime, String maxStartTime,
                             String defaultSelectedTime);

    void showOrderConfirm(int payMethod, long ruleId, int duration, long parkingGroupId,
                          int profitParkId, String plateNo, int plateColor,
                          String bagId, String selectedStartTime);

    void setSubmitButtonText(String text);

    void showSuitableParkings(long groupId);

    void showSelectedPackage(BagPackage bagPackage, long profitId);
}
