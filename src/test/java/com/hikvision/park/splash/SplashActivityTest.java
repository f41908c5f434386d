/*
 * Tests the splash screen's startup path against the stub server. It covers the update check for
 * optional and forced versions, which screens open on a first or returning start, the automatic
 * login with a saved account, and the privacy policy handoff to MainActivity. The server's
 * appVersion object is edited before the splash is built to choose the update case.
 * startedActivities drains the shadow application's queue of started intents and checks the
 * privacy version on any main screen intent it passes.
 */
package com.hikvision.park.splash;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.api.CloudSdk;
import com.hikvision.common.util.PermissionUtils;
import com.cloud.api.bean.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.permissiondesc.PermissionDescriptionActivity;
import com.hikvision.park.testing.TestServer;
import com.hikvision.park.upgrade.UpgradeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
    }

    private List<Class<?>> startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishing marks the point where every screen it opens has been started.
        awaitMain(splash::isFinishing);
        return startedActivities();
    }

    private List<Class<?>> startedActivities() {
        List<Class<?>> started = new ArrayList<>();
        // Each getNextStartedActivity call consumes one intent, so the loop empties the queue. An
        // intent without a component is kept as null.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() == null ? null : classOf(intent));
            if (MainActivity.class.equals(classOf(intent))) {
                // Any main screen intent found must carry privacy_policy_version 2, the version
                // the saved config holds.
                assertEquals(2, intent.getIntExtra("privacy_policy_version", 0));
            }
        }
        return started;
    }

    private AppUpdateDialog awaitUpdateDialog(SplashActivity splash) {
        // The dialog is added as a fragment once the version answer arrives, so the wait polls the
        // fragment list.
        awaitMain(() -> splash.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AppUpdateDialog));
        return (AppUpdateDialog) splash.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppUpdateDialog).findFirst().get();
    }

    @Test
    public void anOptionalUpdateShowsItsVersionAndLogAndLaterGoesOn() {
        JsonObject version = server.getState().getAsJsonObject("appVersion");
        // Setting versionName to 1.0.2 makes the server offer an update, and updateInfo becomes
        // the dialog's log text.
        version.addProperty("versionName", "1.0.2");
        version.addProperty("updateInfo", "修复已知问题");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppUpdateDialog dialog = awaitUpdateDialog(splash);
        View view = dialog.requireView();

        assertEquals("发现新版本 1.0.2", ((TextView) view.findViewById(R.id.version_tv)).getText().toString());
        assertEquals("修复已知问题", ((TextView) view.findViewById(R.id.update_log_tv)).getText().toString());
        // Later dismisses the dialog and lets startup go on to the main screen.
        view.findViewById(R.id.later_btn).performClick();
        awaitMain(splash::isFinishing);

        assertTrue(startedActivities().contains(MainActivity.class));
        // Declining with later starts no download service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void returningToTheSplashChecksForNoSecondUpdate() {
        server.getState().getAsJsonObject("appVersion").addProperty("versionName", "1.0.2");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        awaitUpdateDialog(controller.get());

        // A full restart runs onStart and onResume again. The one-second wait gives any second
        // check time to add a dialog, and exactly one dialog must remain.
        controller.pause().stop().restart().start().resume();
        long waitUntil = System.currentTimeMillis() + 1000;
        awaitMain(() -> System.currentTimeMillis() > waitUntil);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AppUpdateDialog).count());
    }

    @Test
    public void aForcedUpdateOnlyDownloadsAndOpensNoMainScreen() {
        JsonObject version = server.getState().getAsJsonObject("appVersion");
        version.addProperty("versionName", "1.0.2");
        // A minVersionCode of 10002 makes the same update forced, which hides the later button.
        version.addProperty("minVersionCode", "10002");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View view = awaitUpdateDialog(splash).requireView();

        assertEquals(View.GONE, view.findViewById(R.id.later_btn).getVisibility());
        view.findViewById(R.id.update_btn).performClick();
        awaitMain(splash::isFinishing);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), service.getComponent().getClassName());
        // The download URL ends with the APK path built from version name 1.0.2.
        assertTrue(service.getStringExtra("download_url").endsWith("distribution/LuzhaiPark-1.0.2.apk"));
        // A forced update starts no activity at all, not even the main screen.
        assertEquals(List.of(), startedActivities());
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an assertion rather than an unchecked
            // exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartSavesCityAndConfigAndOpensMainUnderGuideAndPermissionPage() {
        // Nothing is saved before this start, so the splash treats it as the first one.
        List<Class<?>> started = startSplash();

        // Newest first: the permission page on top, then the guide, then the main screen.
        assertEquals(List.of(PermissionDescriptionActivity.class, GuideActivity.class, MainActivity.class), started);
        // The city and the config that the splash saves both come from the stub server's data.
        assertEquals("柳州市", CloudSdk.getInstance(app).getUserCityName());
        assertEquals(Integer.valueOf(2), CloudSdk.getInstance(app).getAppConfigInfo().getPrivacyVersion());
        // With no saved account, no login happens.
        assertFalse(UserManager.getInstance(app).isLogin());
    }

    @Test
    public void savedAccountLogsInAndSeenGuideAndGrantedPermissionsOpenOnlyMain() {
        SPUtils.put(app, "PHONE_NUM", "13800000001");
        SPUtils.put(app, "LOGIN_PWD", "123456");
        SPUtils.put(app, "GUIDE_VERSION", "1");
        // With every requested permission granted and the guide version already seen, only the
        // main screen is left to open.
        shadowOf(app).grantPermissions(PermissionUtils.REQUEST_PERMISSIONS);

        List<Class<?>> started = startSplash();
        // The login completes after the splash closes, so it is awaited separately.
        awaitMain(() -> UserManager.getInstance(app).isLogin());

        assertEquals(List.of(MainActivity.class), started);
        assertEquals(Long.valueOf(1), UserManager.getInstance(app).getUserInfo().getUserId());
        assertEquals("123456", UserManager.getInstance(app).getUserInfo().getPassword());
    }

    @Test
    public void savedAccountThatTheServerRefusesDropsTheStoredLogin() {
        SPUtils.put(app, "PHONE_NUM", "13900000000");
        SPUtils.put(app, "LOGIN_PWD", "123456");
        // A stale token is stored beforehand so the test can see the refusal clear it. The server
        // refuses this saved phone number.
        CloudSdk.getInstance(app).saveLoginInfo(new Gson().fromJson("{\"token\":\"stale\"}", LoginInfo.class));

        startSplash();

        awaitMain(() -> !UserManager.getInstance(app).isLogin());
        // A refused login removes the whole stored login info, not just the logged-in state.
        assertNull(CloudSdk.getInstance(app).getLoginInfo());
    }

    /**
     * Runs a fresh splash and returns only its main screen intent, consuming the other intents
     * along the way.
     */
    private Intent mainIntentFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitMain(splash::isFinishing);
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.equals(classOf(intent))) {
                return intent;
            }
        }
        throw new AssertionError("no main screen");
    }

    @Test
    public void anAcceptedPrivacyPolicyIsSavedAndNotHandedAgainADeclinedOneClosesMain() {
        Intent intent = mainIntentFromSplash();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        awaitMain(() -> fragment(main, ConfirmDialog.class) != null);
        // Accepting the policy saves version 2 to preferences.
        fragment(main, ConfirmDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();

        assertEquals(2, SPUtils.get(app, "PRIVACY_POLICY_VERSION", 0));
        // Once the version is saved, the next splash no longer passes it to the main screen.
        assertFalse(mainIntentFromSplash().hasExtra("privacy_policy_version"));

        // The earlier intent, which still carries the version, is reused to show the dialog again.
        // Declining it must close the main screen.
        MainActivity declined = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        awaitMain(() -> fragment(declined, ConfirmDialog.class) != null);
        fragment(declined, ConfirmDialog.class).requireView().findViewById(R.id.cancel_btn).performClick();

        assertTrue(declined.isFinishing());
    }
}
