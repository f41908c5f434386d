/*
 * Merchant coupon screen with two tabs, coupons to give away and coupons to buy, each backed by
 * its own RecyclerView with only the selected one visible. Tab changes and shouldRefresh ask the
 * presenter to load the current tab's list. The presenter answers through MerchantCouponView, and
 * each show method builds a new adapter chain: an item adapter, an empty-view wrapper and a
 * load-more wrapper. Reaching the footer asks for the next batch, and footer text is later changed
 * by showNoMoreData or showUnusableCouponLink. Item clicks open the give or purchase screen with
 * the coupon's data in a bundle.
 */
package com.hikvision.park.merchant.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.MerchantCoupon;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.merchant.coupon.give.MerchantCouponGiveActivity;
import com.hikvision.park.merchant.coupon.purchase.MerchantCouponPurchaseActivity;
import com.hikvision.park.merchant.coupon.unusable.UnusableCouponListActivity;
import com.hikvision.park.merchant.invoice.MerchantInvoiceActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class MerchantCouponListFragment
        extends BaseMvpFragment<MerchantCouponPresenter> implements MerchantCouponView {

    /**
     * Position 0 is the give tab and position 1 the buy tab; shouldRefresh and the tab listener
     * both rely on the order in which onCreateView adds them.
     */
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.givable_coupon_list_recycler_view)
    RecyclerView mGivableCouponListRecyclerView;
    @BindView(R.id.purchasable_coupon_list_recycler_view)
    RecyclerView mPurchasableCouponListRecyclerView;
    /**
     * Footers inflated in the show methods and kept so their text can be changed later; each is
     * null until its show method has run.
     */
    private View purchasableLoadMoreView;
    private View givableLoadMoreView;

    private Unbinder unbinder;

    @Override
    public MerchantCouponPresenter createPresenter() {
        return new MerchantCouponPresenter();
    }

    /**
     * Reloads only the selected tab's list, passing 0 as a tab change does, and always returns
     * true.
     */
    @Override
    public boolean shouldRefresh() {
        if (mTabs.getSelectedTabPosition() == 0) {
            presenter.loadGivableCoupons(0);
        } else {
            presenter.loadPurchasableCoupons(0);
        }

        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called and the invoice action does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items already in the menu, so only the invoice action remains.
        menu.clear();
        inflater.inflate(R.menu.invoice, menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merchant_coupon_list,
                container, false);
        // Fills the @BindView fields through ButterKnife; the returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // TabLayout selects the first tab added to an empty layout; because the listener is
        // registered afterwards, that selection does not trigger a load here.
        mTabs.addTab(mTabs.newTab().setText(R.string.give_coupon));
        mTabs.addTab(mTabs.newTab().setText(R.string.buy_coupon));
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs swaps which list is visible and reloads the newly shown list from
                // 0; reselecting the current tab does nothing.
                if (tab.getPosition() == 0) {
                    mGivableCouponListRecyclerView.setVisibility(View.VISIBLE);
                    mPurchasableCouponListRecyclerView.setVisibility(View.GONE);
                    presenter.loadGivableCoupons(0);
                } else if (tab.getPosition() == 1) {
                    mGivableCouponListRecyclerView.setVisibility(View.GONE);
                    mPurchasableCouponListRecyclerView.setVisibility(View.VISIBLE);
                    presenter.loadPurchasableCoupons(0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mGivableCouponListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGivableCouponListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));
        mPurchasableCouponListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPurchasableCouponListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; the tab and list fields must not be used again until the
        // view is recreated.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.invoice:
                startActivity(new Intent(getActivity(), MerchantInvoiceActivity.class));
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.merchant_manage));
    }

    @Override
    public void refreshGivableList() {
        // The adapter is set only by the matching show method, so before the first load there is
        // nothing to notify; the notify goes to the outer load-more wrapper.
        if (mGivableCouponListRecyclerView.getAdapter() != null) {
            mGivableCouponListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPurchasableList() {
        if (mPurchasableCouponListRecyclerView.getAdapter() != null) {
            mPurchasableCouponListRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The give screen gets a nested Bundle under the key bundle holding batch_id, coupon_name and
     * type_name, and the receiving side must use the same keys.
     */
    private void openGiveActivity(MerchantCoupon coupon) {
        Intent intent = new Intent(getActivity(), MerchantCouponGiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", coupon.getBatchId());
        bundle.putString("coupon_name", coupon.getCouponName());
        bundle.putString("type_name", coupon.getTypeName());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void showGivableCoupons(final List<MerchantCoupon> coupons) {
        // Each call replaces the whole adapter chain. The click listener reads from this coupons
        // list by position, so positions line up only while the adapter shows this same list.
        CommonAdapter commonAdapter = new CommonAdapter<MerchantCoupon>(getActivity(),
                R.layout.merchant_coupon_usable_list_item_layout, coupons) {
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon coupon, int position) {
                AutoScalingTextView couponValueTv = (AutoScalingTextView) holder.getView(
                        R.id.coupon_value_tv);
                couponValueTv.setScalingText(coupon.getCouponName());
                holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv,
                        getString(R.string.remaining_qty_format, coupon.getRemainingQty()));
                holder.setText(R.id.used_qty_tv, getString(R.string.used_qty_format, coupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv,
                        getString(R.string.issue_able_time_format, coupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv, getString(R.string.valid_time_format,
                        coupon.getCouponUseValidity()));
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MerchantCoupon coupon = coupons.get(position);
                // The checks run in order. With no remaining quantity the user is asked to buy
                // more, even if the daily quantity is also 0. With stock left but no daily
                // quantity, a used-up message shows. Only otherwise does the give screen open.
                if (coupon.getRemainingQty() == 0) {
                    ToastUtils.showShortToast(getActivity(), R.string.purchase_coupon_please, false);
                } else if (coupon.getDailyRestQty() == 0) {
                    ToastUtils.showShortToast(getActivity(),
                            R.string.daily_givable_coupon_has_used_up, false);
                } else {
                    openGiveActivity(coupons.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        // When the list is empty the wrapper shows this view instead, and its link opens the
        // unusable coupon list.
        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        View footerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view_for_merchant_givable_coupont_list,
                        mGivableCouponListRecyclerView, false);
        footerView.findViewById(R.id.unusable_coupon_check_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUnusableCouponList();
            }
        });
        emptyWrapper.setEmptyView(footerView);

        // The load-more wrapper sits outermost, around the empty wrapper, and calls the presenter
        // for the next batch when its footer is reached.
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        // Kept in a field so that showUnusableCouponLink can later turn this footer into a link.
        givableLoadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(givableLoadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreGivableCoupons();
            }
        });
        mGivableCouponListRecyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    public void showNoMoreData() {
        // Changes only the purchasable list's footer text; the give list's footer is changed by
        // showUnusableCouponLink instead.
        TextView noMoreTv = (TextView) purchasableLoadMoreView.findViewById(R.id.load_more_tv);
        noMoreTv.setText(R.string.no_more);
    }

    @Override
    public void showPurchasableCoupons(final List<MerchantCoupon> coupons) {
        CommonAdapter commonAdapter = new CommonAdapter<MerchantCoupon>(getActivity(),
                R.layout.merchant_coupon_purchasable_list_item_layout, coupons) {
            @Override
            protected void convert(ViewHolder holder, MerchantCoupon coupon, int position) {
                AutoScalingTextView couponValueTv = (AutoScalingTextView) holder.getView(
                        R.id.coupon_value_tv);
                couponValueTv.setScalingText(coupon.getCouponName());
                holder.setText(R.id.coupon_name_tv, coupon.getTypeName());
                holder.setText(R.id.remaining_qty_tv,
                        getString(R.string.remaining_qty_format, coupon.getRemainingQty()));
                // The purchased count shown here comes from the same used-quantity field that the
                // give list labels as used.
                holder.setText(R.id.purchased_qty_tv,
                        getString(R.string.purchased_qty_format, coupon.getUsedQty()));
                holder.setText(R.id.issue_period_tv,
                        getString(R.string.issue_able_time_format, coupon.getIssuePeriod()));
                holder.setText(R.id.valid_time_tip_tv, getString(R.string.valid_time_format,
                        coupon.getCouponUseValidity()));
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Unlike the give list, no quantity is checked before the purchase screen opens.
                openPurchaseActivity(coupons.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });
        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        // The empty state here is a plain layout with no click handling.
        emptyWrapper.setEmptyView(R.layout.empty_view_for_purchaseable_coupon_list);

        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(emptyWrapper);
        purchasableLoadMoreView = LayoutInflater.from(getActivity())
                .inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(purchasableLoadMoreView);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMorePurchasableCoupons();
            }
        });
        mPurchasableCouponListRecyclerView.setAdapter(loadMoreWrapper);
    }

    /**
     * Sends the same three keys as the give screen, plus unit_price as an int and park_id as a
     * long, in a nested Bundle under bundle.
     */
    private void openPurchaseActivity(MerchantCoupon coupon) {
        Intent intent = new Intent(getActivity(), MerchantCouponPurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", coupon.getBatchId());
        bundle.putString("coupon_name", coupon.getCouponName());
        bundle.putString("type_name", coupon.getTypeName());
        bundle.putInt("unit_price", coupon.getPrice());
        bundle.putLong("park_id", coupon.getParkId());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void showUnusableCouponLink() {
        // Turns the give list's footer into an accent-colored, clickable link of 15 sp text that
        // opens the unusable coupon list, replacing its load-more text.
        TextView linkView = (TextView) givableLoadMoreView.findViewById(
                R.id.load_more_tv);
        linkView.setTextColor(getResources().getColor(R.color.colorAccent));
        linkView.setTextSize(15);
        linkView.setClickable(true);
        linkView.setText(R.string.check_unusable_coupon);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUnusableCouponList();
            }
        });
    }

    private void openUnusableCouponList() {
        startActivity(new Intent(getActivity(), UnusableCouponListActivity.class));
    }
}
