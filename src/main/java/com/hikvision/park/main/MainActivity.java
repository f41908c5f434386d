/*
 * Adds MineFragment on first creation and, when the intent carries a positive
 * "privacy_policy_version", opens a ConfirmDialog about it. Agreeing stores that version in
 * SPUtils under PRIVACY_POLICY_VERSION, and disagreeing closes the screen.
 */
package com.hikvision.park.main;

import android.os.Bundle;

import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.mine.MineFragment;

/**
 * The main screen: the Mine page. Handed a newer privacy-policy version, it asks the user to
 * accept it first.
 */
public class MainActivity extends BaseActivity {

    private int privacyPolicyVersion;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        setToolbarTitle(getString(R.string.app_name));
        if (savedInstanceState == null) {
            // Skipped after recreation, when the fragment manager brings back the earlier
            // MineFragment.
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), new MineFragment(), R.id.ui_container);
        }
    }

    @Override
    protected void getIntentData() {
        // A missing extra means 0, and 0 shows no dialog.
        privacyPolicyVersion = getIntent().getIntExtra("privacy_policy_version", 0);
    }

    @Override
    protected void loadData() {
        if (privacyPolicyVersion > 0) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setMessage(getString(R.string.privacy_policy_updated));
            dialog.setButtonTexts(getString(R.string.disagree), getString(R.string.agree));
            dialog.setOnConfirmListener(agreed -> {
                if (agreed) {
                    SPUtils.put(this, "PRIVACY_POLICY_VERSION", privacyPolicyVersion);
                } else {
                    // Nothing is stored when the user refuses, so the same version is asked about
                    // again the next time it is passed in.
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), null);
        }
    }
}
