/*
 * Turns a scanned code into a server request and routes the reply to the view. handleScanResult
 * keeps the code, parses it and branches on the business type: 1 coupon, 4 activity code, 3 lock,
 * which then fetches lock info for the same code. A null type reports a code error, and any other
 * type reports a type error.
 */
package com.hikvision.park.qrcode;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.base.BasePresenter;

public class ScanQRCodePresenter
		extends BasePresenter<ScanQRCodeView>
		implements ScanQRCodeContract {

	private String scannedCode;

	@Override
	protected void attachView(ScanQRCodeView view) {
		super.attachView(view);
	}

	public void handleScanResult(String code) {
		// Kept because submitActivityCode, called later from the activity dialog, sends this same
		// code.
		scannedCode = code;
		request(apiClient.parseQRCode(code), qrCodeResultBean -> {
			if (qrCodeResultBean.getBusiType() == null) {
				PLog.e("qrcode result busi type is null!");
				getView().showQrcodeError();
				return;
			}
			switch (qrCodeResultBean.getBusiType()) {
				case 1:
					AnalyticsHelper.logEvent(getContext(), "scan_type", "扫码领券");
					getView().showCouponSuccess();
					break;
				case 4:
					AnalyticsHelper.logEvent(getContext(), "scan_type", "活动码");
					getView().showActivityCode(qrCodeResultBean.getActivityInfo());
					break;
				case 3:
					AnalyticsHelper.logEvent(getContext(), "scan_type", "扫码添加车位锁");
					fetchLockInfo(code);
					break;
				default:
					getView().showQrcodeTypeError();
			}
		});
	}

	public void fetchLockInfo(String serialNumber) {
		request(apiClient.getHikLockInfo(serialNumber), hikLock -> getView().showAddLock(hikLock));
	}

	public void submitActivityCode() {
		request(apiClient.useActivityCode(scannedCode), bean -> {
			getView().showActivityUseSuccess();
		});
	}

}
