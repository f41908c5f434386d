/*
 * Lists parking records for a set of plates, lets the user tick unpaid ones, and pays them in one
 * batch. ArrearsPayPresenter owns the record list and each record's checked flag. The fragment
 * renders that state and forwards taps through toggleRecord, checkAll, payBatch and
 * loadMoreRecords. The presenter calls back through the ArrearsPayView methods implemented here.
 * Payment runs goToPay, then ChoosePayMethodDialog, then showPayConfirmDialog, which uses
 * PayProcessDialog. On success the order number and amount are stored, and BillOrderCheckActivity
 * is opened with them. payPending lets onResume ask whether a payment finished.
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
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.PayProcessDialog;
import com.hikvision.park.common.pay.model.CapacityState;
import com.hikvision.park.common.pay.model.PayParams;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;

import java.io.Serializable;
import java.util.List;

public class BagArrearsPayListFragment extends
        BaseMvpFragment<ArrearsPayPresenter> implements
        ArrearsPayView {

    @BindView(R.id.arrears_list_rv)
    RecyclerView mArrearsListRv;
    @BindView(R.id.bill_count_tv)
    TextView mBillCountTv;
    @BindView(R.id.pay_amount_tv)
    TextView mPayAmountTv;
    @BindView(R.id.bottom_pay_layout)
    LinearLayout mBottomPayLayout;
    @BindView(R.id.batch_pay_btn)
    Button mBatchPayBtn;
    @BindView(R.id.all_chk)
    CheckBox mAllChk;
    /**
     * Released in onDestroyView, which also clears every bound view field.
     */
    Unbinder unbinder;
    /**
     * Rebuilt on each showRecords call. Each item pairs a record with its checked flag (getData /
     * getMod).
     */
    private CommonAdapter<ModifierData<ParkRecordInfo, Boolean>> adapter;
    /**
     * 缴费跳转订单确认需要
     */
    private int payAmount;
    private String orderNo;
    /**
     * 是否处于缴费中
     */
    private boolean payPending;

    /**
     * Read from the arguments in onCreate and passed to every load; both stay null when there are
     * no arguments.
     */
    private List<String> plateNos;
    private List<Integer> plateColors;

    /**
     * Inflated against the list without attaching, because the adapter places the empty view
     * itself.
     */
    private View createEmptyView(RecyclerView parent) {
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.empty_view_for_arrears_list, parent, false);
        TextView tipTv = emptyView.findViewById(R.id.empty_tip_tv);
        tipTv.setText(R.string.no_arrears_record);
        return emptyView;
    }

    /**
     * Only the row's checkbox is driven by chk. A park state of 1 makes the row untickable, and a
     * park state of 2 shows the amount still owed.
     */
    private void bindRecordItem(ViewHolder holder, ParkRecordInfo item, boolean chk, final int pos) {
        int parkState = item.getParkState();
        // The tick is forced off and the listener removed, because a recycled holder may still
        // carry a previous row's state.
        if (parkState == 1) {
            holder.setOnClickListener(R.id.item_check_layout, null);
            holder.setChecked(R.id.item_chk, false);
            holder.setVisible(R.id.park_total_time_tv, false);
        } else {
            holder.setOnClickListener(R.id.item_check_layout, view -> {
                // The checkbox is not flipped here. The presenter changes the flag, and the row
                // shows it again when rebound with item.getMod().
                presenter.toggleRecord(pos);
            });
            holder.setChecked(R.id.item_chk, chk);
            holder.setVisible(R.id.park_total_time_tv, true);
            holder.setText(R.id.park_total_time_tv,
                    getString(R.string.park_time_colon, item.getParkPeriodTime()));
        }
        holder.setText(R.id.park_in_time_tv, item.getParkStartTime());
        holder.setText(R.id.plate_num_tv, item.getPlateNo());
        holder.setText(R.id.park_name_tv, item.getParkingName());
        String parkStatus;
        if (parkState == 2) {
            Integer shouldPayLeft = item.getShouldPayLeft();
            // A null amount gives an empty string, so only the label part of the arrearage text is
            // shown.
            String shouldPayLeftText =
                    shouldPayLeft == null ? "" : getString(R.string.rmb_sign_format,
                            AmountUtils.fen2yuan(shouldPayLeft));
            TextView feeTV = holder.getView(R.id.fee_tv);
            feeTV.setText(buildArrearageText(shouldPayLeftText));
            holder.setVisible(R.id.fee_tv, true);
            parkStatus = getString(R.string.parking_arrears);
        } else {
            holder.setVisible(R.id.fee_tv, false);
            parkStatus = getString(R.string.ing);
        }
        holder.setText(R.id.park_state_tv, parkStatus);
    }

    /**
     * The ids travel nested in a Bundle under the "bundle" extra rather than as top-level extras.
     */
    private void openRecordDetail(ParkRecordInfo info) {
        Intent intent = new Intent(getActivity(), ParkRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("unique_id", info.getUniqueId());
        bundle.putLong("park_id", info.getParkId());
        bundle.putLong("record_id", info.getRecordId());
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * Reads orderNo and payAmount, so it is meaningful only after onPaySuccess has stored them. It
     * is reached from there and from the resume dialog.
     */
    private void openBatchPayOrder() {
        Intent intent = new Intent(getActivity(), BillOrderCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderNo);
        bundle.putInt("pay_amount", payAmount);
        bundle.putBoolean("is_batch_pay", true);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private SpannableString buildBillCountText(int count) {
        String fullStr = getString(R.string.bill_count_format, count);
        SpannableString span = new SpannableString(fullStr);
        // The colour runs from the first occurrence of the count's digits to the end. For example,
        // a count of 12 starts the span at the first "12" in the formatted text, so any text after
        // the number is coloured too.
        int start = fullStr.indexOf(String.valueOf(count));
        span.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
                start,
                span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString buildPayAmountText(int amountFen) {
        String fullStr =
                getString(R.string.batch_pay_amount_format, AmountUtils.fen2yuan(amountFen));
        SpannableString span = new SpannableString(fullStr);
        // Highlights from the currency sign to the end, covering the formatted yuan amount.
        int start = fullStr.indexOf(getString(R.string.rmb_sign));
        span.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.orange_red)),
                start,
                span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString buildArrearageText(String arrearage) {
        String fullStr = getString(R.string.arrearage_format, arrearage);
        // Formatting with an empty argument measures the label alone. The colour and size spans
        // then cover that many leading characters, which is the label when the placeholder ends
        // the format string.
        String withoutArg = getString(R.string.arrearage_format, "");
        SpannableString span = new SpannableString(fullStr);
        SpanStringUtils.setColorSpan(span,
                getResources().getColor(R.color.form_title_text_color),
                0,
                withoutArg.length());
        SpanStringUtils.setSizeSpan(span, 12, 0, withoutArg.length());
        return span;
    }

    @Override
    public ArrearsPayPresenter createPresenter() {
        return new ArrearsPayPresenter();
    }

    /**
     * Redraws one row after its checked flag changes, without rebinding the whole list.
     */
    @Override
    public void updateItem(int position) {
        mArrearsListRv.getAdapter().notifyItemChanged(position);
    }

    /**
     * Rebinds all rows and ends the current load-more spinner.
     */
    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
    }

    @Override
    public boolean shouldRefresh() {
        // Asked on the first resume and, since it returns true, again after each pause: it closes
        // the pay bar and reloads the first page for the same plates.
        mBottomPayLayout.setVisibility(View.GONE);
        presenter.loadRecords(0L, plateNos, plateColors);
        return true;
    }

    @Override
    public void showEmptyBillTip() {
        ToastUtils.showShortToast(getActivity(), R.string.check_the_batch_pay_bills, false);
    }

    /**
     * Clicks arrive through a debouncing listener set up in the binding class.
     */
    @OnClick(R.id.batch_pay_btn)
    public void onBatchPayBtnClicked() {
        presenter.payBatch();
    }

    @OnClick(R.id.check_all_layout)
    public void onCheckAllLayoutClick() {
        // The box's state is read before it is flipped, the presenter is told the new value, and
        // only then is the box updated. updateCheckAll later writes it only if it differs.
        boolean checked = mAllChk.isChecked();
        presenter.checkAll(!checked);
        mAllChk.setChecked(!checked);
    }

    @Override
    public void showNoMoreData() {
        // Stops further load-more requests once the presenter reports the last page.
        adapter.loadMoreEnd();
    }

    /**
     * Builds PayParams with the arrears ids as the order list, then runs PayProcessDialog with the
     * chosen method. Its result listener tracks the outcome and, on success, opens the order
     * check.
     */
    public void showPayConfirmDialog(List<String> arrearsIds, final int amountFen, int busiType,
                                     String couponCode, int selectedPayMethod, String alipayAppId) {
        PayProcessDialog.Builder builder = new PayProcessDialog.Builder(getActivity());
        PayParams payInfo = new PayParams();
        payInfo.orderNoList = arrearsIds;
        payInfo.payAmount = amountFen;
        payInfo.busiType = busiType;
        payInfo.couponCode = couponCode;
        builder.setPayParam(payInfo);
        builder.setPayMethod(selectedPayMethod);
        builder.setPayResultListener(new PayProcessDialog.PayResultListener() {
            @Override
            public void onPayFail(int errorCode, String errorMsg) {
                trackPayEvent(false);
                ToastUtils.showShortToast(activity, errorMsg, false);
            }

            @Override
            public void onPaySuccess(String orderNo) {
                // PayProcessDialog reports a payment once it is done, so the result opens at once.
                boolean needCallBackUrl = true;
                // Keeps the order number the payment returned so openBatchPayOrder can pass it on.
                BagArrearsPayListFragment.this.orderNo = orderNo;
                payPending = !needCallBackUrl;
                payAmount = amountFen;
                if (needCallBackUrl) {
                    openBatchPayOrder();
                }
                trackPayEvent(true);
            }

            // Sends the same purchase event for success and failure, with the pay method and
            // amount in fen; only the success flag differs.
            private void trackPayEvent(boolean success) {
                AnalyticsHelper.trackPurchase(getActivity(), "purchase_bill",
                        "\u8d26\u5355\u7f34\u8d39",
                        "\u8d26\u5355\u6279\u91cf\u7f34\u8d39",
                        selectedPayMethod,
                        amountFen,
                        null,
                        success);
            }
        });
        builder.build().showDialog();
    }

    /**
     * Shows the method chooser with the cost, the enabled methods from capacity, and the balance.
     * The chosen method is forwarded with the same ids, amount, business type and coupon.
     */
    @Override
    public void goToPay(List<String> arrearsIds, int costLeftFen, int busiType,
                                    String couponCode, CapacityState capacity) {
        ChoosePayMethodDialog chooseDialog = new ChoosePayMethodDialog();
        chooseDialog.setOnPayMethodChosenListener(new ChoosePayMethodDialog.OnPayMethodChosenListener() {
            @Override
            public void onPayMethodChosen(int selectedPayMethod) {
                showPayConfirmDialog(arrearsIds,
                        costLeftFen,
                        busiType,
                        couponCode,
                        selectedPayMethod,
                        null);
            }
        });
        Bundle args = new Bundle();
        args.putInt("cost", costLeftFen);
        args.putBoolean("alipay_enable", capacity.isAlipayEnabled());
        args.putBoolean("wxpay_enable", capacity.isWxpayEnabled());
        args.putBoolean("balance_pay_enable", capacity.isBalancePayEnabled());
        args.putBoolean("show_confirm_btn", true);
        args.putInt("balance", capacity.getBalance());
        chooseDialog.setArguments(args);
        chooseDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Called after the selection changes. It shows the pay bar with the count and total in fen.
     * The button reads as a single payment when billCount is 1 and as a batch payment for 2 or
     * more.
     */
    @Override
    public void updateCheckAll(boolean chk, int billCount, int payAmount) {
        if (mAllChk.isChecked() != chk) {
            mAllChk.setChecked(chk);
        }
        mBillCountTv.setText(buildBillCountText(billCount));
        mPayAmountTv.setText(buildPayAmountText(payAmount));
        mBottomPayLayout.setVisibility(View.VISIBLE);

        mBatchPayBtn.setText(billCount == 1 ? R.string.payment : R.string.batch_pay);
    }

    /**
     * The plate lists are cast without checks from serializable arguments. They must be the List
     * types written by the caller or the cast fails when used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            plateNos = (List<String>) arguments.getSerializable("plateNoList");
            plateColors = (List<Integer>) arguments.getSerializable("plateColorList");
        }

    }

    /**
     * Only binds views and sets up layout and dividers; the adapter is attached later in
     * showRecords.
     */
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
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, so no view may be touched after this. A second unbind
        // throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.pay_parking_arrears));
        // Set only by a payment result. The dialog opens the order check only when the user
        // confirms the pay finished.
        if (payPending) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setMessage(getString(R.string.bill_pay_is_finish));
            confirmDialog.setButtonTexts(getString(R.string.un_finish_pay), getString(R.string.finish_pay));
            confirmDialog.setOnConfirmListener(isOk -> {
                if (isOk) {
                    openBatchPayOrder();
                }
            });
            confirmDialog.show(getChildFragmentManager(), null);
            payPending = false;
        }
    }

    @Override
    public void hideBottomLayout() {
        mBottomPayLayout.setVisibility(View.GONE);
    }

    /**
     * Wraps the presenter's list directly, so clicks index records with the same position the
     * adapter shows. Load-more asks the presenter for the next page with the same plates.
     */
    @Override
    public void showRecords(List<ModifierData<ParkRecordInfo, Boolean>> records) {
        adapter = new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(getActivity(),
                R.layout.park_record_list_item_with_check_layout, records) {
            @Override
            protected void convert(ViewHolder holder, ModifierData<ParkRecordInfo,
                    Boolean> item, int position) {
                bindRecordItem(holder, item.getData(), item.getMod(), position);
            }
        };
        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                ParkRecordInfo info = records.get(position).getData();
                AnalyticsHelper.trackEvent(getActivity(), "bill_details_parked",
                        "\u505c\u8f66\u7f34\u8d39\uf99c\u8868\u5165\u53e3");
                openRecordDetail(info);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        adapter.setEmptyView(createEmptyView(mArrearsListRv));
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(
                () -> presenter.loadMoreRecords(plateNos, plateColors), mArrearsListRv);
        mArrearsListRv.setAdapter(adapter);
    }
}
