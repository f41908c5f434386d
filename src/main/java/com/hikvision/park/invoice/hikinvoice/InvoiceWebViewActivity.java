/*
 * Hosts CommonWebViewFragment under a toolbar and passes it the invoice address as "web_url"; both
 * the title and the address come from the intent.
 */
package com.hikvision.park.invoice.hikinvoice;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.activity.CommonWebViewFragment;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

/**
 * An invoice's web page ("invoice_url"), titled by "title".
 */
public class InvoiceWebViewActivity extends BaseActivity {

    private String title;
    private String url;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view);
        // A missing "title" extra passes null here.
        setToolbarTitle(title);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString("web_url", url);
        fragment.setArguments(args);
        // Runs only on a first start: after recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("invoice_url");
    }

    @Override
    protected void loadData() {
    }
}
