/*
 * Lists the merchant's invoices, read-only. After initView builds the RecyclerView, loadData
 * fetches page 0 with up to PAGE_SIZE entries. It then sets an adapter that fills each row with
 * the title, the amount in yuan, a status label and the request time. The pending request is kept
 * in disposables and dropped in onDestroy.
 */
package com.hikvision.park.merchant.invoice;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The merchant's invoices: title, amount, state and when each was asked for.
 */
public class MerchantInvoiceActivity extends BaseActivity {

    /**
     * Only page 0 is requested, so invoices beyond this count are never shown.
     */
    private static final int PAGE_SIZE = 100;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView listRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        setToolbarTitle(getString(R.string.merchant_invoice));
        listRv = findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new RecyclerViewDivider(this, 0, 0, 0));
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
        // A failure is only logged; the list then gets no adapter and shows nothing.
        disposables.add(ApiClient.getInstance(this).getMerchantInvoiceList(0, PAGE_SIZE).subscribe(page ->
                listRv.setAdapter(new CommonAdapter<InvoiceInfo>(this, R.layout.item_merchant_invoice, page.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, InvoiceInfo invoice, int position) {
                        holder.setText(R.id.invoice_title_tv, invoice.getInvoiceTitle());
                        // The amount arrives in fen, and fen2yuan turns it into yuan before it
                        // goes into the currency-sign format; for example, 1250 fen stands for
                        // 12.5 yuan.
                        holder.setText(R.id.invoice_amount_tv, getString(R.string.rmb_sign_format, AmountUtils.fen2yuan(invoice.getInvoiceAmount())));
                        // Status 2 reads as success and 1 as in process; every other value,
                        // including 0 or any unknown code, reads as failed.
                        holder.setText(R.id.invoice_state_tv, getString(invoice.getInvoiceStatus() == 2 ? R.string.invoice_status_success
                                : invoice.getInvoiceStatus() == 1 ? R.string.invoice_status_process : R.string.invoice_status_fail));
                        holder.setText(R.id.invoice_request_time_tv, invoice.getInvoiceRequestTime());
                    }
                }), PLog::e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a list request that is still running once the activity is gone.
        disposables.dispose();
    }
}
