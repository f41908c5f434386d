/*
 * Drives the login screen against the stub server, which setUp starts before each test. loginWith
 * opens LoginActivity with a target class and a bundle as extras, fills both fields and presses
 * the button. The tests then check three cases: a good login hands those extras back with
 * RESULT_OK and stores the account; a refused login keeps the screen and stores nothing; an empty
 * field is stopped before any request.
 */
package com.hikvision.park.loginregister.login;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.cloud.api.CloudSdk;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
    }

    private LoginActivity loginWith(String phone, String password) {
        Bundle args = new Bundle();
        // This key/value pair is read back from the result intent, which shows the bundle is
        // passed through unchanged.
        args.putString("key", "value");
        Intent intent = new Intent(app, LoginActivity.class)
                .putExtra("target_class", GuideActivity.class)
                .putExtra("target_fragment_bundle", args);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void loginSavesTheAccountAndReturnsTheTarget() {
        LoginActivity login = loginWith("13800000001", "123456");
        // Success shows up as the activity finishing, so the result and stored values are read
        // only after that.
        awaitMain(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals(GuideActivity.class, result.getSerializableExtra("target_class"));
        assertEquals("value", result.getBundleExtra("target_fragment_bundle").getString("key"));
        // Each stored value is read with a default, so a key that was never written fails on the
        // default instead of on null.
        assertEquals("13800000001", SPUtils.get(app, "PHONE_NUM", ""));
        assertEquals("123456", SPUtils.get(app, "LOGIN_PWD", ""));
        assertEquals(1, SPUtils.get(app, "PWD_TYPE", 0));
        assertEquals("1", SPUtils.get(app, "PUSH_ALIAS", ""));
        assertEquals(Long.valueOf(1), CloudSdk.getInstance(app).getLoginInfo().getUserInfo().getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = loginWith("13800000001", "000000");
        // A refused login does not finish the screen, so the wait ends when the latest toast
        // carries the server's error text.
        awaitMain(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        // No token and an empty stored password show that the refusal left no login state behind.
        assertNull(CloudSdk.getInstance(app).getToken());
        assertEquals("", SPUtils.get(app, "LOGIN_PWD", ""));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyCall() {
        LoginActivity login = loginWith("13800000001", "");

        assertEquals(app.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        // No dialog of any kind was shown, which the test takes as the sign that no request went
        // out.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }
}
