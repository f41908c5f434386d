/*
 * Lists the unpaid parking records of the plates passed in the arguments and lets the user pay
 * several at once. Each row wraps a ParkRecordInfo in a ModifierData whose Boolean marks it
 * selected. Records arrive through showRecords, and pages are requested with the plate lists kept
 * here. updateItem, updateCheckAll and refreshList redraw after changes. The pay button calls
 * presenter.payBatch, and goToPay opens the method chooser. The chosen method leads to
 * showPayMethodDialog, whose PayCallback opens openBillCheck shortly after a success.
 */
package com.hikvision.park.bag.arrears;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.compat.adapter.CommonAdapter;
import com.hikvision.park.common.compat.adapter.base.ViewHolder;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.PayProcessDialog;
import com.hikvision.park.common.pay.model.CapacityState;
import com.hikvision.park.common.pay.model.PayParams;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;

import java.util.List;

public class ArrearsPayListFragment extends BaseMvpFragment<ArrearsPayPresenter> implements ArrearsPayView {

    @BindView(R.id.arrears_list_rv)
    RecyclerView mArrearsListRv;
    @BindView(R.id.all_chk)
    CheckBox mAllChk;
    @BindView(R.id.bill_count_tv)
    TextView mBillCountTv;
    @BindView(R.id.pay_amount_tv)
    TextView mPayAmountTv;
    @BindView(R.id.batch_pay_btn)
    Button mBatchPayBtn;
    @BindView(R.id.bottom_pay_layout)
    LinearLayout mBottomPayLayout;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created in showRecords; showNoMoreData and refreshList use it, so records must have been
     * shown once before they run.
     */
    private CommonAdapter<ModifierData<ParkRecordInfo, Boolean>> recordAdapter;
    /**
     * Read from the arguments in onCreate and sent unchanged with every first-page and next-page
     * load; both stay null if no arguments were set.
     */
    private List<String> plateNoList;
    private List<Integer> plateColorList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrears_pay_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mArrearsListRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mArrearsListRv.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void showRecords(List<ModifierData<ParkRecordInfo, Boolean>> records) {
        // Each row is drawn by bindRecordItem from the record and its selection flag.
        recordAdapter = new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(getActivity(),
                R.layout.park_record_list_item_with_check_layout, records) {
            @Override
            protected void convert(ViewHolder holder, ModifierData<ParkRecordInfo, Boolean> data, int position) {
                bindRecordItem(holder, data.getData(), data.getMod(), position);
            }
        };
        recordAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Looks up the tapped record in the same records list given to the adapter, then
                // logs the event and opens its detail.
                ParkRecordInfo record = records.get(position).getData();
                AnalyticsHelper.trackEvent(getActivity(), "bill_details_parked",
                        "\u505c\u8f66\u7f34\u8d39\uf99c\u8868\u5165\u53e3");
                openRecordDetail(record);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        // The empty view stands in when there are no records. Load more asks the presenter for the
        // next page with the same plate lists, and showNoMoreData or refreshList ends that loading
        // state.
        recordAdapter.setEmptyView(createEmptyView(mArrearsListRv));
        recordAdapter.setEnableLoadMore(true);
        recordAdapter.setOnLoadMoreListener(() -> {
            presenter.loadMoreRecords(plateNoList,plateColorList);
        }, mArrearsListRv);
        mArrearsListRv.setAdapter(recordAdapter);
    }

    private View createEmptyView(RecyclerView parent) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view_for_arrears_list, parent, false);
        TextView emptyTipTv = view.findViewById(R.id.empty_tip_tv);
        emptyTipTv.setText(R.string.no_arrears_record);
        return view;
    }

    private void bindRecordItem(ViewHolder holder, ParkRecordInfo record, boolean selected, int pos) {
        int parkState = record.getParkState();
        // 正在停车的时长去掉
        if (parkState == 1) {
            // State 1 records get no tap handler on the check area and always show unchecked,
            // whatever their flag, so a row tap never selects them.
            holder.setOnClickListener(R.id.item_check_layout, null);
            holder.setChecked(R.id.item_chk, false);
            holder.setVisible(R.id.park_total_time_tv, false);
        } else {
            // Other states toggle the flag at this row's position through the presenter, and show
            // the checkbox from that flag along with the parked duration.
            holder.setOnClickListener(R.id.item_check_layout,
                    view1 -> presenter.toggleRecord(pos));
            holder.setChecked(R.id.item_chk, selected);
            holder.setVisible(R.id.park_total_time_tv, true);
            holder.setText(R.id.park_total_time_tv,
                    getString(R.string.park_time_colon, record.getParkPeriodTime()));
        }

        holder.setText(R.id.park_in_time_tv, record.getParkStartTime());
        holder.setText(R.id.plate_num_tv, record.getPlateNo());
        holder.setText(R.id.park_name_tv, record.getParkingName());
        int parkStateRid;
        // Only state 2 shows the amount still due, and a null amount shows the label with no
        // figure; the state text is then parking_arrears. Any other state hides the fee and uses
        // ing.
        if (parkState == 2) {
            Integer parkArrears = record.getShouldPayLeft();
            String parkArrearsStr;
            if (parkArrears == null) {
                parkArrearsStr = "";
            } else {
                parkArrearsStr = getString(R.string.rmb_sign_format,
                        AmountUtils.fen2yuan(parkArrears));
            }
            ((TextView) holder.getView(R.id.fee_tv)).setText(buildArrearageText(parkArrearsStr));
            holder.setVisible(R.id.fee_tv, true);
            parkStateRid = R.string.parking_arrears;
        } else {
            holder.setVisible(R.id.fee_tv, false);
            parkStateRid = R.string.ing;
        }
        holder.setText(R.id.park_state_tv, getString(parkStateRid));
    }

    @Override
    public void updateCheckAll(boolean allChecked, int checkCount, int totalFee) {
        // Changes the checkbox only when its state differs, then shows the count, the total and
        // the bottom bar. The button reads payment for exactly one bill and batch_pay otherwise,
        // including zero.
        if (mAllChk.isChecked() != allChecked) {
            mAllChk.setChecked(allChecked);
        }
        mBillCountTv.setText(buildBillCountText(checkCount));
        mPayAmountTv.setText(buildPayAmountText(totalFee));
        mBottomPayLayout.setVisibility(View.VISIBLE);
        mBatchPayBtn.setText(checkCount == 1 ? R.string.payment : R.string.batch_pay);
    }

    @Override
    public void showNoMoreData() {
        recordAdapter.loadMoreEnd();
    }

    @Override
    public void hideBottomLayout() {
        mBottomPayLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateItem(int pos) {
        // Redraws one row after its selection flag changes; pos must match the index in the
        // records list.
        mArrearsListRv.getAdapter().notifyItemChanged(pos);
    }

    @OnClick(R.id.batch_pay_btn)
    public void onBatchPayBtnClicked() {
        presenter.payBatch();
    }
    @Override
    public ArrearsPayPresenter createPresenter() {
        return new ArrearsPayPresenter();
    }

    @Override
    public void refreshList() {
        // Redraws all rows and ends the current load-more round, so another page can be requested.
        recordAdapter.notifyDataSetChanged();
        recordAdapter.loadMoreComplete();
    }

    @Override
    public boolean shouldRefresh() {
        // Hides the bottom bar until a new selection is reported, then reloads with 0L as the
        // start argument and the stored plate lists.
        mBottomPayLayout.setVisibility(View.GONE);
        presenter.loadRecords(0L, plateNoList,plateColorList);
        return true;
    }

    @OnClick(2131230983)
    public void onCheckAllLayoutClick(){
        // Reads the checkbox before flipping it: the presenter is told the new state, then the box
        // is set to match.
        boolean allChecked = mAllChk.isChecked();
        presenter.checkAll(!allChecked);
        mAllChk.setChecked(!allChecked);
    }

    @Override
    public void showEmptyBillTip() {
        ToastUtils.showShortToast(getActivity(), R.string.check_the_batch_pay_bills,false);
    }

    /**
     * Package-private and final so that OpenCheckRunnable can call it. BillOrderCheckActivity gets
     * its values inside a nested bundle under the key bundle, flagged as a batch payment.
     */
    final void openBillCheck(String orderNo, int payAmount) {
        Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        bundle.putInt("pay_amount", payAmount);
        bundle.putBoolean("is_batch_pay", true);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void openRecordDetail(ParkRecordInfo record) {
        // The detail screen gets unique_id, park_id and record_id in a nested bundle under the key
        // bundle.
        Intent intent = new Intent(getActivity(),ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id",
                record.getUniqueId());
        bundle.putLong("park_id",record.getParkId());
        bundle.putLong("record_id",record.getRecordId());
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
    }
    /**
     * 应缴费用提示文案
     */
    private SpannableString buildArrearageText(String arrearsFeeTxt) {
        // The string with an empty argument gives the label's length, so the color and size-12
        // spans cover the text before the amount. This holds only while the placeholder ends the
        // format.
        String arrearage = getString(R.string.arrearage_format,
                arrearsFeeTxt);
        //只是为了取length
        String arrearageForMeasure = getString(R.string.arrearage_format, "");
        SpannableString ss = new SpannableString(arrearage);
        int textColor = getResources().getColor(R.color.form_title_text_color);
        SpanStringUtils.setColorSpan(ss, textColor, 0, arrearageForMeasure.length());
        SpanStringUtils.setSizeSpan(ss, 12, 0, arrearageForMeasure.length());
        return ss;
    }

    private SpannableString buildBillCountText(int count) {
        String billCount = getString(R.string.bill_count_format, count);
        SpannableString ss = new SpannableString(billCount);
        // Coloring starts at the first occurrence of the count's digits and runs to the end.
        // Example: for 3 bills it starts at the first 3 in the formatted text.
        int countStart = billCount.indexOf(String.valueOf(count));
        int textColor = getResources().getColor(R.color.orange_red);
        ss.setSpan(new ForegroundColorSpan(textColor), countStart,
                ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    private SpannableString buildPayAmountText(int totalFee) {
        String payAmount = getString(R.string.batch_pay_amount_format,
                AmountUtils.fen2yuan(totalFee));
        SpannableString ss = new SpannableString(payAmount);
        // Colors from the currency sign to the end, so the amount stands out from the label.
        int yuanSignIndex = payAmount.indexOf(getString(R.string.rmb_sign));
        int textColor = getResources().getColor(R.color.orange_red);
        ss.setSpan(new ForegroundColorSpan(textColor), yuanSignIndex, ss.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lists come from the intent extras that ArrearsPayListActivity passes on; the
        // unchecked casts expect the ArrayList values put there by BagableParkingListFragment.
        Bundle bundle = getArguments();
        if(bundle != null){
            plateNoList = (List<String>) bundle.getSerializable("plateNoList");
            plateColorList = (List<Integer>) bundle.getSerializable("plateColorList");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings created in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.pay_parking_arrears));
    }

    /**
     * Opens the method chooser. The chosen type, together with the fee, business type, coupon code and order numbers,
     * goes to showPayMethodDialog. Balance is put in the bundle only when balance pay is enabled.
     */
    @Override
    public void goToPay(List<String> orderNos, int totalFee, int busiType, String couponCode, CapacityState capacityState) {
        ChoosePayMethodDialog myDialog = new ChoosePayMethodDialog();
        myDialog.setOnPayMethodChosenListener(new ChoosePayMethodDialog.OnPayMethodChosenListener() {
            @Override
            public void onPayMethodChosen(int type) {
                showPayMethodDialog(orderNos,totalFee,busiType,couponCode,type);
            }
        });
        // The arguments tell the chooser the cost, which of the three methods are enabled, and
        // that it shows a confirm button.
        Bundle bundle = new Bundle();
        bundle.putInt("cost", totalFee);
        bundle.putBoolean("alipay_enable", capacityState.isAlipayEnabled());
        bundle.putBoolean("wxpay_enable", capacityState.isWxpayEnabled());
        bundle.putBoolean("balance_pay_enable", capacityState.isBalancePayEnabled());
        bundle.putBoolean("show_confirm_btn", true);
        if (capacityState.isBalancePayEnabled()) {
            bundle.putInt("balance", capacityState.getBalance());
        }
        myDialog.setArguments(bundle);
        myDialog.show(getChildFragmentManager(), null);

    }

    /**
     * @param orderNos    订单号
     * @param payAmount   总金额
     * @param payType     支付方式
     */
    public void showPayMethodDialog(List<String> orderNos,int payAmount, int busiType,String couponCode, int payType){
        // Packs the orders, amount, business type and coupon into PayParams. PayCallback keeps
        // this fragment with the amount and method, for analytics and the later bill check.
        PayProcessDialog.Builder builder = new PayProcessDialog.Builder(getActivity());
        PayParams payParams = new PayParams();
        payParams.orderNoList = orderNos;
        payParams.payAmount = payAmount;
        payParams.busiType = busiType;
        payParams.couponCode = couponCode;
        builder.setPayParam(payParams);
        builder.setPayMethod(payType);
        builder.setPayResultListener(new PayCallback(this,payAmount,payType));
        builder.build().showDialog();
    }

}
