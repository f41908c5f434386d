/*
 * Callbacks that ScanQRCodePresenter invokes after parsing a scan or finishing a follow-up
 * request; ScanQRCodeFragment implements them with toasts, dialogs or the lock confirmation
 * screen.
 */
package com.hikvision.park.qrcode;

import com.cloud.api.bean.ActivityCodeInfo;
import com.cloud.api.bean.HikLock;

public interface ScanQRCodeView {

	/**
	 * 领券成功
	 */
	void showCouponSuccess();

	/**
	 * 显示活动码信息
	 * @param infoBean 活动码信息
	 */
	void showActivityCode(ActivityCodeInfo infoBean);

    /**
     * 扫码结果二维码错误
     */
	void showQrcodeError();

    /**
     * 扫到的二维码类型错误
     */
    void showQrcodeTypeError();

	/**
	 * 显示添加车位锁界面
	 */
	void showAddLock(HikLock hikLock);

	/**
	 * 显示活动码使用成功
	 */
	void showActivityUseSuccess();

}
