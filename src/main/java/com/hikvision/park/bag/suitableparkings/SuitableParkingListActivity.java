/*
 * Lists the parking lots of a package group whose id comes from the intent. The list is set up
 * empty first and then filled with one row per lot when the server answers. Failures are only
 * logged, so the list stays blank.
 */
package com.hikvision.park.bag.suitableparkings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The parking lots a package group ("group_id") covers: name and address.
 */
public class SuitableParkingListActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays 0 when the intent has no "group_id", and the request is still made with that value.
     */
    private long groupId;
    private RecyclerView listRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
        setToolbarTitle(getString(R.string.suitable_parkings));
        listRv = findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new RecyclerViewDivider(this, 0, 0, 0));
    }

    @Override
    protected void getIntentData() {
        groupId = getIntent().getLongExtra("group_id", 0);
    }

    @Override
    protected void loadData() {
        // Each response builds a new adapter from its list instead of updating an existing one.
        // The subscription is kept so that onDestroy can cancel it.
        disposables.add(ApiClient.getInstance(this).fetchParking(groupId).subscribe(response ->
                listRv.setAdapter(new CommonAdapter<ParkingInfo>(this, R.layout.item_parking, response.getList()) {
                    @Override
                    protected void convert(ViewHolder holder, ParkingInfo parking, int position) {
                        // Each row shows only the lot's name and address.
                        holder.setText(R.id.parking_name_tv, parking.getParkingName());
                        holder.setText(R.id.parking_addr_tv, parking.getParkingAddr());
                    }
                }), PLog::e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps a late response from touching the views of a destroyed activity.
        disposables.dispose();
    }
}
