/*
 * Checks what happens when a signed-out user navigates to a screen that needs login: the login
 * screen opens first, and the target opens only once login returns a result. The stub server is
 * started without logging in, and the main screen's container fragment calls navigateTo with a
 * bag_id argument. After login, the main screen must start the target with the arguments under
 * "bundle". A second navigateTo, now signed in, goes straight to the target.
 */
package com.hikvision.park.common.base;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpFragmentTest {

    @Test
    public void aScreenThatNeedsLoginOpensLoginFirstThenTheTarget() {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseMvpFragment<?> mine = (BaseMvpFragment<?>) main.getSupportFragmentManager().findFragmentById(R.id.ui_container);
        Bundle args = new Bundle();
        args.putString("bag_id", "7");

        mine.navigateTo(GuideActivity.class, args);
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        awaitMain(login::isFinishing);
        // The two activities are built separately, so the login's result intent is handed to the
        // main screen by hand.
        shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());

        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("7", target.getBundleExtra("bundle").getString("bag_id"));

        mine.navigateTo(GuideActivity.class, args);
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
