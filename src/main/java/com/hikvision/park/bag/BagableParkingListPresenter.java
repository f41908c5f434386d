/*
 * Loads the bagable parking groups and decides where a tapped group leads. The first response's
 * list is kept and handed to the view, which builds its adapter on it. Later loads clear and
 * refill that same list, so the view only needs a refresh.
 */
package com.hikvision.park.bag;

import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

public class BagableParkingListPresenter extends BasePresenter<BagableParkingListView> implements BagableParkingPresenter {

    private List<BagableParkingGroup> parkingGroups;

    public void loadParkingGroups() {
        request(apiClient.getBagableParkingGroups(),
                resp -> {
                    if (parkingGroups == null) {
                        parkingGroups = resp.getList();
                        getView().showParkingGroups(parkingGroups);
                    } else {
                        parkingGroups.clear();
                        parkingGroups.addAll(resp.getList());
                        getView().refreshList();
                    }
                });
    }

    public void onGroupClicked(int pos) {
        // pos indexes the list as it stands now, so it must be below its current size.
        BagableParkingGroup group = parkingGroups.get(pos);
        request(apiClient.getVehicleBagCondition(
                group.getPlateNo(),
                group.getPlateColor(),
                group.getParkingGroupId()
        ), resp -> {
            // Arrears state 1 routes to the payment prompt with the group's plate; any other value
            // opens order creation with the returned bag id.
            if (resp.getArrearsState() == 1) {
                getView().showArrearsConfirm(resp.getExplain(), group.getPlateNo(), group.getPlateColor());
            } else {
                getView().openBagOrderCreate(group, resp.getBagId());
            }
        });
    }
}
