/*
 * Lists the user's bag orders and drives the cancel, renew, re-bag and detail actions on each row.
 * shouldRefresh and a pending reload in onResume ask UserBagPresenter to load the list, which
 * returns through showBagList; the adapter is built on the first call and only notified
 * afterwards. Cancelling is a round trip: the row's button asks the presenter for a preview,
 * showCancelPreview confirms it in a dialog, and a confirmed cancel goes back to the presenter,
 * which reports through onCancelSuccess or onCancelFailed. Renew and re-bag open the order
 * creation screen.
 */
package com.hikvision.park.user.bag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderCancelPreviewInfo;
import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagableParkingGroup;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.PlateNoGridView;
import com.hikvision.park.bag.create.BagOrderCreateActivity;
import com.hikvision.park.bag.PlateNumGridAdapter;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.user.bag.detail.BagDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

public class UserBagListFragment extends BaseMvpFragment<UserBagPresenter> implements UserBagListView {

    private RecyclerView recyclerView;

    /**
     * Set by setNeedRefresh when the host receives a new intent and consumed in onResume, giving
     * one reload per flag.
     */
    private boolean reloadPending;

    /**
     * Joins the description and the coming-due label with a separator only when both exist:
     * description A with coming-due 1 gives "A · " plus the label, an empty description gives the
     * label alone, and coming-due 0 gives the description or an empty string.
     */
    private String buildDescribeText(BagOrderInfo order) {
        String text = TextUtils.isEmpty(order.getBagDescribe()) ? "" : order.getBagDescribe();
        if (!TextUtils.isEmpty(text) && order.getIsComingDue() == 1) {
            text += " · ";
        }
        text += order.getIsComingDue() == 1 ? getString(R.string.coming_due) : "";
        return text;
    }

    // createType 1 renews the existing bag and passes its id; any other type starts a new one
    private void startBagOrderCreate(BagOrderInfo bagOrder, int createType) {
        // The creation screen receives the order's group, park and plate as a parking group
        // object, so renew and re-bag start from the same group and plate.
        BagableParkingGroup parkingGroup = new BagableParkingGroup();
        parkingGroup.setParkingGroupId(bagOrder.getParkingGroupId());
        parkingGroup.setParkingGroupName(bagOrder.getParkingGroupName());
        parkingGroup.setProfitParkId(bagOrder.getProfitParkId());
        parkingGroup.setPlateNo(bagOrder.getPlateNo());
        parkingGroup.setPlateColor(bagOrder.getPlateColor());
        Intent intent = new Intent(requireContext(), BagOrderCreateActivity.class);
        intent.putExtra("parking_group", parkingGroup);
        intent.putExtra("bag_id", createType == 1 ? bagOrder.getBagId() : "");
        startActivity(intent);
    }

    private static final int VALID_BAG = 1;

    private static final int INVALID_BAG = 0;

    /**
     * Every optional button is shown or hidden on each bind, with its listener reset, because a
     * recycled holder would otherwise keep the previous order's visibility and click target.
     */
    private void bindBagItem(ViewHolder holder, final BagOrderInfo bagOrder) {
        int bagState = bagOrder.getBagState();
        // bagValidState: 1 表示生效，0表示失效
        int bagValidState = (bagState == 1 || bagState == 2) ? VALID_BAG : INVALID_BAG;
        holder.setBackgroundRes(R.id.root_layout, bagValidState == VALID_BAG ?
                R.drawable.bg_bag_list_usable : R.drawable.bg_bag_list_expire);

        PlateNoGridView plateNoGv = holder.getView(R.id.plate_num_gv);

        // The plate grid always holds the single plate of this order.
        List<String> list = new ArrayList<>();
        list.add(bagOrder.getPlateNo());
        plateNoGv.setAdapter(new PlateNumGridAdapter(getActivity(), list, R.layout.plate_no_bg_white_list_item,
                Color.TRANSPARENT, 3,
                bagValidState == VALID_BAG ? R.drawable.bg_bag_useful_list_plate_no_list_item :
                        R.drawable.bg_bag_expire_list_plate_no_list_item, -1));

        holder.setText(R.id.parking_name_tv, bagOrder.getParkingGroupName());
        holder.setText(R.id.effective_date_tv, getString(R.string.effective_date, bagOrder.getValidDate()));
        holder.setText(R.id.bag_describe_tv, buildDescribeText(bagOrder));
        holder.setTextColor(R.id.bag_describe_tv, getResources().getColor(
                bagValidState == VALID_BAG ? R.color.bag_state_describe : com.hikvision.common.R.color.shallow_black));

        // Cancel is offered only for state 1, not for the also-valid state 2, and only when the
        // cancel state is 1; the click starts the preview request rather than cancelling directly.
        if (bagState == 1 && bagOrder.getCancelBagState() == 1) {
            holder.setVisible(R.id.cancel_btn, true);
            holder.setTextColor(R.id.cancel_btn, Color.WHITE);
            holder.setOnClickListener(R.id.cancel_btn, v -> presenter.previewCancel(bagOrder));
        } else {
            holder.setVisible(R.id.cancel_btn, false);
        }

        if (bagOrder.getIsRenewable() == 1) {
            holder.setVisible(R.id.renew_btn, true);
            holder.setTextColor(R.id.renew_btn, Color.WHITE);
            // Renew passes type 1, so the creation screen receives this bag's id.
            holder.setOnClickListener(R.id.renew_btn, v ->
                            startBagOrderCreate(bagOrder, 1));
        } else {
            holder.setVisible(R.id.renew_btn, false);
        }

        // Detail is shown for every order, styled by validity.
        holder.setVisible(R.id.detail_btn, true);
        holder.setBackgroundRes(R.id.detail_btn, bagValidState == VALID_BAG ?
                R.drawable.white_hollow_button_for_useful_bag_list :
                R.drawable.white_hollow_button_for_expire_bag_list);
        holder.setTextColor(R.id.detail_btn, bagValidState == VALID_BAG ?
                Color.WHITE : getResources().getColor(R.color.renew_color));
        holder.setOnClickListener(R.id.detail_btn, v -> openBagDetail(bagOrder));

        if (bagOrder.canReBag()) {
            holder.setVisible(R.id.rebag_btn, true);
            holder.setBackgroundRes(R.id.rebag_btn, R.drawable.white_hollow_button_for_expire_bag_list);
            holder.setTextColor(R.id.rebag_btn, getResources().getColor(R.color.renew_color));
            holder.setOnClickListener(R.id.rebag_btn, v ->
                    startBagOrderCreate(bagOrder, 2));
        } else {
            holder.setVisible(R.id.rebag_btn, false);
        }
    }

    /**
     * The order travels as a Serializable inside a nested bundle under the "bundle" key, so the
     * detail screen must read it from there.
     */
    private void openBagDetail(BagOrderInfo bagOrder) {
        Intent intent = new Intent(getActivity(), BagDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bagOrderInfo", bagOrder);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void showCancelPreview(BagOrderCancelPreviewInfo preview, BagOrderInfo bagOrder) {
        OrderCancelPreviewDialog dialog = new OrderCancelPreviewDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("refundable_deposit", preview.getRefundableDeposit());
        bundle.putString("explain", getString(R.string.cancel_can_led_invoice_lose, preview.getExplain()));
        dialog.setArguments(bundle);
        // The bag is cancelled only when the dialog reports a confirmed choice, passing along this
        // preview's cancel time.
        dialog.setOnConfirmListener(canceled -> {
            if (canceled) {
                presenter.cancelBag(bagOrder.getBagId(), preview.getCancelTime());
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCancelSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.request_cancel_bag_order_success, true);
    }

    @Override
    public void onCancelFailed() {
        ToastUtils.showShortToast(getActivity(), R.string.order_can_not_be_canceled,false);
    }

    @Override
    public UserBagPresenter createPresenter() {
        return new UserBagPresenter();
    }

    @Override
    public boolean shouldRefresh() {
        presenter.loadBags();
        return false;
    }

    public void setNeedRefresh() {
        this.reloadPending = true;
    }

    @Override
    public void showBagList(List<BagOrderInfo> bags) {
        // The presenter refills and passes the same list instance on every load, so after the
        // first call a change notification is enough.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }

        CommonAdapter commonAdapter = new CommonAdapter<BagOrderInfo>(getActivity(),
                R.layout.parking_bag_list_item_layout, bags) {
            @Override
            protected void convert(ViewHolder holder, BagOrderInfo bagOrder, int position) {
                bindBagItem(holder, bagOrder);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Item click opens the same detail screen as the detail button.
                openBagDetail(bags.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The wrapper shows the empty-state layout when the list holds no orders.
        EmptyWrapper emptyWrapper = new EmptyWrapper(commonAdapter);
        emptyWrapper.setEmptyView(R.layout.empty_view_for_bag_month_card_list);
        recyclerView.setAdapter(emptyWrapper);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_bag_list, container, false);
        recyclerView = view.findViewById(R.id.bag_month_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.bag_manage));
        if (reloadPending) {
            // Cleared before loading so a later resume without a new intent does not reload again.
            reloadPending = false;
            presenter.loadBags();
        }
    }

}
