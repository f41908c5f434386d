/*
 * Tests what the QR scanner does with scanned text, logged in as a merchant account against the
 * stub server. openScanner grants the camera and reaches the scanner the way a user does, through
 * the scan button on the store management screen, then builds it from the recorded intent. scan
 * feeds text straight into the ZXingView callback, so no camera frame is needed. The scanned
 * string decides the outcome: an activity code, a lock or a coupon.
 */
package com.hikvision.park.qrcode;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hikvision.park.adminlock.add.ConfirmAddLockFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.store.ActivityStoreManageActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start(app);
        TestServer.login(app, "13800000003", "888888");
    }

    private ScanQRCodeActivity openScanner() {
        // The camera is granted first so the scanner does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityStoreManageActivity store = Robolectric.buildActivity(ActivityStoreManageActivity.class).setup().get();
        store.findViewById(R.id.scan_activity_code_tv).performClick();
        Intent intent = shadowOf(store).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
    }

    private static void scan(ScanQRCodeActivity scanner, String text) {
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onScanned(text);
    }

    @Test
    public void aScannedActivityCodeIsConfirmedAndUsed() {
        ScanQRCodeActivity scanner = openScanner();
        scan(scanner, "HD0002");
        awaitMain(() -> fragment(scanner, ConfirmDialog.class) != null);
        // The confirm dialog's message is the activity name the server holds for the scanned code.
        assertEquals("双十二停车优惠2", text(fragment(scanner, ConfirmDialog.class).requireView(), R.id.message_tv));
        fragment(scanner, ConfirmDialog.class).requireView().findViewById(R.id.confirm_btn).performClick();

        awaitMain(scanner::isFinishing);
        assertEquals("活动码核销成功", ShadowToast.getTextOfLatestToast());
        JsonObject code = server.getState().getAsJsonArray("activityCodes").get(1).getAsJsonObject();
        // Confirming redeems the second entry in activityCodes and sets its status to 2.
        assertEquals(2, code.get("activityStatus").getAsInt());
    }

    @Test
    public void aScannedLockIsShownAndAddedAndACouponSaysItsSuccess() {
        ScanQRCodeActivity scanner = openScanner();
        scan(scanner, "LK0001");
        awaitMain(() -> fragment(scanner, ConfirmAddLockFragment.class) != null);
        // The lock address is shown before adding, and this confirm button sits in the scanner's
        // own view, not in a dialog.
        assertEquals("城中路停车场 A-01", text(scanner, R.id.lock_addr_tv));
        scanner.findViewById(R.id.confirm_btn).performClick();
        awaitMain(scanner::isFinishing);
        assertEquals("车位锁已添加", ShadowToast.getTextOfLatestToast());
        // Adding binds the lock to the logged-in account's phone number.
        assertEquals("13800000003", server.getState().getAsJsonArray("locks").get(0).getAsJsonObject().get("phone").getAsString());

        ScanQRCodeActivity another = openScanner();
        scan(another, "CP0001");
        awaitMain(another::isFinishing);
        // This toast uses a custom view, so its text is read from the view's first child instead
        // of through getTextOfLatestToast.
        TextView couponToast = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("优惠券领取成功", couponToast.getText().toString());
    }

    @Test
    public void aDeniedCameraOffersTheSettingsAndAGrantedOneScansAgainAfterAPause() {
        // This scanner is built without the store screen's intent and without a camera grant, so
        // the permission results are delivered by hand.
        ActivityController<ScanQRCodeActivity> controller = Robolectric.buildActivity(ScanQRCodeActivity.class).setup();
        ScanQRCodeFragment fragment = fragment(controller.get(), ScanQRCodeFragment.class);
        String[] camera = {Manifest.permission.CAMERA};

        // A denial brings up a dialog, and its confirm button opens the app's details page in
        // settings.
        fragment.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_DENIED});
        awaitMain(() -> fragment(controller.get(), ConfirmDialog.class) != null);
        ConfirmDialog dialog = fragment(controller.get(), ConfirmDialog.class);
        assertEquals("扫码需要相机权限，请在设置中开启", text(dialog.requireView(), R.id.message_tv));
        dialog.requireView().findViewById(R.id.confirm_btn).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        shadowOf(app).grantPermissions(camera);
        fragment.onRequestPermissionsResult(2, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, a full pause, stop, start and resume cycle must leave the view
        // scanning, which isSpotting confirms.
        controller.pause().stop().start().resume();
        assertTrue(((ZXingView) controller.get().findViewById(R.id.zxingview)).isSpotting());
    }
}
