/*
 * Prepares process-wide services before any screen runs. It enables multidex and points the cloud
 * API client at a base URL saved in preferences. It sets up logging, crash capture, the map SDK
 * and the WeChat API, and hands push, service and analytics setup to a background thread. It also
 * keeps a network-connected flag, first set at the end of onCreate.
 */
package com.hikvision.park.common;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.cloud.api.CloudSdk;
import com.hikvision.common.logging.CrashLogger;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.NetworkUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.analytics.AnalyticsHelper;
import com.hikvision.park.common.constant.AppPaths;
import com.hikvision.park.common.init.AppInitializer;
import com.hikvision.park.common.service.startup.ServiceInitializer;
import com.hikvision.park.common.third.jpush.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import hik.common.hi.framework.manager.HiFrameworkApplication;
import vendor.sdk.init.core.support.ThirdPartySdkInitializer;

public class GlobalApplication extends HiFrameworkApplication {

    /**
     * After onCreate sets it, this flag changes only through setNetworkConnected.
     */
    private boolean networkConnected;

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes from secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String domain = (String) SPUtils.get(getApplicationContext(), "DEBUG_MSP_URL", "");
        CloudSdk.getInstance(getApplicationContext()).setBaseUrl(domain);
        PLog.initLogger("luzhai");
        // Reading crashDir runs the static setup of AppPaths, which resolves its root directory
        // through HiFrameworkApplication.getInstance().
        CrashLogger.getInstance().init(this, AppPaths.crashDir);
        SDKInitializer.initialize(this);
        // From here on, map coordinates use BD09LL latitude and longitude.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        ThirdPartySdkInitializer.init(this);
        // These steps run at the same time as the rest of onCreate, so nothing below can rely on
        // them having finished.
        new Thread(new InitTask()).start();
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        AppInitializer.init(this);
        networkConnected = NetworkUtils.isNetworkConnected(this);
    }

    class InitTask implements Runnable {
        @Override
        public void run() {
            PushManager.init(GlobalApplication.this, true);
            ServiceInitializer.init(GlobalApplication.this, false);
            AnalyticsHelper.init(GlobalApplication.this, false);
        }
    }

}
