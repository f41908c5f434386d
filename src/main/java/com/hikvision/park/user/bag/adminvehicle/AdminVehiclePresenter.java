/*
 * Talks to apiClient about one bag's vehicles and keeps the last loaded plate numbers in plateNos,
 * which the fragment's adapter displays directly. loadPlates records the bag id and refills
 * plateNos. deleteVehicle and addVehicles reuse that stored id and reload the list after success,
 * so they depend on loadPlates having set bagId.
 */
package com.hikvision.park.user.bag.adminvehicle;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 管理时段停车包
 * </pre>
 */
public class AdminVehiclePresenter extends BasePresenter<AdminVehicleView> implements IAdminVehiclePresenter {

    private String bagId;
    private List<String> plateNos = new ArrayList<>();

    /**
     * Out-of-range positions are ignored. A valid one sends a one-plate delete request for that
     * bag, then reloads.
     */
    public void deleteVehicle(int position) {
        if (position >= 0 && position < plateNos.size()) {
            ArrayList<String> deletePlateNoList = new ArrayList<>();
            deletePlateNoList.add(plateNos.get(position));
            request(apiClient.deleteBagVehicles(deletePlateNoList, bagId),
                    (result) -> {
                        getView().showDeleteSuccess();
                        loadPlates(bagId);
                    });
        }
    }

    public void loadPlates(String bagId) {
        this.bagId = bagId;
        request(apiClient.getBagVehicles(bagId),
                (page) -> {
                    // The same list is cleared and refilled rather than replaced, so the adapter
                    // built around it sees the new plates.
                    plateNos.clear();
                    for (PlateInfo item : page.getList()) {
                        plateNos.add(item.getPlateNo());
                    }
                    getView().showPlateList(plateNos);
                });
    }

    public void addVehicles(List<PlateInfo> plateInfos) {
        ArrayList<String> plateNoList = new ArrayList<>();
        ArrayList<Integer> plateColorList = new ArrayList<>();
        // Numbers and colours are kept in parallel, so index i of each describes the same plate.
        for (PlateInfo item : plateInfos) {
            plateNoList.add(item.getPlateNo());
            plateColorList.add(item.getPlateColor());
        }
        request(apiClient.addBagVehicles(plateNoList, plateColorList, bagId),
                (result) -> {
                    // A null arrears state counts as not 1. When it is 1, the server's explanation
                    // is shown with the submitted plates and colours, and no success message or
                    // reload follows.
                    if (result.getArrearsState() != null && result.getArrearsState() == 1) {
                        getView().showArrearsDialog(result.getExplain(), plateNoList, plateColorList);
                    } else {
                        getView().showAddSuccess();
                        loadPlates(bagId);
                    }
                });
    }
}
