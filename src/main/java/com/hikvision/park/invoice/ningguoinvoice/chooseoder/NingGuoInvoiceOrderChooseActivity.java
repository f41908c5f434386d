/*
 * Hosts the order-choosing fragment in the common container layout. initView always builds a
 * fragment but adds it only on a fresh start, since after recreation the fragment manager restores
 * the earlier one and the new instance is simply dropped.
 */
package com.hikvision.park.invoice.ningguoinvoice.chooseoder;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class NingGuoInvoiceOrderChooseActivity extends BaseActivity {

	@Override
	protected void getIntentData() {

	}

	@Override protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common);
		NingGuoInvoiceOrderChooseFragment fragment = new NingGuoInvoiceOrderChooseFragment();
		if (savedInstanceState == null) {
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.ui_container);
		}

	}

	@Override
	protected void loadData() {

	}
}
