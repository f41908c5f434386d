package com.hikvision.park.splash;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cloud.api.CloudSdk;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.permissiondesc.PermissionDescriptionActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
    }

    private List<Class<?>> startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitMain(splash::isFinishing);
        List<Class<?>> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(intent.getComponent() == null ? null : classOf(intent));
            if (MainActivity.class.equals(classOf(intent))) {
                assertEquals(2, intent.getIntExtra("privacy_policy_version", 0));
            }
        }
        return started;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstStartSavesCityAndConfigAndOpensMainUnderGuideAndPermissionPage() {
        List<Class<?>> started = startSplash();

        // Newest first: the permission page on top, then the guide, then the main screen.
        assertEquals(List.of(PermissionDescriptionActivity.class, GuideActivity.class, MainActivity.class), started);
        assertEquals("柳州市", CloudSdk.getInstance(app).getUserCityName());
        assertEquals(Integer.valueOf(2), CloudSdk.getInstance(app).getAppConfigInfo().getPrivacyVersion());
        assertFalse(UserManager.getInstance(app).isLogin());
    }

    @Test
    public void savedAccountLogsInAndSeenGuideAndGrantedPermissionsOpenOnlyMain() {
        SPUtils.put(app, "PHONE_NUM", "13800000001");
        SPUtils.put(app, "LOGIN_PWD", "123456");
        SPUtils.put(app, "GUIDE_VERSION", "1");
        shadowOf(app).grantPermissions(PermissionUtils.REQUEST_PERMISSIONS);

        List<Class<?>> started = startSplash();
        awaitMain(() -> UserManager.getInstance(app).isLogin());

        assertEquals(List.of(MainActivity.class), started);
        assertEquals(Long.valueOf(1), UserManager.getInstance(app).getUserInfo().getUserId());
        assertEquals("123456", UserManager.getInstance(app).getUserInfo().getPassword());
    }

    @Test
    public void savedAccountThatTheServerRefusesLeavesTheUserLoggedOut() {
        SPUtils.put(app, "PHONE_NUM", "13900000000");
        SPUtils.put(app, "LOGIN_PWD", "123456");

        startSplash();

        assertFalse(UserManager.getInstance(app).isLogin());
        assertNull(UserManager.getInstance(app).getUserInfo());
        assertTrue(CloudSdk.getInstance(app).getAppConfigInfo() != null);
    }
}
