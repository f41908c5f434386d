/*
 * Reads a lock code from a text field and, on confirm, sends an add request with the owner role.
 * The screen closes on success and shows the error as a toast otherwise.
 */
package com.hikvision.park.adminlock.add;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cloud.api.ApiClient;
import com.cloud.api.exception.ApiException;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.luzhai.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Adds a parking lock by its code, typed by hand.
 */
public class AddLockActivity extends BaseActivity {

    /**
     * The role code sent with every add request from this screen.
     */
    private static final int ROLE_OWNER = 1;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_lock);
        setToolbarTitle(getString(R.string.add_lock));
        EditText codeEt = findViewById(R.id.lock_code_et);
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String code = codeEt.getText().toString().trim();
            // Blank or whitespace-only input sends nothing and gives no feedback.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // The trimmed code is passed in both code positions, with an empty address. Server
            // errors show their own message, and any other failure shows a generic one. The
            // subscription is kept so that it ends with the activity.
            disposables.add(ApiClient.getInstance(this).addLock(code, ROLE_OWNER, "", code).subscribe(result -> {
                ToastUtils.showShortToast(this, R.string.add_lock_success, true);
                finish();
            }, throwable -> ToastUtils.showShortToast(this, throwable instanceof ApiException
                    ? ((ApiException) throwable).getErrorMessage() : getString(R.string.server_or_network_error), false)));
        });
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending request from toasting or finishing an activity that is already
        // destroyed.
        disposables.dispose();
    }
}
