/*
 * Shows the invoice figures handed in through intent extras and submits an invoice request with
 * the entered title, optional taxpayer id and phone. initView reads those extras, so it relies on
 * getIntentData having stored them first. A successful submission sets RESULT_OK and closes the
 * screen; a failure only shows a toast.
 */
package com.hikvision.park.invoice.ningguoinvoice.admininvoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.cloud.api.exception.ApiException;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The invoice of the chosen bills: their subject, business, amount and rate, and the title to
 * issue it to (a company when a taxpayer id is given, else a person). Submitting returns
 * "invoice_result".
 */
public class NingGuoInvoiceViewActivity extends BaseActivity {

    /**
     * Codes sent as the first argument of submitInvoice.
     */
    private static final int TITLE_COMPANY = 1;
    private static final int TITLE_PERSON = 2;

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The whole extras bundle, kept as is and read by key both when displaying and when
     * submitting.
     */
    private Bundle extras;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ning_guo_invoice_view);
        setToolbarTitle(getString(R.string.invoice));
        ((TextView) findViewById(R.id.invoice_subject_tv)).setText(extras.getString("invoice_subject"));
        ((TextView) findViewById(R.id.busi_type_tv)).setText(extras.getString("busi_type_text"));
        ((TextView) findViewById(R.id.invoice_amount_tv)).setText(getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(extras.getInt("total_invoice_amout"))));
        ((TextView) findViewById(R.id.rate_tv)).setText(extras.getString("rate"));
        findViewById(R.id.submit_btn).setOnClickListener(v -> submit());
    }

    @Override
    protected void getIntentData() {
        extras = getIntent().getExtras();
    }

    @Override
    protected void loadData() {
    }

    private void submit() {
        // All three fields are trimmed, so a field holding only whitespace counts as empty.
        String title = ((EditText) findViewById(R.id.invoice_title_et)).getText().toString().trim();
        String taxpayerId = ((EditText) findViewById(R.id.taxpayer_id_et)).getText().toString().trim();
        String phone = ((EditText) findViewById(R.id.phone_et)).getText().toString().trim();
        // The title and phone are required; the taxpayer id may be left blank.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(this, R.string.invoice_input_empty, false);
            return;
        }
        // An empty taxpayer id picks TITLE_PERSON (2), and any other value picks TITLE_COMPANY
        // (1). The amount is "total_invoice_amout" exactly as passed in, and the blank strings and
        // the null fill the positions this screen does not collect.
        disposables.add(ApiClient.getInstance(this).submitInvoice(TextUtils.isEmpty(taxpayerId) ? TITLE_PERSON : TITLE_COMPANY,
                extras.getInt("total_invoice_amout"), title, taxpayerId, extras.getString("bill_no"), extras.getString("busi_type"),
                phone, "", "", "", null, extras.getLong("invoice_subject_id"), extras.getString("busi_type_text"))
                .subscribe(result -> {
                    ToastUtils.showShortToast(this, R.string.invoice_submitted, true);
                    setResult(RESULT_OK, new Intent().putExtra("invoice_result", true));
                    finish();
                }, throwable -> ToastUtils.showShortToast(this, throwable instanceof ApiException
                        ? ((ApiException) throwable).getErrorMessage() : getString(R.string.server_or_network_error), false)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished submission, so its callbacks do not run against a destroyed
        // activity.
        disposables.dispose();
    }
}
