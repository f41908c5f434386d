/*
 * Shows one bag's detail as a single list: the parking lots it covers, then its purchase records.
 * The BagOrderInfo in the arguments supplies the bag id. shouldRefresh asks BagDetailPresenter to
 * load the detail, and the presenter answers through showDetailList with a mixed list of
 * ParkingInfo and BagRecord items. Two adapter delegates pick a layout by each item's runtime
 * class. Tapping a parking item opens ParkingDetailActivity for that lot.
 */
package com.hikvision.park.user.bag.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagRecord;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.detail.ParkingDetailActivity;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * <pre>
 * 时段停车详情 fragment
 * </pre>
 */

public class BagDetailFragment extends BaseMvpFragment<BagDetailPresenter> implements BagDetailView {

    private RecyclerView recyclerView;
    private BagOrderInfo bagOrderInfo;

    @Override
    public BagDetailPresenter createPresenter() {
        return new BagDetailPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a BagOrderInfo under "bagOrderInfo"; its bag id is read on
        // every refresh.
        bagOrderInfo = (BagOrderInfo) getArguments().getSerializable("bagOrderInfo");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bag_detail, container, false);
        recyclerView = view.findViewById(R.id.bag_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 0, 0));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.detail));
    }

    @Override
    public boolean shouldRefresh() {
        presenter.loadDetail(bagOrderInfo.getBagId());
        return false;
    }

    @Override
    public void showDetailList(final List<BaseBean> items) {
        recyclerView.setVisibility(View.VISIBLE);
        // A new adapter is built on each call and replaces the previous one, so the list is
        // redrawn from items.
        MultiItemTypeAdapter<BaseBean> adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        adapter.addItemViewDelegate(new ItemViewDelegate<BaseBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.parking_info_simple_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean baseBean, int position) {
                // Only position 0 shows the heading, because the presenter puts the parking items
                // first.
                holder.setVisible(R.id.title_tv, position == 0);
                // Each parking row shows a divider unless the next item is a record: for [P, P,
                // R], position 0 shows it and position 1 hides it. A parking row at the end of the
                // list shows it.
                holder.setVisible(R.id.divider_line, position + 1 >= items.size() || !(items.get(position + 1) instanceof BagRecord));
                // isForViewType routes only ParkingInfo items to this delegate, matching this
                // cast.
                ParkingInfo parkingInfo = (ParkingInfo) baseBean;
                holder.setText(R.id.parking_name_tv, parkingInfo.getParkingName());
                holder.setText(R.id.parking_addr_tv, parkingInfo.getParkingAddr());
            }

            @Override
            public boolean isForViewType(BaseBean baseBean, int position) {
                return baseBean instanceof ParkingInfo;
            }
        });

        adapter.addItemViewDelegate(new ItemViewDelegate<BaseBean>() {

            @Override
            public int getItemViewLayoutId() {
                return R.layout.user_bag_detail_list_item_layout;
            }

            @Override
            public void convert(ViewHolder holder, BaseBean baseBean, int position) {
                BagRecord bagRecord = (BagRecord) baseBean;
                // The heading appears only on the first record that follows a parking item: for
                // [P, R, R], position 1 shows it and position 2 does not.
                holder.setVisible(R.id.title_tv, position - 1 >= 0 && items.get(position - 1) instanceof ParkingInfo);
                holder.setText(R.id.title_tv, getString(R.string.bag_month_order));
                // A record with no order number shows only the private-order tip and hides
                // root_layout.
                if (!TextUtils.isEmpty(bagRecord.getOrderNo())) {
                    holder.setVisible(R.id.private_order_tip_tv, false);
                    holder.setText(R.id.bag_time_tv, bagRecord.getPurchaseTime());
                    holder.setText(R.id.effective_date_tv, getString(R.string.effective_date, bagRecord.getValidDate()));
                    holder.setText(R.id.pay_method_tv, getString(R.string.pay_type_colon, bagRecord.getPayType()));
                    holder.setText(R.id.order_no_tv, getString(R.string.order_no_format, bagRecord.getOrderNo()));

                    String state = "";
                    // Order states 2 to 5 map to labels; state 3 also appends the refunded amount,
                    // converted from fen. Any other state leaves the label empty.
                    if (bagRecord.getOrderState() == 2) {
                        state = getString(R.string.cancelling);
                    } else if (bagRecord.getOrderState() == 3) {
                        state = getString(R.string.refund_success) + getString(R.string.rmb_sign) + AmountUtils.fen2yuan(bagRecord.getRefundMoney());
                    } else if (bagRecord.getOrderState() == 4) {
                        state = getString(R.string.expired);
                    } else if (bagRecord.getOrderState() == 5) {
                        state = getString(R.string.use_up);
                    }
                    // Positive refund money is shown as a separate part-refund line for every
                    // state except 3, whose label already carries the amount.
                    if (bagRecord.getOrderState() != 3 && bagRecord.getRefundMoney() > 0) {
                        holder.setVisible(R.id.part_refund_tv, true);
                        holder.setText(R.id.part_refund_tv, getString(R.string.part_refund_s, AmountUtils.fen2yuan(bagRecord.getRefundMoney())));
                    } else {
                        holder.setVisible(R.id.part_refund_tv, false);
                    }
                    // The " | " separator is added only after a non-empty label, giving either
                    // "label | ¥price" or just "¥price".
                    state = !TextUtils.isEmpty(state) ? (state + " | ") : state;
                    holder.setText(R.id.pay_money_and_bag_state_tv, state +
                            getString(R.string.rmb_sign) + AmountUtils.fen2yuan(bagRecord.getPrice(), false));
                } else {
                    holder.setVisible(R.id.private_order_tip_tv, true);
                    holder.setVisible(R.id.root_layout, false);
                }
            }

            @Override
            public boolean isForViewType(BaseBean baseBean, int position) {
                return baseBean instanceof BagRecord;
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only parking items respond to taps; record rows do nothing.
                if (items.get(position) instanceof ParkingInfo) {
                    ParkingInfo parkingInfo = (ParkingInfo) items.get(position);
                    Intent intent = new Intent(getActivity(), ParkingDetailActivity.class);
                    intent.putExtra("park_id", parkingInfo.getParkId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
