/*
 * Binds invoice orders into RecyclerView rows and supplies sticky month headers through
 * StickyHeaderAdapter. Rows whose header ids match share one header, and the id comes from the
 * digits in each order's bargain month text. The adapter keeps the caller's list reference, so the
 * presenter's edits show after a data-change notification. Row colours and the check drawable
 * follow the enable and choose flags that the presenter sets.
 */
package com.hikvision.park.invoice.ningguoinvoice.chooseoder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.NingGuoInvoiceOrder;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NingGuoRecordListStickyAdapter extends RecyclerView.Adapter<ViewHolder> implements StickyHeaderAdapter<ViewHolder> {
	private List<NingGuoInvoiceOrder> orders;
	private Context context;

	private OnOrderClickListener onOrderClickListener;
	public NingGuoRecordListStickyAdapter(List<NingGuoInvoiceOrder> orders,
										  Context context) {
		this.orders = orders;
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		// A single row type; headers are drawn by the sticky decoration, not by extra view types.
		return 0;
	}

	@Override
	public long getHeaderId(int position) {
		// The digit string is parsed with Integer.valueOf, which throws NumberFormatException if
		// it is empty or too long for an int.
		return Integer.valueOf(StringUtils.getDigitsFromText(orders.get(position).getBargainMonth()));
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.ning_guo_invoice_bag_order_list_item_layout, parent, false);

		return new ViewHolder(parent.getContext(), view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The handler is attached on each bind and reads getLayoutPosition at click time, so a row
		// moved since binding reports its current position; without a listener, rows get no
		// handler.
		if (onOrderClickListener != null){
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onOrderClickListener.onOrderClick(orders.get(holder.getLayoutPosition()), holder.getLayoutPosition());
				}
			});
		}
		bindOrder(holder, orders.get(position));
	}

	@Override
	public int getItemCount() {
		return null != orders ? orders.size() : 0;
	}

	@Override
	public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.bill_record_for_invoice_list_header,
						parent, false);
		return new ViewHolder(parent.getContext(), view);
	}

	@Override
	public void onBindHeaderViewHolder(ViewHolder viewholder, int position) {
		// Header text is the month text of the order at this position, the same field getHeaderId
		// reads.
		viewholder.setText(R.id.head_year_month_tv, orders.get(position).getBargainMonth());
	}

	/**
	 * Every colour is set in both branches, because a recycled holder would otherwise keep the
	 * previous order's colours.
	 */
	private void bindOrder(ViewHolder holder, NingGuoInvoiceOrder order) {
		int grayTextColor;
		if (order.isEnable()) {
			grayTextColor =  context.getResources().getColor(R.color.text_color_shallow_black);
			// 可开发票订单
			// 字体颜色换黑色
			holder.setTextColor(R.id.pay_time_tv,context.getResources().getColor( com.hikvision.common.R.color.shallow_black));
			holder.setTextColor(R.id.plate_no_tv, context.getResources().getColor( com.hikvision.common.R.color.txt_black_color));
			holder.setTextColor(R.id.parking_name_tv,context.getResources().getColor( com.hikvision.common.R.color.txt_black_color));
			holder.setTextColor(R.id.invoice_amount_tv,context.getResources().getColor( com.hikvision.common.R.color.txt_black_color));
		} else {
			// 不可开发票订单
			grayTextColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);;
			holder.setTextColor(R.id.pay_time_tv,
					context.getResources().getColor(R.color.invoice_unenable_title_color));
			holder.setTextColor(R.id.plate_no_tv, grayTextColor);

			holder.setTextColor(R.id.parking_name_tv,grayTextColor);
			holder.setTextColor(R.id.invoice_amount_tv, grayTextColor);
		}
		// The type text takes the branch's base colour: shallow black when enabled, the unenable
		// colour otherwise.
		holder.setTextColor(R.id.invoice_type_tv, grayTextColor);

		// Three check drawables: chosen, unchosen and enabled, or unchosen and disabled.
		int chooseStatus;
		if (order.isChoose()) {
			// 被选中样式
			chooseStatus = R.drawable.chk_selected;
		} else {
			if (order.isEnable()) {
				// 未被选中且可用样式
				chooseStatus = R.drawable.chk_unselected_usable;
			} else {
				// 未被选中且不可用样式
				chooseStatus = R.drawable.chk_unselected_unusable;
			}
		}
		holder.setBackgroundRes(R.id.select_cb, chooseStatus);

		holder.setText(R.id.pay_time_tv, order.getPurchaseTime());
		holder.setText(R.id.plate_no_tv, order.getPlateNo());
		holder.setText(R.id.parking_name_tv, order.getParkingName());
		holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format,
				AmountUtils.fen2yuan(Long.valueOf(order.getInvoiceAmount().intValue()))));
		holder.setText(R.id.invoice_type_tv, order.getBusiTypeText());
	}

	public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
		this.onOrderClickListener = onOrderClickListener;
	}

	public interface OnOrderClickListener{
		/**
		 * Receives the clicked order and its layout position at click time.
		 */
		void onOrderClick(NingGuoInvoiceOrder bean, int position);
	}
}
