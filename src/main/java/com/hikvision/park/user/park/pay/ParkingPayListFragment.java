/*
 * Shows the user's parking records in a checkable list and pays the ticked ones together. The
 * presenter holds the items and their tick flags and loads them. It changes the screen through the
 * view methods here: showBillList, notifyItemChanged or notifyListChanged, and showSelectedSummary
 * or showNoSelection. A pay click goes to the presenter, which answers with showBatchPayError or
 * with startBatchPay. startBatchPay chains the pay-method dialog, the payment dialog and the
 * result screen.
 */
package com.hikvision.park.user.park.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.PayProcessDialog;
import com.hikvision.park.common.pay.model.CapacityState;
import com.hikvision.park.common.pay.model.PayParams;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every unpaid parking record of the user in one list: tick records (ongoing ones cannot be
 * ticked), see the count and total, and pay them in one order.
 */
public class ParkingPayListFragment extends BaseMvpFragment<ParkingPayListPresenter> implements ParkingPayListView {

    /**
     * These views must be set between onCreateView and onDestroyView, the span in which the binder
     * exists.
     */
    RecyclerView mBillListRecyclerView;
    TextView mBillCountTv;
    TextView mPayAmountTv;
    LinearLayout mBottomPayLayout;
    Button mBatchPayBtn;
    /**
     * Kept so that onDestroyView can release the binding made in onCreateView.
     */
    private Unbinder unbinder;

    @Override
    public ParkingPayListPresenter createPresenter() {
        return new ParkingPayListPresenter();
    }

    /**
     * Hides the pay bar before asking the presenter to reload, so a summary from the old list is
     * never shown with the new one.
     */
    @Override
    public boolean shouldRefresh() {
        mBottomPayLayout.setVisibility(View.GONE);
        presenter.loadBills();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parking_pay_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        mBillListRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBillListRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The toolbar title is set on every resume, not once at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.pay_parking_fee));
    }

    /**
     * Only forwards the click; the presenter chooses between the error toast and startBatchPay.
     */
    public void onBatchPayBtnClicked() {
        presenter.onBatchPayClick();
    }

    /**
     * Builds a new adapter over the presenter's list on each call. Each item pairs a record with
     * its tick flag, and EmptyWrapper shows the empty layout when there are no items.
     */
    @Override
    public void showBillList(List<ModifierData<ParkRecordInfo, Boolean>> billItems) {
        CommonAdapter<ModifierData<ParkRecordInfo, Boolean>> adapter = new CommonAdapter<ModifierData<ParkRecordInfo, Boolean>>(
                getActivity(), R.layout.park_record_list_item_with_check_layout, billItems) {
            @Override
            protected void convert(ViewHolder holder, ModifierData<ParkRecordInfo, Boolean> item, int position) {
                ParkRecordInfo record = item.getData();
                // Only records in state 2 can be ticked or paid; any other state shows the ongoing
                // text and a disabled box.
                boolean unpaid = record.getParkState() == 2;
                // Rows are recycled, so a non-payable row needs its listener set to null;
                // otherwise it would keep a toggle bound to an older payable row.
                holder.setOnClickListener(R.id.item_check_layout, unpaid ? v -> presenter.toggleSelect(position) : null);
                ((Checkable) holder.getView(R.id.item_chk)).setChecked(unpaid && item.getMod());
                // A box shows as ticked only when the record is payable, so a tick flag left on a
                // non-payable record never appears on screen.
                holder.getView(R.id.item_chk).setEnabled(unpaid);
                holder.setText(R.id.plate_num_tv, record.getPlateNo());
                holder.setText(R.id.park_name_tv, record.getParkingName());
                holder.setText(R.id.park_in_time_tv, record.getParkStartTime());
                holder.setText(R.id.park_total_time_tv, getString(R.string.park_time_colon, record.getParkPeriodTime()));
                holder.setText(R.id.park_state_tv, getString(unpaid ? R.string.parking_arrears : R.string.ing));
                holder.setText(R.id.fee_tv, getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(record.getShouldPayLeft())));
            }
        };
        EmptyWrapper<ModifierData<ParkRecordInfo, Boolean>> emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_parking_pay_list);
        mBillListRecyclerView.setAdapter(emptyWrapper);
    }

    /**
     * amount is in fen. For example, selectCount 2 and amount 1000 show two bills and 10 yuan with
     * the batch-pay label; a count of 1 switches the label to payment.
     */
    @Override
    public void showSelectedSummary(int selectCount, int amount) {
        mBillCountTv.setText(getString(R.string.bill_count_format, selectCount));
        mPayAmountTv.setText(getString(R.string.batch_pay_amount_format, AmountUtils.fen2yuan(amount)));
        mBatchPayBtn.setText(selectCount == 1 ? R.string.payment : R.string.batch_pay);
        mBottomPayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws every row of the adapter that showBillList set, so it must have run first.
     */
    @Override
    public void notifyListChanged() {
        mBillListRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Hiding the bar leaves nothing to pay from.
     */
    @Override
    public void showNoSelection() {
        mBottomPayLayout.setVisibility(View.GONE);
    }

    /**
     * Redraws a single row so that its box follows the presenter's tick flag.
     */
    @Override
    public void notifyItemChanged(int position) {
        mBillListRecyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * Shown when the presenter refuses the current selection.
     */
    @Override
    public void showBatchPayError() {
        ToastUtils.showShortToast(getActivity(), R.string.check_the_batch_pay_bills, false);
    }

    /**
     * Asks how to pay, then pays the bills in one order and opens its result.
     */
    @Override
    public void startBatchPay(List<String> arrearsIds, int shouldPayTotal, int busiType, String couponCode, CapacityState channels) {
        // The arguments give the dialog the total in fen, an on/off flag for each channel and the
        // balance.
        ChoosePayMethodDialog dialog = new ChoosePayMethodDialog();
        Bundle args = new Bundle();
        args.putInt("cost", shouldPayTotal);
        args.putBoolean("alipay_enable", channels.isAlipayEnabled());
        args.putBoolean("wxpay_enable", channels.isWxpayEnabled());
        args.putBoolean("balance_pay_enable", channels.isBalancePayEnabled());
        args.putBoolean("show_confirm_btn", true);
        args.putInt("balance", channels.getBalance());
        dialog.setArguments(args);
        // Nothing is paid until a method is chosen. Then one PayParams carries every arrears id in
        // orderNoList, together with the total, business type and coupon code.
        dialog.setOnPayMethodChosenListener(payMethod -> {
            PayParams params = new PayParams();
            params.orderNoList = arrearsIds;
            params.payAmount = shouldPayTotal;
            params.busiType = busiType;
            params.couponCode = couponCode;
            new PayProcessDialog.Builder(getActivity()).setPayParam(params).setPayMethod(payMethod)
                    .setPayResultListener(new PayProcessDialog.PayResultListener() {
                        @Override
                        public void onPaySuccess(String orderNo) {
                            // BillOrderCheckActivity reads order_no and pay_amount from this
                            // bundle. The order number is the one that the payment dialog reports.
                            Bundle bundle = new Bundle();
                            bundle.putString("order_no", orderNo);
                            bundle.putInt("pay_amount", shouldPayTotal);
                            bundle.putBoolean("is_batch_pay", true);
                            startActivity(new Intent(getActivity(), BillOrderCheckActivity.class).putExtra("bundle", bundle));
                        }

                        @Override
                        public void onPayFail(int errorCode, String message) {
                            // On failure the message is shown as a toast and the list and
                            // selection are not touched here.
                            ToastUtils.showShortToast(getActivity(), message, false);
                        }
                    }).build().showDialog();
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }
}
