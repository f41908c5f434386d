/*
 * Shows one month's parking records with paging. Choosing a month through the date picker, or the
 * initial shouldRefresh call, updates the label and asks the presenter for page 0. The first page
 * result arrives in showRecords, which builds a CommonAdapter wrapped in an EmptyWrapper and then
 * a LoadMoreWrapper. Later results arrive through refreshList. Reaching the load-more footer calls
 * presenter.loadMore, which fetches the next page or calls showNoMore. View fields exist only
 * between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
package com.hikvision.park.user.park.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.bigkoo.pickerview.TimePickerView;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 泊车缴费记录列表界面 */
public class ParkingPayRecordListFragment extends BaseMvpFragment<ParkingPayRecordListPresenter>
        implements ParkingPayRecordListView {

    @BindView(R.id.parking_record_list_rv)
    RecyclerView mParkingRecordListRv;
    @BindView(R.id.btn_choose_date)
    TextView mBtnChooseDate;

    /**
     * Built on the first showDatePicker call and reused afterwards, so it keeps the last chosen
     * month.
     */
    private TimePickerView datePicker;

    /**
     * Footer view created in showRecords and kept so that showNoMore can change its text.
     */
    private View loadMoreView;
    private Unbinder unbinder;

    @Override
    public ParkingPayRecordListPresenter createPresenter() {
        return new ParkingPayRecordListPresenter();
    }

    /**
     * Loads the current month's records and sets the label as a side effect, then returns false.
     */
    @Override
    public boolean shouldRefresh() {
        Date now = new Date();
        showSelectedDate(now);
        return false;
    }

    /** 刷新列表 */
    @Override
    public void refreshList() {
        // The adapter here is the LoadMoreWrapper installed by showRecords, so this is expected
        // only after the first showRecords call.
        mParkingRecordListRv.getAdapter().notifyDataSetChanged();
    }

    /** 停车记录列表展示 */
    @Override
    public void showRecords(final List<ParkRecordInfo> records) {
        // The adapter holds the list instance passed in. The presenter passes its own records
        // list, so rows it appends later appear once refreshList is called.
        MultiItemTypeAdapter<ParkRecordInfo> adapter = new CommonAdapter<ParkRecordInfo>(
                getActivity(), R.layout.park_record_list_item_layout, records) {
            @Override
            protected void convert(ViewHolder holder, ParkRecordInfo recordInfo, int position) {
                bindRecordItem(holder, recordInfo);
            }
        };
        // A click opens the detail screen for the record at the clicked position in that same
        // list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 列表项目点击事件
                openRecordDetail(records.get(position));
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        // EmptyWrapper shows the empty layout while the wrapped adapter has no items.
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_park_record_list);
        LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper<>(emptyWrapper);
        // Inflated without a parent because the LoadMoreWrapper places it in the list itself.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null, false);
        loadMoreWrapper.setLoadMoreView(loadMoreView);
        // Called when the footer row is shown. The presenter decides whether another page exists.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        });
        mParkingRecordListRv.setAdapter(loadMoreWrapper);
    }

    /** 没有更多的停车记录数据了 */
    @Override
    public void showNoMore() {
        // Relies on loadMoreView having been created by showRecords.
        TextView loadMoreTv = (TextView) loadMoreView.findViewById(R.id.load_more_tv);
        loadMoreTv.setText(R.string.no_more);
    }

    /**
     * 绑定列表项数据
     */
    private void bindRecordItem(ViewHolder holder, ParkRecordInfo recordInfo) {
        // The title row is hidden for every item in this list.
        holder.setVisible(R.id.title_tv, false);
        // 泊车时间
        holder.setText(R.id.park_in_time_tv, recordInfo.getParkStartTime());
        // 车牌号码
        holder.setText(R.id.plate_num_tv, recordInfo.getPlateNo());
        // 泊车地址
        holder.setText(R.id.park_name_tv, recordInfo.getParkingName());
        // 泊车时长
        holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon, recordInfo.getParkPeriodTime()));
        // 应缴费用
        Integer shouldPayTotal = recordInfo.getShouldPayTotal();
        // A null total shows nothing, and 0 shows the "free" string. Any other value, such as
        // 1250, shows the currency sign followed by AmountUtils.fen2yuan(1250).
        String feeTV = shouldPayTotal == null ? ""
                : shouldPayTotal == 0 ? getString(R.string.free)
                : getString(R.string.rmb_sign) + AmountUtils.fen2yuan(shouldPayTotal);
        holder.setText(R.id.fee_tv, feeTV);
        // 已完成
       holder.setText(R.id.park_state_tv, getString(R.string.finished));
    }

    /** 选择要查看的停车记录月份 */
    private void showDatePicker() {
        // Showing the existing picker again keeps the month chosen last time.
        if (datePicker != null) {
            datePicker.show();
            return;
        }
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from one year before now up to now, and the picker starts at
        // now.
        startDate.add(Calendar.YEAR, -1);
        // Selecting a month dismisses the picker and loads that month. datePicker is assigned by
        // build before the picker is shown, so it is set whenever this callback runs.
        TimePickerView.Builder builder = new TimePickerView.Builder(requireContext(), (date, v) -> {
            datePicker.dismiss();
            showSelectedDate(date);
        });
        // Only the year and month columns are shown; day, hour, minute and second are hidden.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        // Custom layout: cancel only dismisses, while confirm calls returnData, which passes the
        // current wheel value to the select callback above.
        builder.setLayoutRes(R.layout.picker_view_park_record, v -> {
            TextView cancelBtn = v.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePicker.dismiss();
                }
            });
            Button confirmBtn = v.findViewById(R.id.btn_confirm_date);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePicker.returnData();
                }
            });
        });
        builder.setRangDate(startDate, selectedDate);
        builder.setDate(selectedDate);
        builder.isCyclic(false);
        builder.setDividerColor(0);
        builder.setContentSize(24);
        // Touching outside the picker does not dismiss it, so it closes only through cancel or
        // confirm.
        builder.setOutSideCancelable(false);
        datePicker = builder.build();
        datePicker.show();
    }

    /** 根据选择的日期显示停车记录 */
    @SuppressLint("SetTextI18n")
    private void showSelectedDate(Date date) {
        // Start 0 tells the presenter to replace the list rather than append to it.
        String formatMonth = presenter.formatMonth(date);
        mBtnChooseDate.setText(formatMonth);
        presenter.loadRecords(0, date);
    }

    /** 打开停车记录详情界面 */
    public void openRecordDetail(ParkRecordInfo recordInfo) {
        // The extras are nested in a Bundle under the "bundle" key. is_finished is true only when
        // getIsFinished() returns 1.
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", recordInfo.getUniqueId());
        bundle.putLong("park_id", recordInfo.getParkId());
        bundle.putLong("record_id", recordInfo.getRecordId());
        bundle.putBoolean("is_finished", recordInfo.getIsFinished() == 1);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    /*--------------------------------------生命周期----------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_pay_record_list, container, false);
        // The @BindView fields are valid from here until unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mParkingRecordListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mParkingRecordListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        // Each tap shows the same cached picker after the first one is built.
        mBtnChooseDate.setOnClickListener(v -> showDatePicker());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a second unbind on the same binding throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title is restored when this screen returns to the front.
        setToolbarTitle(getString(R.string.park_record));
    }
}
