/*
 * Holds the order form's state: the packages fetched once from the API, the selected package and
 * the chosen start date. It pushes every change to the view. Attaching while no packages are
 * loaded sets the title, shows park and plate, and fetches packages; later attaches skip this.
 * Selecting a package decides from its min and max start strings whether the start date is
 * editable. Confirming sends package, group, bag id and start date to the view for payment.
 */
package com.hikvision.park.bag.create;

import android.text.TextUtils;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.BagTimeUtils;
import com.hikvision.park.luzhai.R;

import java.util.ArrayList;
import java.util.List;

public class BagOrderCreatePresenter extends BasePresenter<BagOrderCreateView>
        implements BagOrderPresenter {

    /**
     * Filled from one successful fetch; while it is empty, the next load requests again, so an
     * empty response is retried on the next call.
     */
    private List<BagPackage> packageList = new ArrayList<>();
    private final BagableParkingGroup parkingGroup;
    private final String bagId;
    private BagPackage selectedPackage;
    /**
     * Null when the package's start range is not editable; otherwise a yyyy-MM-dd string inside
     * the package's range.
     */
    private String selectedStartTime;

    public BagOrderCreatePresenter(BagableParkingGroup parkingGroup, String bagId) {
        this.parkingGroup = parkingGroup;
        this.bagId = bagId;
    }

    @Override
    protected void attachView(BagOrderCreateView view) {
        super.attachView(view);
        // An empty list means nothing has been shown yet, so the title and header are set and the
        // default mode 2 load runs.
        if (packageList.isEmpty()) {
            // Without a bag id the title reads as a new order, otherwise as a renewal.
            getView().setSubmitButtonText(getContext().getString(TextUtils.isEmpty(bagId)
                    ? R.string.bag_confirm : R.string.bag_renew));
            getView().showParkAndPlate(parkingGroup.getParkingGroupName(), parkingGroup.getPlateNo());
            loadPackages(2);
        }
    }

    /**
     * Loads the packages once, then shows them: type 1 opens the choose-package dialog,
     * type 2 selects the first package and shows the package buttons.
     */
    private void loadPackages(int type) {
        if (!packageList.isEmpty()) {
            showPackagesForMode(type);
            return;
        }
        // The fetch is keyed by bag id, group, plate and plate colour; results are appended, then
        // shown in the requested mode.
        request(apiClient.getBagPackageList(bagId, parkingGroup.getParkingGroupId(), parkingGroup.getPlateNo(),
                parkingGroup.getPlateColor()), response -> {
            packageList.addAll(response.getList());
            showPackagesForMode(type);
        });
    }

    /**
     * Mode 1 preselects in the dialog the package whose duration matches the current one. With
     * durations 1, 3 and 6 and 3 selected, pos becomes 1; if nothing matches, pos reaches the list
     * size and resets to 0.
     */
    private void showPackagesForMode(int mode) {
        if (mode == 1) {
            int pos = 0;
            if (selectedPackage != null) {
                for (BagPackage p : packageList) {
                    // Durations are compared as ints because getDuration returns a boxed value.
                    if (p.getDuration().intValue() == selectedPackage.getDuration().intValue()) {
                        break;
                    }
                    pos++;
                }
                // no package with the selected duration: fall back to the first one
                if (pos == packageList.size()) {
                    pos = 0;
                }
            }
            getView().showChoosePackageDialog(packageList, pos);
        } else if (mode == 2 && !packageList.isEmpty()) {
            // An empty list shows nothing. The package is selected before the buttons are shown.
            selectPackage(0);
            getView().showPackages(packageList);
        }
    }

    public void onMorePackageClicked() {
        loadPackages(1);
    }

    /**
     * The position must be within packageList. With an editable range, a start kept from an
     * earlier package is reused if it still lies between the new min and max, otherwise the
     * default start is used. With a fixed range, the package's default dates are shown
     * unclickable.
     */
    public void selectPackage(int position) {
        selectedPackage = packageList.get(position);
        getView().showSelectedPackage(selectedPackage, parkingGroup.getProfitParkId());
        if (isTimeRangeValid()) {
            selectedStartTime = getSelectedStartTime();
            getView().showStartEndTime(selectedStartTime,
                    BagTimeUtils.getEndTime(selectedStartTime, selectedPackage.getDuration()), true);
            getView().showStartTimePicker(selectedPackage.getMinStartTime(),
                    selectedPackage.getMaxStartTime(), selectedStartTime);
        } else {
            selectedStartTime = null;
            getView().showStartEndTime(selectedPackage.getDefaultStartTime(),
                    selectedPackage.getDefaultEndTime(), false);
        }
    }

    private String getSelectedStartTime() {
        if (selectedPackage == null) {
            return "";
        }
        // Plain string comparison orders dates correctly because all values share the yyyy-MM-dd
        // form.
        return TextUtils.isEmpty(selectedStartTime)
                || selectedStartTime.compareTo(selectedPackage.getMinStartTime()) < 0
                || selectedStartTime.compareTo(selectedPackage.getMaxStartTime()) > 0
                ? selectedPackage.getDefaultStartTime() : selectedStartTime;
    }

    /**
     * Editable only when both bounds are present and min is strictly before max; equal bounds give
     * a fixed date.
     */
    private boolean isTimeRangeValid() {
        return !TextUtils.isEmpty(selectedPackage.getMinStartTime())
                && !TextUtils.isEmpty(selectedPackage.getMaxStartTime())
                && selectedPackage.getMinStartTime().compareTo(selectedPackage.getMaxStartTime()) < 0;
    }

    public void onAssociatedParkingClicked() {
        getView().showSuitableParkings(parkingGroup.getParkingGroupId());
    }

    /**
     * Dates outside the package's range are logged and ignored, leaving the previous start in
     * place.
     */
    public void onStartTimeChanged(String startTime) {
        if (startTime.compareTo(selectedPackage.getMinStartTime()) < 0
                || startTime.compareTo(selectedPackage.getMaxStartTime()) > 0) {
            PLog.e("Start time is out of range");
            return;
        }
        selectedStartTime = startTime;
        getView().showStartEndTime(startTime, BagTimeUtils.getEndTime(startTime, selectedPackage
                .getDuration()), isTimeRangeValid());
    }

    /**
     * When no start was chosen, getSelectedStartTime falls back to the package's default start, so
     * the order always carries a start date.
     */
    public void confirmOrder(int payMethod) {
        getView().showOrderConfirm(payMethod,
                selectedPackage.getRuleId(), selectedPackage.getDuration(),
                parkingGroup.getParkingGroupId(), (int) parkingGroup.getProfitParkId(),
                parkingGroup.getPlateNo(), parkingGroup.getPlateColor(), bagId,
                getSelectedStartTime());
    }
}
