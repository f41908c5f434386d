/*
 * Lets the user tick plates from their list and returns the ticked ones. getIntentData reads the
 * selection mode and business type. loadData fetches the plates for that business type, and show
 * builds a list whose check boxes edit the shared chosen list. Confirming sends chosen back as the
 * "plate_infos" extra with RESULT_OK and closes the screen.
 */
package com.hikvision.park.user.vehicle.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.ApiClient;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.util.PlateNoFormatter;
import com.hikvision.park.luzhai.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's plates, to choose from ("bundle": choose_mode, is_support_multiple, busi_type):
 * confirming returns the chosen ones as "plate_infos".
 */
public class PlateListActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Ticked plates in tick order; in single mode it holds at most one. contains and remove match
     * by PlateInfo.equals.
     */
    private final ArrayList<PlateInfo> chosen = new ArrayList<>();
    private boolean multiple;
    private int busiType;
    private RecyclerView listRv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plate_list);
        setToolbarTitle(getString(R.string.choose_plate));
        listRv = findViewById(R.id.list_rv);
        listRv.setLayoutManager(new LinearLayoutManager(this));
        listRv.addItemDecoration(new RecyclerViewDivider(this, 0, 0, 0));
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("plate_infos", chosen));
            finish();
        });
    }

    @Override
    protected void getIntentData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle means single choice and business type 0.
        multiple = bundle != null && bundle.getBoolean("is_support_multiple");
        busiType = bundle == null ? 0 : bundle.getInt("busi_type");
    }

    @Override
    protected void loadData() {
        // Errors are only logged; the list then stays empty, and confirming returns whatever is in
        // chosen.
        disposables.add(ApiClient.getInstance(this).fetchPlates(busiType).subscribe(response -> show(response.getList()), PLog::e));
    }

    private void show(List<PlateInfo> plates) {
        listRv.setAdapter(new CommonAdapter<PlateInfo>(this, R.layout.item_plate_choice, plates) {
            @Override
            protected void convert(ViewHolder holder, PlateInfo plate, int position) {
                CheckBox checkBox = holder.getView(R.id.plate_chk);
                checkBox.setText(PlateNoFormatter.format(getResources(), plate.getPlateNo()));
                // The listener is cleared before setChecked so that restoring a recycled box does
                // not fire the previous row's listener and edit chosen.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(chosen.contains(plate));
                checkBox.setOnCheckedChangeListener((button, checked) -> {
                    // Unticking only removes the plate; no redraw is needed because no other row
                    // changes.
                    if (!checked) {
                        chosen.remove(plate);
                        return;
                    }
                    // In single mode a new tick replaces the old one: ticking B while A is chosen
                    // leaves only B, and notifyDataSetChanged then unticks A's box. In multiple
                    // mode the plate is only appended.
                    if (!multiple) {
                        chosen.clear();
                    }
                    chosen.add(plate);
                    notifyDataSetChanged();
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
