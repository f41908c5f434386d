/*
 * Shows the user's activity codes under three tabs (unused, used, expired) and asks the presenter
 * for the matching list. The presenter answers by calling a show method with its own list. That
 * method builds an adapter for the tab and wraps it in an empty view and a load-more footer.
 * Reaching the footer calls presenter.loadMore, which appends to that same list and then calls
 * refreshList or showNoMore. A tab change, shouldRefresh, or a pending refresh on resume reloads
 * the first page of the selected tab.
 */
package com.hikvision.park.user.activitycode.activitycodelist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ActivityCodeInfo;
import com.google.android.material.tabs.TabLayout;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.user.activitycode.detail.ActivityCodeDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class ActivityCodeListFragment extends BaseMvpFragment<ActivityCodeListPresenter>
        implements ActivityCodeListView {

    /**
     * Tabs are added in onCreateView: position 0 is unused, 1 is used and 2 is expired.
     */
    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.activity_code_list_recycler_view) RecyclerView mActivityCodeListRecyclerView;
    private Unbinder unbinder;
    /**
     * The latest item adapter; each show method replaces it, and the RecyclerView holds the
     * wrapper around it.
     */
    private CommonAdapter<ActivityCodeInfo> adapter;
    /**
     * Footer of the current load-more wrapper; showNoMore edits its text, and each adapter setup
     * inflates a new one.
     */
    private View loadMoreView;
    /**
     * Set by markNeedRefresh and cleared in onResume.
     */
    private boolean pendingRefresh;

    @SuppressLint("InflateParams")
    private void setupAdapter(CommonAdapter<ActivityCodeInfo> adapter) {
        // The empty view wraps the item adapter and the load-more wrapper wraps that; the
        // RecyclerView gets the outer wrapper, which refreshList later notifies.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_user_activity_code_list);
        LoadMoreWrapper wrapper = new LoadMoreWrapper(emptyWrapper);
        // The footer is inflated with no parent, and the lint warning for that is suppressed on
        // the method.
        loadMoreView = LayoutInflater.from(activity).inflate(R.layout.load_more, null,
                false);
        wrapper.setLoadMoreView(loadMoreView);
        // Paging is left to the presenter, which either requests another page or calls showNoMore.
        wrapper.setOnLoadMoreListener(() -> {
            presenter.loadMore();
        });
        mActivityCodeListRecyclerView.setAdapter(wrapper);
    }

    /**
     * Maps the tab position to the presenter's type: 0 to 1 (unused), 1 to 2 (used), 2 to 3
     * (expired), always starting from the first page with last id 0. Any other position, such as
     * -1 when TabLayout has no selection, loads nothing.
     */
    private void loadByTab(int type) {
        switch (type) {
            case 0:
                presenter.loadActivityCodes(0L, 1);
                break;
            case 1:
                presenter.loadActivityCodes(0L, 2);
                break;
            case 2:
                presenter.loadActivityCodes(0L, 3);
                break;
        }
    }

    /**
     * Expired codes reuse the unused item layout with the use label hidden and the expired stamp
     * shown; a tap only shows the invalid-code toast.
     */
    public void showExpiredList(List<ActivityCodeInfo> list) {
        adapter = new CommonAdapter<ActivityCodeInfo>(getActivity(),
                R.layout.unused_activity_code_list_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, ActivityCodeInfo activityCode, int position) {
                holder.setText(R.id.activity_name_tv, activityCode.getActivityName());
                holder.setText(R.id.valid_time_tv, activityCode.getValidTime());
                holder.setVisible(R.id.use_tv, false);
                holder.setVisible(R.id.expired_image_iv, true);
                holder.setImageResource(R.id.expired_image_iv, R.drawable.activity_code_expired);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ToastUtils.showShortToast(activity, R.string.activity_code_invalid, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setupAdapter(adapter);
    }

    /**
     * Only unused codes open the detail screen. The click reads from the list passed in, which is
     * the presenter's list, so rows from pages appended later work too.
     */
    public void showUnusedList(List<ActivityCodeInfo> list) {
        adapter = new CommonAdapter<ActivityCodeInfo>(getActivity(),
                R.layout.unused_activity_code_list_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, ActivityCodeInfo activityCode, int position) {
                holder.setText(R.id.activity_name_tv, activityCode.getActivityName());
                holder.setText(R.id.valid_time_tv, activityCode.getValidTime());
                holder.setVisible(R.id.use_tv, true);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent i = new Intent(activity, ActivityCodeDetailActivity.class);
                // Example: tapping the third row puts the activity id of list.get(2) under the
                // activityId extra.
                i.putExtra("activityId", list.get(position).getActivityId());
                startActivity(i);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setupAdapter(adapter);
    }

    /**
     * Used codes show the charge-off time and the store; a tap shows the same invalid-code toast
     * as an expired code.
     */
    public void showUsedList(List<ActivityCodeInfo> list) {
        adapter = new CommonAdapter<ActivityCodeInfo>(getActivity(),
                R.layout.used_activity_code_list_item_layout, list) {
            @Override
            protected void convert(ViewHolder holder, ActivityCodeInfo activityCode, int position) {
                holder.setText(R.id.activity_name_tv, activityCode.getActivityName());
                holder.setText(R.id.used_time_tv, activityCode.getChargeOffTime());
                holder.setText(R.id.activity_store_tv, activityCode.getActivityStore());
                holder.setImageResource(R.id.used_image_iv, R.drawable.activity_code_used_white);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ToastUtils.showShortToast(activity, R.string.activity_code_invalid, false);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setupAdapter(adapter);
    }

    @Override
    public ActivityCodeListPresenter createPresenter() {
        return new ActivityCodeListPresenter();
    }

    /**
     * Starts a first-page load for the selected tab and reports that a refresh took place.
     */
    @Override
    public boolean shouldRefresh() {
        loadByTab(mTabLayout.getSelectedTabPosition());
        return true;
    }

    public void refreshList() {
        // Notifies the outer wrapper, so rows appended to the shared list appear without a new
        // adapter.
        mActivityCodeListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * The reload is deferred to onResume, so it runs when the fragment is shown again.
     */
    public void markNeedRefresh() {
        pendingRefresh = true;
    }

    public void showNoMore() {
        // Only the footer text changes; the footer stays in the list.
        TextView loadMoreTv = loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills mTabLayout and the RecyclerView here; they stay null until this runs.
        View view = inflater.inflate(R.layout.fragment_activity_code_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 增加Tabs标签
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.unused));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.used));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.expired));
        // The listener is added after the tabs, so selecting the first tab as it is added starts
        // no load; the first load has to come from elsewhere, such as shouldRefresh.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadByTab(tab.getPosition());
            }

            // Selecting the current tab again does not reload it.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        mActivityCodeListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider takes a 10 dp value converted to pixels for the screen density.
        mActivityCodeListRecyclerView.addItemDecoration(
                new RecyclerViewDivider(getActivity(),
                        0,
                        DensityUtils.dp2px(getResources(), 10),
                        0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null; onCreateView binds them again and creates
        // a new unbinder.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set again on every resume.
        setToolbarTitle(getString(R.string.activity_code));
        if (pendingRefresh) {
            // The flag is cleared before loading, so one new intent causes one reload no matter
            // how often the screen resumes afterwards.
            pendingRefresh = false;
            loadByTab(mTabLayout.getSelectedTabPosition());
        }
    }
}
