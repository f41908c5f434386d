/*
 * Shows one parking record. getIntentData keeps the "bundle" extra, and loadData sends its three
 * keys to fetch the record. show then fills in the plate, park name, entry and exit times,
 * duration, remaining fee and state. The views are filled once, when the answer arrives, and never
 * refreshed.
 */
package com.hikvision.park.park;

import android.os.Bundle;
import android.widget.TextView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A parking record's details, from the server for the "bundle"'s unique_id, park_id and
 * record_id.
 */
public class ParkRecordDetailActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * loadData reads this, so getIntentData must have stored it before loadData runs.
     */
    private Bundle bundle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_park_record_detail);
        setToolbarTitle(getString(R.string.park_record_detail));
    }

    @Override
    protected void getIntentData() {
        bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void loadData() {
        // The last two arguments are always null here. On error the views keep their layout
        // defaults and the error is only logged.
        disposables.add(ApiClient.getInstance(this).fetchParkRecordByKey(bundle.getString("unique_id"),
                bundle.getLong("record_id"), bundle.getLong("park_id"), null, null)
                .subscribe(this::show, PLog::e));
    }

    /**
     * Each view is looked up again by id. The fee comes from getShouldPayLeft in fen and is turned
     * into yuan. A null state becomes 0, which, like any value other than 1 or 3, shows the
     * arrears text.
     */
    private void show(ParkRecordInfo record) {
        ((TextView) findViewById(R.id.plate_num_tv)).setText(record.getPlateNo());
        ((TextView) findViewById(R.id.park_name_tv)).setText(record.getParkingName());
        ((TextView) findViewById(R.id.park_in_time_tv)).setText(record.getParkStartTime());
        ((TextView) findViewById(R.id.park_out_time_tv)).setText(record.getParkEndTime());
        ((TextView) findViewById(R.id.park_total_time_tv)).setText(record.getParkPeriodTime());
        ((TextView) findViewById(R.id.fee_tv)).setText(getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(record.getShouldPayLeft())));
        // 1 ongoing, 2 arrears, 3 finished.
        int state = record.getParkState() != null ? record.getParkState() : 0;
        ((TextView) findViewById(R.id.park_state_tv)).setText(
                state == 1 ? R.string.ing : state == 3 ? R.string.finished : R.string.parking_arrears);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the fetch if it has not answered yet, so show never runs on a destroyed
        // activity.
        disposables.dispose();
    }
}
