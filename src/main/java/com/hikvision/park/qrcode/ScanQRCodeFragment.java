/*
 * Scans QR codes with a ZXing camera view, hands each result to the presenter and shows the
 * outcome through ScanQRCodeView callbacks. The business type from the arguments picks the path:
 * with 1, the code is fetched directly as a lock serial and a manual-add menu item appears; any
 * other value sends the code for general parsing. Camera permission is checked in onCreate, before
 * the view exists; cameraGranted then gates the camera in onStart and onResume, and a grant that
 * arrives later starts scanning directly. Most outcomes toast and finish the activity; a found
 * lock swaps in the confirm-add screen.
 */
package com.hikvision.park.qrcode;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.cloud.api.bean.ActivityCodeInfo;
import com.cloud.api.bean.HikLock;
import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.adminlock.add.AddLockActivity;
import com.hikvision.park.adminlock.add.ConfirmAddLockFragment;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.FeatureSwitches;
import com.hikvision.park.common.dialog.BaseDialogFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.luzhai.R;

public class ScanQRCodeFragment
		extends BaseMvpFragment<ScanQRCodePresenter>
		implements ScanQRCodeView, QRCodeView.Delegate {

	private ConfirmDialog confirmDialog;

	/**
	 * Set when the check reports state 2 or the request result is granted; until then the
	 * lifecycle methods leave the camera off.
	 */
	private boolean cameraGranted = false;

	private ZXingView scanView;

	private CheckBox flashCheckBox;

	/**
	 * 业务类型，1-添加车位锁
	 */
	private int businessType = -1;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Stays -1 when the argument is missing, which takes the general parsing path.
			businessType = arguments.getInt("scan_business_type", -1);
		}
		// Runs before onCreateView, so scanView can still be null when a grant arrives; startScan
		// checks for that.
		requestCameraPermission();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View contentView = inflater.inflate(R.layout.fragment_scan_qrcode, container, false);
		scanView = contentView.findViewById(R.id.zxingview);
		scanView.setDelegate(this);
		// Joins the labels of the enabled features with a full-width comma. Example: coupons and
		// activity codes on and locks off gives the coupon label, a comma, then the activity
		// label. With none enabled, an empty string goes into the format.
		StringBuilder tip = new StringBuilder();
		if (FeatureSwitches.isCouponEnabled()) {
			tip.append(getString(R.string.coupon_issue_code));
		}
		if (FeatureSwitches.isParkingLockEnabled()) {
			if (tip.length() > 0) {
				tip.append("，");
			}
			tip.append(getString(R.string.parking_lock_device_code_or_share_code));
		}
		if (FeatureSwitches.isActivityCodeEnabled()) {
			if (tip.length() > 0) {
				tip.append("，");
			}
			tip.append(getString(R.string.activity_code));
		}
		String tipText = getString(R.string.scan_code_tip_format, tip.toString());
		scanView.getScanBoxView().setQRCodeTipText(tipText);
		scanView.getScanBoxView().setIsBarcode(false);
		flashCheckBox = contentView.findViewById(R.id.flash_state_chk);
		// Unchecking turns the light off and resets the label, which onPause relies on.
		flashCheckBox.setOnCheckedChangeListener((c, isChecked) -> {
			if (isChecked) {
				scanView.openFlashlight();
				flashCheckBox.setText(getString(R.string.flash_close));
			} else {
				scanView.closeFlashlight();
				flashCheckBox.setText(getString(R.string.flash_open));
			}
		});
		return contentView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		// Existing items are cleared first; the manual-add item appears only for business type 1.
		if (businessType == 1) {
			inflater.inflate(R.menu.add_code_by_hand, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.add_lock_by_hand:
				// Manual entry replaces the scanner: AddLockActivity starts and this activity
				// finishes.
				Intent intent = new Intent(getActivity(), AddLockActivity.class);
				startActivity(intent);
				getActivity().finish();
				return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Camera start and spotting are split across onStart and onResume, and both are skipped
		// until permission is granted.
		if (cameraGranted) {
			scanView.startCamera();
			scanView.showScanRect();
		}
	}

	@Override
	public void onResume() {
		setToolbarTitle(getString(R.string.scan_qrcode));
		super.onResume();
		if (cameraGranted) {
			scanView.startSpot();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unchecking flash after stopping the camera turns the light off through the listener, so
		// the checkbox shows off when the screen returns.
		scanView.stopCamera();
		flashCheckBox.setChecked(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		scanView.onDestroy();
	}

	@Override
	public ScanQRCodePresenter createPresenter() {
		return new ScanQRCodePresenter();
	}

	private void requestCameraPermission() {
		PermissionUtils.checkPermissionStatus(this, 2,
				(requestCode, state) -> {
					// State 1 offers to open settings and state 2 marks the camera usable; other
					// states change nothing here.
					switch (state) {
						case 1:
							showPermissionDialog();
							break;
						case 2:
							cameraGranted = true;
							break;
						default:
							break;
					}
				});
	}

	private void showPermissionDialog() {
		// A visible earlier dialog is dismissed first, so repeated denials do not stack dialogs.
		if (null != confirmDialog && !confirmDialog.isHidden()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new ConfirmDialog();
		confirmDialog.setMessage(getString(R.string.open_camera_permission));
		confirmDialog.setButtonTexts(getString(com.hikvision.common.R.string.cancel), getString(R.string.open_permission));
		confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm(boolean isOK) {
				if (isOK) {
					OpenPermissionSettingHelper openSettingHelper = new OpenPermissionSettingHelper();
					openSettingHelper.openPermissionSetting(getActivity());
				}
			}
		});
		confirmDialog.show(getActivity().getSupportFragmentManager(), null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 2) {
			// An empty result array, as when the request is interrupted, counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				cameraGranted = true;
				startScan();
			} else {
				showPermissionDialog();
			}
		}
	}

	private void startScan() {
		// Covers a grant that arrives before onCreateView has created the view.
		if (scanView == null) {
			return;
		}
		scanView.startCamera();
		scanView.showScanRect();
		scanView.startSpot();
	}

	@Override
	public void showQrcodeError() {
		ToastUtils.showShortToast(getActivity(), R.string.qrcode_error, false);
		getActivity().finish();
	}

	@Override
	public void showQrcodeTypeError() {
		ToastUtils.showShortToast(getActivity(), R.string.qrcode_type_error, false);
		getActivity().finish();
	}

	@Override
	public void showActivityCode(ActivityCodeInfo info) {
		BaseDialogFragment dialog;
		// Status 1 asks for confirmation with the activity name and submits the code on OK; any
		// other status shows the explanation and finishes on its button.
		if (info.getActivityStatus() == 1) {
			ConfirmDialog confirmDialog = new ConfirmDialog();
			dialog = confirmDialog;
			confirmDialog.setMessage(info.getActivityName());
			confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
				@Override
				public void onConfirm(boolean isOK) {
					if (isOK) {
						presenter.submitActivityCode();
					}
				}
			});
		} else {
			TipDialog tipDialog = new TipDialog();
			dialog = tipDialog;
			Bundle arguments = new Bundle();
			arguments.putString("tip_content", info.getExplain());
			arguments.putString("button_text", getString(com.hikvision.common.R.string.confirm));
			tipDialog.setArguments(arguments);
			tipDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
				@Override
				public void onButtonClick() {
					activity.finish();
				}
			});
		}
		dialog.show(getChildFragmentManager(), null);
	}

	@Override
	public boolean shouldRefresh() {
		return false;
	}

	@Override
	public void showNetworkError() {
		ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
		getActivity().finish();
	}

	@Override
	public void showServerError() {
		ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
		getActivity().finish();
	}

	@Override
	public void showErrorMsg(String msg) {
		ToastUtils.showShortToast(getActivity(), msg, false);
		getActivity().finish();
	}

	@Override
	public void showLoading(boolean isShow) {
	}

	@Override
	public void onScanQRCodeSuccess(String result) {
		// The lock business skips parsing and treats the raw text as a lock serial number.
		if (businessType == 1) {
			presenter.fetchLockInfo(result);
		} else {
			presenter.handleScanResult(result);
		}
	}

	@Override
	public void onScanQRCodeOpenCameraError() {
		ToastUtils.showShortToast(getActivity(), R.string.scan_qrcode_open_camera_error, false);
		getActivity().finish();
	}

	@Override
	public void showCouponSuccess() {
		// A full-screen custom layout serves as the success toast before the activity finishes.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_dialog_scan_qrcode_get_coupon_success,
				null);
		Toast toast = new Toast(getActivity());
		toast.setGravity(Gravity.FILL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
		getActivity().finish();
	}

	@Override
	public void showActivityUseSuccess() {
		ToastUtils.showShortToast(getActivity(), R.string.activity_code_use_success, true);
		activity.finish();
	}

	@Override
	public void showAddLock(HikLock hikLock) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = new ConfirmAddLockFragment();
		Bundle args = new Bundle();
		// Business type and lock are passed on; addToBackStack lets back return to this scanner
		// instead of leaving the activity.
		args.putInt("scan_business_type", businessType);
		args.putSerializable("hik_lock", hikLock);
		fragment.setArguments(args);
		ft.replace(R.id.ui_container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

}
