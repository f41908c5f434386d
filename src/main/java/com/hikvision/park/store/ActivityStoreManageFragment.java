/*
 * Shows the activity-code management home with three actions: scanning a code, manual entry and
 * the consumed-code list. Scanning first checks the camera permission under request code 2,
 * opening the scanner when allowed and a settings prompt when denied; the permission result
 * callback repeats that choice. The other two actions replace this page in ui_container with a new
 * fragment and push the change on the back stack, so back returns here.
 */
package com.hikvision.park.store;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.qrcode.ScanQRCodeActivity;

/**
 * 活动码管理首页
 *
 */
public class ActivityStoreManageFragment extends BaseFragment {
    /**
     * Kept so a visible prompt can be dismissed before a new one is shown.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ui_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 弹出提示开启相机权限的对话框
     */
    private void showCameraPermissionDialog() {
        // Dismissing the earlier dialog keeps repeated denials from stacking several prompts.
        if (confirmDialog != null && !confirmDialog.isHidden()) {
            confirmDialog.dismiss();
        }
        confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.open_camera_permission));
        confirmDialog.setButtonTexts(getString(com.hikvision.common.R.string.cancel), getString(R.string.open_permission));
        confirmDialog.setOnConfirmListener(confirmed -> {
            if (confirmed) {
                // Only the confirm button acts; cancel just closes the dialog.
                new OpenPermissionSettingHelper().openPermissionSetting(activity);
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 检查相机权限，然后进行扫码操作
     */
    public void checkCameraAndScan() {
        PermissionUtils.checkPermissionStatus(this, 2,
                new PermissionUtils.OnPermissionStateListener() {
                    @Override
                    public void onPermissionStateListener(int requestCode, int permission) {
                        // State 2 tracks a home_scan event and opens the scanner, state 1 shows
                        // the settings prompt, and any other state does nothing here.
                        switch (permission) {
                            case 2:
                                AnalyticsHelper.trackEvent(activity, "home_scan");
                                Intent intent = new Intent(activity, ScanQRCodeActivity.class);
                                startActivity(intent);
                                break;
                            case 1: // 被拒绝权限
                                showCameraPermissionDialog();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_store_manage, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same request code as checkCameraAndScan; an empty result array counts as a denial and
        // shows the prompt.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(activity, ScanQRCodeActivity.class));
            } else {
                showCameraPermissionDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume, so the title is restored when a pushed fragment is popped and this
        // page shows again.
        setToolbarTitle(getString(R.string.activity_store_manage));
    }

    @OnClick({R.id.scan_activity_code_tv, R.id.enter_manually_btn, R.id.consumed_activity_code_btn})
    public void onViewClicked(View view) {
        // Stays null for the scan button, which acts in place, so only the two fragment buttons
        // lead to replaceFragment.
        BaseMvpFragment<ActivityCodePresenter> fragment = null;
        switch (view.getId()) {
            case R.id.scan_activity_code_tv:
                checkCameraAndScan();
                break;
            case R.id.enter_manually_btn://手动输入
                fragment = new ManualInputFragment();
                break;
            case R.id.consumed_activity_code_btn:
                fragment = new ConsumedActivityCodeListFragment();
                break;
            default:
                break;
        }
        if (fragment != null) {
            replaceFragment(fragment);
        }
    }
}
