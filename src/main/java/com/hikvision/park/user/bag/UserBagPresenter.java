/*
 * Backs the bag list: loads orders into one reused list, checks whether a bag can be cancelled
 * through a preview, and after a successful cancel reports success and reloads the list.
 */
package com.hikvision.park.user.bag;

import com.cloud.api.bean.BagOrderInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class UserBagPresenter extends BasePresenter<UserBagListView>
        implements UserBagPresenterContract {

    /**
     * Cleared and refilled on each load and passed to the view as the same instance.
     */
    private List<BagOrderInfo> bagList = new ArrayList<>();

    public void previewCancel(BagOrderInfo bagOrder) {
        request(apiClient.getBagCancelPreview(bagOrder.getBagId()),
                preview -> {
                    // A missing or non-1 cancelable flag reports failure, and no dialog appears.
                    if (preview.getIsCancelable() == null || preview.getIsCancelable() != 1) {
                        getView().onCancelFailed();
                    } else {
                        getView().showCancelPreview(preview, bagOrder);
                    }
                });
    }

    public void cancelBag(String bagId, String cancelTime) {
        request(apiClient.cancelBagOrder(bagId, cancelTime), bean -> {
            getView().onCancelSuccess();
            loadBags();
        });
    }

    public void loadBags() {
        request(apiClient.getBagOrderList(), resp -> {
            bagList.clear();
            bagList.addAll(resp.getList());
            getView().showBagList(bagList);
        });
    }

}
