/*
 * Lists consumed activity codes for one month at a time. A year-month picker, opened from the
 * query label, calls the presenter with a yyyy-MM string and shows the chosen month; shouldRefresh
 * loads the current month the same way. The presenter answers through showActivityCodes, which
 * fills the total and the RecyclerView. The detail and use callbacks of ActivityCodeView do
 * nothing here.
 */
package com.hikvision.park.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ActivityCodeInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.bigkoo.pickerview.TimePickerView;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 核销活动码列表
 *
 */
public class ConsumedActivityCodeListFragment extends BaseMvpFragment<ActivityCodePresenter>
        implements ActivityCodeView {


    private Unbinder unbinder;
    /**
     * Built in onCreateView by initTimePicker and shown from the query label click.
     */
    private TimePickerView timePickerView;// 活动码月份时间选择器

    @BindView(R.id.query_time_tv)
    TextView mQueryTimeTv;
    @BindView(R.id.total_count_tv)
    TextView mTotalCountTv;
    @BindView(R.id.consumed_activity_code_rv)
    RecyclerView mConsumedActivityCodeRv;

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = (Calendar) selectedDate.clone();
        // 时间选择器数据范围，最早从1970-01-01至今
        startDate.setTimeInMillis(0);
        Calendar endDate = (Calendar) selectedDate.clone();
        // The end of the range is the current moment, so later months cannot be chosen.
        endDate.setTimeInMillis(System.currentTimeMillis());
        // 创建时间选择器
        TimePickerView.Builder builder = new TimePickerView.Builder(activity, (date, v) -> {
            // 活动码查询时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
            // Example: choosing March gives a query string of the form yyyy-03, and the label
            // shows the same month as yyyy年03月.
            presenter.loadActivityCodeList(sdf.format(date));
            // 时间选择器显示时间
            sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            mQueryTimeTv.setText(sdf.format(date));
        });
        builder.setDate(endDate);
        // 时间选择范围
        builder.setRangDate(startDate, endDate);
        // The custom layout has its own buttons: confirm calls returnData, which fires the
        // selection callback above, then closes the picker; cancel only closes it.
        builder.setLayoutRes(R.layout.pickerview_year_month_day_layout, v -> {
            TextView confirmBtn = v.findViewById(R.id.confirm_btn);
            TextView cancelBtn = v.findViewById(R.id.cancel_btn);
            confirmBtn.setOnClickListener(v2 -> {
                timePickerView.returnData();
                timePickerView.dismiss();
            });
            cancelBtn.setOnClickListener(v2 -> timePickerView.dismiss());
        });
        // 只选择年和月
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.isCenterLabel(true);
        builder.isCyclic(false);
        builder.setDividerColor(0);
        builder.setContentSize(24);
        // Outside taps do not close the picker, so only the two buttons end it.
        builder.setOutSideCancelable(false);
        timePickerView = builder.build();
        // Opens on the current month until the user picks another.
        timePickerView.setDate(endDate);
    }

    @Override
    public void showActivityCodes(List<ActivityCodeInfo> activityCodes, int totalCount) {
        mTotalCountTv.setText(getString(R.string.total_count, totalCount));
        // The adapter is created once, over the list passed in the first call; later calls only
        // notify it, so they show new contents only if that same list object was updated.
        RecyclerView.Adapter adapter = mConsumedActivityCodeRv.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            CommonAdapter commonAdapter = new CommonAdapter<ActivityCodeInfo>(activity,
                    R.layout.consumed_activity_code_list_item, activityCodes) {
                @Override
                protected void convert(ViewHolder holder, ActivityCodeInfo activityCodeInfo, int position) {
                    holder.setText(R.id.nick_name_tv, activityCodeInfo.getNickName());
                    holder.setText(R.id.charge_off_time_tv, activityCodeInfo.getChargeOffTime());
                    holder.setText(R.id.activity_name_tv, activityCodeInfo.getActivityName());
                }
            };
            // EmptyWrapper shows the empty layout in place of rows when the list has no items.
            EmptyWrapper emptyWrapper = new EmptyWrapper<>(commonAdapter);
            emptyWrapper.setEmptyView(R.layout.empty_view_for_user_activity_code_list);
            mConsumedActivityCodeRv.setAdapter(emptyWrapper);
        }
    }

    @Override
    public void showActivityCodeDetail(ActivityCodeInfo detail) {

    }

    @Override
    public void onUseSuccess() {

    }

    @Override
    public ActivityCodePresenter createPresenter() {
        return new ActivityCodePresenter();
    }

    @Override
    public boolean shouldRefresh() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // Loads the current month, matching the label text set in onCreateView; the load happens
        // whatever the caller does with the false result.
        presenter.loadActivityCodeList(sdf.format(System.currentTimeMillis()));
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consumed_activity_code_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mConsumedActivityCodeRv.setLayoutManager(new LinearLayoutManager(activity));
        mConsumedActivityCodeRv.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(getResources(), 1.0f), ContextCompat.getColor(activity, R.color.light_gray)));
        mQueryTimeTv.setText(getString(R.string.current_month));
        mQueryTimeTv.setOnClickListener(v -> timePickerView.show());
        // The picker is built before the view is returned, so the label's click listener set above
        // finds timePickerView already assigned.
        initTimePicker();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.consumed_activity_code));
    }
}
