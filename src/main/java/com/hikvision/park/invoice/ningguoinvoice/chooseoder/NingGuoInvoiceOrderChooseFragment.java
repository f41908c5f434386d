/*
 * Shows invoiceable orders as a month-grouped list, with a check-all box, a running count and
 * amount, and a next button, and forwards each user action to the presenter, which answers through
 * the view interface. Row clicks reach the presenter by position; it toggles choice flags on the
 * shared order list, then calls updateSummary and notifyOrdersChanged. Scrolling down near the end
 * asks for the next page. The next button makes the presenter gather the chosen orders and call
 * openInvoiceView, which starts the invoice screen for a result; a true "invoice_result" sets
 * refreshOnResume so the list reloads from the start on return.
 */
package com.hikvision.park.invoice.ningguoinvoice.chooseoder;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.NingGuoInvoiceOrder;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.SpanStringUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.invoice.ningguoinvoice.admininvoice.NingGuoInvoiceViewActivity;
import com.hikvision.park.luzhai.R;

import java.util.List;

public class NingGuoInvoiceOrderChooseFragment extends
		BaseMvpFragment<NingGuoInvoiceOrderChoosePresenter> implements
		NingGuoInvoiceOrderChooseView {

	private RecyclerView recordList;
	private FrameLayout emptyLayout;
	private RelativeLayout nextLayout;
	private CheckBox checkAllBox;
	private TextView countText;
	private TextView amountText;
	private Button nextButton;
	/**
	 * Kept so a later showOrders call can remove the old sticky header decoration before adding
	 * one for the new adapter.
	 */
	private RecyclerView.ItemDecoration headersDecor;
	/**
	 * 跳转后 是否要刷新
	 */
	private boolean refreshOnResume;

	/**
	 * Only the position is passed on; the presenter looks the order up in its own list.
	 */
	private NingGuoRecordListStickyAdapter.OnOrderClickListener itemClickListener = new NingGuoRecordListStickyAdapter.OnOrderClickListener() {
		@Override
		public void onOrderClick(NingGuoInvoiceOrder order, int position) {
			presenter.onOrderClick(position);
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_choose_park_record, container, false);
		recordList = view.findViewById(R.id.park_record_list_rv);
		recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
		recordList.addItemDecoration(new RecyclerViewDivider(getActivity(),
				LinearLayoutManager.HORIZONTAL, DensityUtils
				.dp2px(getResources(), 1), getResources().getColor(
				R.color.navigation_divider_line_color)));
		emptyLayout = view.findViewById(R.id.empty_view_fl);
		TextView emptyTipText = emptyLayout.findViewById(R.id.empty_tip_tv);
		emptyTipText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.list_empty_no_order, 0, 0);
		emptyTipText.setText(R.string.no_park_record_for_invoice);
		nextLayout = view.findViewById(R.id.next_layout);

		countText = view.findViewById(R.id.count_tv);
		amountText = view.findViewById(R.id.amount_tv);

		// Start from zero totals and hide the bottom bar; showOrders reveals it once orders
		// arrive.
		updateTotals(0, 0);
		nextLayout.setVisibility(View.GONE);

		nextButton = view.findViewById(R.id.next_btn);
		// Stays disabled until updateSummary reports a non-zero count, so this button never
		// submits an empty selection.
		nextButton.setEnabled(false);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				presenter.submit();
			}
		});
		FrameLayout checkAllLayout = view.findViewById(R.id.check_all_layout);
		// The box is flipped by hand before the presenter call. The presenter's updateSummary then
		// sets it again, and the box ends up unticked unless every order got chosen, for example
		// when some orders belong to another subject.
		checkAllLayout.setOnClickListener(v -> {
			boolean currentChecked = checkAllBox.isChecked();
			checkAllBox.setChecked(!currentChecked);
			presenter.selectAll(!currentChecked);
		});
		// Looked up after the listener is set; the lambda reads the field only on a click, by
		// which time it is assigned.
		checkAllBox = view.findViewById(R.id.all_chk);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setToolbarTitle(getString(R.string.invoice));

		// Set by onActivityResult; cleared before reloading so one invoice result causes only one
		// reload.
		if (refreshOnResume) {
			refreshOnResume = false;
			// 0 asks the presenter for a full reload rather than a next page.
			presenter.refresh(0L);
		}
	}

	@Override public boolean shouldRefresh() {
		presenter.refresh(0L);
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Cleared first so only the items of this menu resource remain.
		menu.clear();
		inflater.inflate(R.menu.explain_invoice, menu);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; openInvoiceView launches with code 1. A result without
		// data leaves the flag as it was.
		if (data != null) {
			// 该开票结果为开票后返回的
			refreshOnResume = data.getBooleanExtra("invoice_result",
					false);
		}
	}

	private SpannableString buildColorSpan(int start, int end, String fullText){
		SpannableString colorStr = SpanStringUtils.getColorSpanStr(fullText,
				getResources().getColor(R.color.invoice_statistics),
				start,
				end);
		return colorStr;
	}

	/**
	 * Fills both totals and colours only the inserted value: the formatted count is searched for
	 * in the full sentence and that range is spanned, so a count string of length 3 found at index
	 * 4 colours characters 4 to 7. The amount goes through AmountUtils.fen2yuan and the RMB format
	 * before the same search.
	 */
	private void updateTotals(int count, int amount) {
		String countStr = getString(R.string.count_with_unit, count);
		String countText = getString(R.string.choose_record_count_total, countStr);
		int start = countText.indexOf(countStr);
		this.countText.setText(buildColorSpan(start, start + countStr.length(), countText));
		String amountStr = getString(R.string.rmb_sign_format,
				AmountUtils.fen2yuan(amount));
		String amountText = getString(R.string.choose_record_amount_total,
				amountStr);
		start = amountText.indexOf(amountStr);
		this.amountText.setText(buildColorSpan(start, start + amountStr.length(), amountText));
	}

	@Override
	public NingGuoInvoiceOrderChoosePresenter createPresenter() {
		return new NingGuoInvoiceOrderChoosePresenter();
	}

	@Override
	public void showOrders(List<NingGuoInvoiceOrder> orders) {
		recordList.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		nextLayout.setVisibility(View.VISIBLE);

		// A fresh layout manager and adapter are set on every call; the adapter holds the
		// presenter's own list, so later appends need only notifyOrdersChanged.
		recordList.setLayoutManager(new LinearLayoutManager(getActivity()));
		NingGuoRecordListStickyAdapter adapter =
				new NingGuoRecordListStickyAdapter(orders, getActivity());
		adapter.setOnOrderClickListener(itemClickListener);
		// A list shown again replaces the headers of the one before.
		if (headersDecor != null) {
			recordList.removeItemDecoration(headersDecor);
		}
		headersDecor = new StickyHeaderDecoration(
				adapter);
		recordList.addItemDecoration(headersDecor);
		recordList.setAdapter(adapter);
		// setOnScrollListener replaces the listener from an earlier call, so only one next-page
		// trigger is active.
		recordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
			// Direction of the latest scroll step; stopping after scrolling up does not load more.
			boolean scrolledDown = false;
			@Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
				// Example: with 30 items the last fully visible position must be at least 25 when
				// scrolling stops.
				if (newState == RecyclerView.SCROLL_STATE_IDLE &&
						(manager.findLastCompletelyVisibleItemPosition() >= (manager.getItemCount() - 5))) {
					if (scrolledDown) {
						presenter.loadMore();
					}
				}

			}

			@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				scrolledDown = (dy > 0);
			}
		});
	}

	@Override
	public void notifyOrdersChanged() {
		// Redraws every row, since refreshSelection may change enable flags across the whole list.
		recordList.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Also sets the check-all box to the presenter's verdict, overriding the hand flip done in the
	 * check-all click.
	 */
	@Override public void updateSummary(int count, int amount, boolean isChecked) {
		updateTotals(count, amount);
		checkAllBox.setChecked(isChecked);
		nextButton.setEnabled(count != 0);
	}

	@Override
	public void showNoMore() {
	}

	@Override
	public void showCannotChooseToast() {
		ToastUtils.showShortToast(getActivity(),
				R.string.record_cannot_choose, false);
	}

	@Override
	public void showEmpty() {
		recordList.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.GONE);
	}

	/**
	 * Packs the joined bill numbers, type names and type codes, the subject and its id, the total
	 * and the rate into extras; request code 1 brings the result back to onActivityResult.
	 */
	@Override public void openInvoiceView(String ids, String typeName, String busiTypes, String subject, long subjectId, int totalAmount, String rate) {
		Intent intent = new Intent(getActivity(),
				NingGuoInvoiceViewActivity.class);
		Bundle data = new Bundle();
		data.putString("bill_no", ids);
		data.putString("busi_type_text", typeName);
		data.putString("busi_type", busiTypes);
		data.putString("invoice_subject", subject);
		data.putLong("invoice_subject_id", subjectId);
		data.putInt("total_invoice_amout", totalAmount);
		data.putString("rate", rate);
		intent.putExtras(data);
		startActivityForResult(intent, 1);
	}
}
