package com.hikvision.park.user.bag;

import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderInfo;

import java.util.List;

/**
 * Callbacks UserBagPresenter uses to hand loaded bags, cancel previews and cancel outcomes back to
 * the list fragment.
 */
interface UserBagListView {

    void showCancelPreview(BagOrderCancelPreviewInfo preview, BagOrderInfo bagOrder);

    void onCancelSuccess();

    void showBagList(List<BagOrderInfo> bags);

    void onCancelFailed();
}
