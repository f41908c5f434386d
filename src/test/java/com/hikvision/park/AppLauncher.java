/*
 * Opens the app's screens one after another under Robolectric, starting with SplashActivity.
 * Intents wait in a queue and are handled in the order they were started. After each activity is
 * set up it prints the visible text, waits for the splash screen to finish, and queues every
 * activity the app started. collect walks the view tree for text, and save draws the last screen
 * into a PNG.
 */
package com.hikvision.park;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.park.splash.SplashActivity;
import com.hikvision.park.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app as a phone does, against the server stand-in: the launcher activity, its timers,
 * then each activity it starts, top of the stack first. Prints each screen's visible text and
 * saves a picture of the last one to target/screens/. Not part of the test run; start it with
 * {@code mvn test -Dtest=AppLauncher -DredirectTestOutput=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Started before any activity, so the first requests reach it.
        System.out.println("server stand-in at " + TestServer.start(app).getBaseUrl());

        Deque<Intent> toOpen = new ArrayDeque<>();
        toOpen.add(new Intent(app, SplashActivity.class));
        Activity last = null;
        while (!toOpen.isEmpty()) {
            Intent intent = toOpen.poll();
            // Loads the class named in the intent's component by reflection; asSubclass throws if
            // it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            awaitMain(() -> true);
            print(activity);
            // Only the splash is waited on until it finishes, because it moves on by its timers;
            // other screens are read right away.
            if (activity instanceof SplashActivity) {
                awaitMain(activity::isFinishing);
            }
            // Drains every intent the app recorded as started. Intents without a component are
            // skipped, because no activity class can be built from them here.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null) {
                    toOpen.add(started);
                }
            }
            // Only the last activity opened is saved as a picture.
            last = activity;
        }
        save(last);
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // isShown also checks ancestors, so whole hidden subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields count too, being TextView subclasses; empty text is skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void save(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Uses the laid-out size of the decor view; Bitmap.createBitmap throws if the width or
        // height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens if needed; the result is ignored because an existing folder also
        // returns false.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
