/*
 * Hosts the QR scanning fragment and forwards the launching intent's "bundle" extra as that
 * fragment's arguments.
 */
package com.hikvision.park.qrcode;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

public class ScanQRCodeActivity extends BaseActivity {

	private ScanQRCodeFragment scanFragment;

	@Override
	protected void getIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		scanFragment = new ScanQRCodeFragment();
		scanFragment.setArguments(bundle);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scan_qrcode);
		FragmentManager fm = getSupportFragmentManager();
		// After recreation the fragment manager restores the existing fragment, so adding it only
		// on a fresh start avoids a second copy in ui_container.
		if (savedInstanceState == null) {
			ActivityUtils.addFragmentToActivity(fm, scanFragment, R.id.ui_container);
		}
	}

	@Override
	protected void loadData(){}
}
