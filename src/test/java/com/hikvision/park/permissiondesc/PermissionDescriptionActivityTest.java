/*
 * Tests the permission explanation screen. Continuing walks through the runtime permission
 * requests one by one, then registers the device and logs in with the saved account. Skipping only
 * closes the screen. The first test answers each request itself, granting it in the shadow
 * application and then calling onRequestPermissionsResult, because Robolectric shows no system
 * dialog.
 */
package com.hikvision.park.permissiondesc;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.util.UserManager;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PermissionDescriptionActivityTest {

    private Application app;
    private StubServer server;
    private ActivityController<PermissionDescriptionActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        controller = Robolectric.buildActivity(PermissionDescriptionActivity.class).setup();
    }

    @Test
    public void continueAsksThePermissionsInOrderThenRegistersAndLogsIn() throws InterruptedException {
        SPUtils.put(app, "PHONE_NUM", "13800000002");
        // The login that follows the last permission uses this saved phone and password.
        SPUtils.put(app, "LOGIN_PWD", "654321");
        PermissionDescriptionActivity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        activity.continues(null);
        List<String> asked = new ArrayList<>();
        // Three requests are expected, and each one is answered before the next appears.
        for (int step = 0; step < 3; step++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            asked.add(request.requestedPermissions[0]);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // The wait ends when a new request replaces this one, or, after the last grant, when
            // the device registration reaches the server.
            awaitMain(() -> shadow.getLastRequestedPermission() != request || !server.getRegisteredDevices().isEmpty());
        }
        // The screen closes as soon as the login is sent, and is gone before the answer lands.
        while (!activity.isFinishing()) {
            Thread.sleep(10);
        }
        // The screen is destroyed first, so the login has to complete without the activity alive.
        controller.pause().stop().destroy();
        awaitMain(() -> UserManager.getInstance(app).isLogin());

        String[] all = PermissionUtils.REQUEST_PERMISSIONS;
        // The order asked is index 3, then 0, then 4 of REQUEST_PERMISSIONS, one permission per
        // request.
        assertEquals(List.of(all[3], all[0], all[4]), asked);
        assertEquals(1, server.getRegisteredDevices().size());
        // The registered flag is saved only after the server answers, so it is awaited rather than
        // read directly.
        awaitMain(() -> (Integer) SPUtils.get(app, "MOBILE_DEVICE_REGISTERED", 0) == 1);
        assertEquals(Long.valueOf(2), UserManager.getInstance(app).getUserInfo().getUserId());
    }

    @Test
    public void skipClosesAndBackDoesNothing() {
        PermissionDescriptionActivity activity = controller.get();

        // Back is swallowed, and only the skip action closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.leapfrog(null);
        assertTrue(activity.isFinishing());
        controller.pause();
        // After the pause, the first-open flag is off and the server has no device registered.
        assertFalse((Boolean) SPUtils.get(app, "IS_FIRST_OPEN_APP", true));
        assertTrue(server.getRegisteredDevices().isEmpty());
    }
}
