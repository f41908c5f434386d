/*
 * Shows the merchant's coupon batches that are in state UNUSABLE, as a read-only list. initView
 * sets up the RecyclerView first. loadData then asks the server for the first page of up to
 * PAGE_SIZE batches. When the page arrives, it sets an adapter that shows each batch's name, type
 * and validity text. The request's subscription is held in disposables so that onDestroy can drop
 * it.
 */
package com.hikvision.park.merchant.coupon.unusable;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The merchant's coupon batches that can no longer be given.
 */
public class UnusableCouponListActivity extends BaseActivity {

    /**
     * State code sent as the third argument of the batch-list request, so that only batches in
     * this state come back.
     */
    private static final int UNUSABLE = 2;
    /**
     * Only page 0 is ever fetched, so at most this many batches show and later pages are never
     * loaded.
     */
    private static final int PAGE_SIZE = 100;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView listRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        setToolbarTitle(getString(R.string.unusable_coupon));
        listRv = findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new RecyclerViewDivider(this, 0, 0, 0));
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
        // The adapter is created only when the page arrives, so the list stays empty until then.
        // On failure it stays empty and the error is only logged.
        disposables.add(ApiClient.getInstance(this).getMerchantCouponBatchList(0, PAGE_SIZE, UNUSABLE).subscribe(page ->
                listRv.setAdapter(new CommonAdapter<MerchantCoupon>(this, R.layout.item_unusable_coupon, page.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, MerchantCoupon coupon, int position) {
                        holder.setText(R.id.coupon_name_tv, coupon.getCouponName());
                        holder.setText(R.id.type_name_tv, coupon.getTypeName());
                        holder.setText(R.id.coupon_use_validity_tv, coupon.getCouponUseValidity());
                    }
                }), PLog::e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a request that is still running, so its callback cannot touch the
        // views of a closed activity.
        disposables.dispose();
    }
}
