/*
 * Reads the lot id from the intent, requests that lot through ApiClient when data loads, and fills
 * the name and address fields from the answer. The request is held in a CompositeDisposable that
 * is disposed when the activity is destroyed.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A parking lot's details ("park_id"), from the server.
 */
public class ParkingDetailActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private long parkId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_detail);
        setToolbarTitle(getString(R.string.parking_detail));
    }

    @Override
    protected void getIntentData() {
        // A missing extra leaves 0, and that id is requested as is.
        parkId = getIntent().getLongExtra("park_id", 0);
    }

    @Override
    protected void loadData() {
        // Errors are only logged through PLog, and the fields are left untouched.
        disposables.add(ApiClient.getInstance(this).fetchParkingById(parkId).subscribe(this::show, PLog::e));
    }

    private void show(ParkingInfo parking) {
        ((TextView) findViewById(R.id.parking_name_tv)).setText(parking.getParkingName());
        ((TextView) findViewById(R.id.parking_addr_tv)).setText(parking.getParkingAddr());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
