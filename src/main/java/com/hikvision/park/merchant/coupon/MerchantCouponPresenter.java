/*
 * Keeps two cursor-paged lists of coupon batches fetched through apiClient, each with its own
 * has-more flag. A lastBatchId of 0 starts over: it replaces the list and hands it to the view.
 * Any other id appends the next page and asks the view to redraw. The load-more methods continue
 * from the last batch held.
 */
package com.hikvision.park.merchant.coupon;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant's coupon batches, 20 a page: those it can give, and those it can buy. When the
 * givable ones end, the batches that can no longer be given are offered as a link.
 */
public class MerchantCouponPresenter extends BasePresenter<MerchantCouponView> {

    private static final int PAGE_SIZE = 20;
    private static final int GIVABLE = 1;

    /**
     * The view receives these same list objects, so appended pages are already in them when the
     * refresh call comes.
     */
    private final List<MerchantCoupon> givableCoupons = new ArrayList<>();
    private final List<MerchantCoupon> purchasableCoupons = new ArrayList<>();
    private boolean givableHasMore;
    private boolean purchasableHasMore;

    public void loadGivableCoupons(int lastBatchId) {
        request(apiClient.getMerchantCouponBatchList(lastBatchId, PAGE_SIZE, GIVABLE), page -> {
            // True only when hasNextPage is 1; null or any other value ends paging.
            givableHasMore = page.getHasNextPage() != null && page.getHasNextPage() == 1;
            // Because 0 is the reset value, a batch id of 0 cannot serve as a continuation cursor.
            if (lastBatchId == 0) {
                givableCoupons.clear();
                givableCoupons.addAll(page.getList());
                getView().showGivableCoupons(givableCoupons);
            } else {
                givableCoupons.addAll(page.getList());
                getView().refreshGivableList();
            }
        });
    }

    public void loadMoreGivableCoupons() {
        if (givableHasMore) {
            // Passes the id of the last batch held as the cursor for the next page.
            loadGivableCoupons(givableCoupons.get(givableCoupons.size() - 1).getBatchId());
        } else {
            getView().showUnusableCouponLink();
        }
    }

    public void loadPurchasableCoupons(int lastBatchId) {
        request(apiClient.getPurchasableCoupons(lastBatchId, PAGE_SIZE), page -> {
            purchasableHasMore = page.getHasNextPage() != null && page.getHasNextPage() == 1;
            if (lastBatchId == 0) {
                purchasableCoupons.clear();
                purchasableCoupons.addAll(page.getList());
                getView().showPurchasableCoupons(purchasableCoupons);
            } else {
                purchasableCoupons.addAll(page.getList());
                getView().refreshPurchasableList();
            }
        });
    }

    public void loadMorePurchasableCoupons() {
        if (purchasableHasMore) {
            loadPurchasableCoupons(purchasableCoupons.get(purchasableCoupons.size() - 1).getBatchId());
        } else {
            // Paging through purchasable batches simply ends with the view's no-more-data state.
            getView().showNoMoreData();
        }
    }
}
