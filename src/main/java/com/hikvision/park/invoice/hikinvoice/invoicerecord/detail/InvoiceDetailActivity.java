/*
 * Hosts InvoiceDetailFragment. getIntentData hands the intent's "bundle" extra to the fragment as
 * its arguments, and initView places the fragment in ui_container.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class InvoiceDetailActivity extends BaseActivity {

    private InvoiceDetailFragment fragment;

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");

        fragment = new InvoiceDetailFragment();
        fragment.setArguments(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice);
        // Adds the fragment only on a fresh start, because a restored state already carries it in
        // the fragment manager.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void loadData() {}
}
