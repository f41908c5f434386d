/*
 * Checks the upgrade path. AppUpdateChecker asks the server, which setUp has made report version
 * 1.0.2. UpgradeService then either queues a download through DownloadManager or, once the APK is
 * on disk with the right MD5, starts the installer. Each runService call builds the service from
 * the intent that startUpdate started, as a device would. Files go where AppPaths points, so setUp
 * first points Robolectric's external storage there.
 */
package com.hikvision.park.upgrade;

import static com.hikvision.park.testing.TestServer.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.cloud.api.bean.AppUpdateInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.constant.AppPaths;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    private Application app;
    private AppUpdateInfo info;
    private File apk;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Setting versionName before the check is what makes the check report an update.
        TestServer.start(app).getState().getAsJsonObject("appVersion").addProperty("versionName", "1.0.2");
        // AppPaths is fixed once per process; under Robolectric each test has its own storage, so
        // this test's storage is put where AppPaths points, as it is on a phone.
        String root = AppPaths.ROOT_DIR;
        // ROOT_DIR must contain /Android/data/; otherwise indexOf returns -1 and substring throws.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(root.substring(0, root.indexOf("/Android/data/"))));
        new File(AppPaths.upgradeDir).mkdirs();

        // checkForUpdate is awaited with first, so info holds the server's answer before any test
        // runs.
        info = first(AppUpdateChecker.checkForUpdate(app));
        apk = new File(AppPaths.upgradeDir, "LuzhaiPark-1.0.2.apk");
    }

    private void runService() {
        UpgradeService.startUpdate(app, info);
        Intent intent = shadowOf(app).getNextStartedService();
        // startUpdate only starts the service by intent, so the test runs its start command itself
        // with flags 0 and start id 1.
        Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theCheckFindsTheNewVersionAndTheServiceDownloadsThenInstallsIt() throws Exception {
        assertTrue(info.isNeedUpdate());
        assertEquals(0, info.getIsForce());
        assertEquals("1.0.2", info.getVersionName());

        runService();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The service stores the id of the queued download under DOWNLOAD_ID, which is how the
        // request is found here.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest((Long) SPUtils.get(app, "DOWNLOAD_ID", 0L)));
        assertEquals(info.getDownloadUrl(), request.getUri().toString());
        assertEquals(apk.getCanonicalFile(), new File(request.getDestination().getPath()).getCanonicalFile());
        // No installer is started yet because nothing is on disk.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The host's download manager fetches the file.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        // The second run finds the file, so it installs instead of queuing; the request count of 1
        // below shows that no second download was queued.
        runService();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's FileProvider under the upgrade path, not as a file
        // URI.
        assertEquals("content://com.hikvision.park.luzhai.fileprovider/upgrade/LuzhaiPark-1.0.2.apk", install.getData().toString());
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void aFileWithTheWrongMd5IsNotInstalledButDownloadedAgain() throws Exception {
        // A file already present whose content fails the MD5 check must be deleted and downloaded
        // again.
        Files.write(apk.toPath(), "corrupt".getBytes());

        runService();

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
    }
}
