/*
 * Builds a cold Observable that asks the distribution platform for the latest version and reports
 * whether the installed one should be upgraded. The delegate is set and the current version read
 * when checkForUpdate is called. The version lookup itself runs only on subscription, on the
 * subscriber's thread. It emits one AppUpdateInfo, filled from the platform's app info only when
 * an upgrade is needed and that info is available.
 */
package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import hik.common.hi.core.function.version.HiVersion;
import hik.common.hi.core.function.version.distribution.DistributionXmlAppInfo;
import hik.common.hi.core.function.version.distribution.HiMobileDistributionPlatformDelegate;

/**
 * 检查app更新.
 *
 */
public class AppUpdateChecker {

    public static Observable<AppUpdateInfo> checkForUpdate(final Context context) {

        final String currentVersion = AppUtils.getVersionName(context);
        final HiVersion instance = HiVersion.getInstance();
        instance.setVersionDelegate(new HiMobileDistributionPlatformDelegate());
        return Observable.create(new ObservableOnSubscribe<AppUpdateInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AppUpdateInfo> e) throws Exception {
                String latestVersion = instance.getLatestVersion();
                boolean isNeedUpgrade = instance.isNeedUpgrade(currentVersion, latestVersion);
                PLog.d("latest version : " + latestVersion +
                        ", current version : " + currentVersion + ",is need upgrade: " + isNeedUpgrade);

                AppUpdateInfo appUpdateInfo = new AppUpdateInfo();
                // Defaults to no update, so an upgrade whose version info comes back null still
                // emits a result saying no update.
                appUpdateInfo.setNeedUpdate(false);
                if (isNeedUpgrade) {
                    DistributionXmlAppInfo distributionXmlAppInfo = instance.getLatestVersionInfo();
                    if (distributionXmlAppInfo != null) {
                        appUpdateInfo.setNeedUpdate(true);
                        appUpdateInfo.setApkMd5(distributionXmlAppInfo.plugfileMD5);
                        appUpdateInfo.setApkName(distributionXmlAppInfo.displayName);
                        appUpdateInfo.setDownloadUrl(distributionXmlAppInfo.address);
                        appUpdateInfo.setUpdateLog(distributionXmlAppInfo.updateInfo);
                        // Any non-empty minimum version code marks the update as forced: an empty
                        // value gives isForce 0, and a value such as 5 gives 1. The code's value
                        // is never compared with anything.
                        boolean isForce = !TextUtils.isEmpty(distributionXmlAppInfo.minVersionCode);
                        appUpdateInfo.setIsForce(isForce ? 1 : 0);
                        appUpdateInfo.setVersionCode(String.valueOf(distributionXmlAppInfo.versionCode));
                        appUpdateInfo.setVersionName(distributionXmlAppInfo.versionName);
                    }
                }
                e.onNext(appUpdateInfo);
            }
        });
    }

}
