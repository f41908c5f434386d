/*
 * Started service that downloads an upgrade APK with the system DownloadManager, or installs it if
 * a matching file is already present. startUpdate packs the URL, file name and MD5 into the
 * intent. onStartCommand validates the name and checks the existing file's hash. Otherwise it
 * starts a download unless the one recorded under DOWNLOAD_ID is still pending or running. Each
 * start makes one pass and then stops the service.
 */
package com.hikvision.park.upgrade;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.FileUtils;
import com.hikvision.common.util.InstallUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.constant.AppPaths;
import com.hikvision.park.luzhai.R;

import java.io.File;
import java.io.IOException;

/**
 * 升级服务.
 *
 */
public class UpgradeService extends Service {

    private DownloadManager downloadManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        prepareDownloadDir();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent ends in an exception instead of a stop, since there is no URL or name
        // to act on.
        if (intent == null) {
            PLog.e("Upgrade service intent is null");
            throw new RuntimeException("Upgrade service intent is null");
        }
        String downloadUrl = intent.getStringExtra("download_url");
        String apkName = intent.getStringExtra("apk_name");
        // Rejects names that leave the upgrade directory, for example one containing ../, before
        // the name is used to build any path.
        if (!isInUpgradeDir(apkName)) {
            PLog.e("Invalid apk name: " + apkName);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (isApkDownloaded(apkName, intent.getStringExtra("apk_md5"))) {
            InstallUtils.installApk(UpgradeService.this,
                    Uri.parse("file://" + AppPaths.upgradeDir + apkName));
        } else {
            // 0 is the stored default and means no download has been recorded.
            long downloadId = (long) SPUtils.get(getApplicationContext(), "DOWNLOAD_ID", 0L);
            if (0L == downloadId || !isDownloading(downloadId)) {
                // A recorded download that is no longer pending or running is removed and the
                // directory emptied, so a stale or failed file is not reused; the new id then
                // replaces the stored one.
                if (0L != downloadId) {
                    downloadManager.remove(downloadId);
                }
                FileUtils.deleteAllChildFiles(new File(AppPaths.upgradeDir));
                startDownload(downloadUrl, apkName);
            } else {
                PLog.d("Apk is downloading ...");
            }
        }
        // Stops in every branch; an enqueued download continues in DownloadManager after the
        // service ends.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void startDownload(String downloadUrl, String apkName) {
        long downloadId = enqueueDownload(downloadUrl, apkName);
        // Persisting the id lets a later start detect the same download in progress instead of
        // enqueueing a duplicate.
        SPUtils.put(getApplicationContext(), "DOWNLOAD_ID", downloadId);
    }

    private long enqueueDownload(String downloadUrl, String apkName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager
                .Request.NETWORK_MOBILE);
        request.setTitle(getString(R.string.app_update_format,
                getString(com.hikvision.common.R.string.app_name)));
        request.setDescription(apkName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // Files are placed under the app's external files directory, in LuzhaiPark/Upgrade.
        request.setDestinationInExternalFilesDir(this, "LuzhaiPark",
                "Upgrade/" + apkName);
        return downloadManager.enqueue(request);
    }

    private boolean isDownloading(long downloadId) {
        boolean isDownloading = false;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // A failure or a missing row counts as not downloading, so the caller starts a new
            // download.
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_PENDING == status || DownloadManager.STATUS_RUNNING == status) {
                    isDownloading = true;
                }
            }
        } catch (Exception e) {
            PLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isDownloading;
    }

    private boolean isInUpgradeDir(String apkName) {
        try {
            // Comparing canonical paths resolves .. segments and links: with the name ../x.apk the
            // parent becomes the directory above, which differs from baseDir, so the result is
            // false.
            File baseDir = new File(AppPaths.upgradeDir).getCanonicalFile();
            File apk = new File(AppPaths.upgradeDir + apkName).getCanonicalFile();
            return baseDir.equals(apk.getParentFile());
        } catch (IOException e) {
            PLog.e(e);
            return false;
        }
    }

    private boolean isApkDownloaded(String apkName, String apkMd5) {
        String apkPath = AppPaths.upgradeDir + apkName;
        File apk = new File(apkPath);
        // The file counts as downloaded only when it exists and its hash equals the expected
        // value; a null expected hash matches only a null computed one.
        return apk.exists() && TextUtils.equals(apkMd5, MD5Utils.getMD5(apk));
    }

    private void prepareDownloadDir() {
        File downloadDir = new File(AppPaths.upgradeDir);
        if (downloadDir.exists()) {
            String[] apkFile = downloadDir.list();
            if (apkFile != null && apkFile.length > 0) {
                downloadDir.delete();
            }
        }
        downloadDir.mkdir();
    }

    public static void startUpdate(Context context, AppUpdateInfo appUpdateInfo) {
        Intent intent = new Intent(context, UpgradeService.class);
        intent.putExtra("download_url", appUpdateInfo.getDownloadUrl());
        // For the name Park and version 2.1 this gives Park-2.1.apk, the name that both the
        // download and the install check use.
        intent.putExtra("apk_name",
            appUpdateInfo.getApkName() + "-" + appUpdateInfo.getVersionName() + ".apk");
        intent.putExtra("apk_md5", appUpdateInfo.getApkMd5());
        context.startService(intent);
    }
}
