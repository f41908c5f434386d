/*
 * Covers the user's activity codes as the account logged in by setUp sees them: the list screen
 * with its three tabs, opened from the main screen, and the detail screen with its QR code. Lists
 * are read through Views.rows after awaitMain has let the server's answers arrive. A tab switch is
 * judged by the row count together with a view that only the new tab's rows have, because the old
 * rows stay in the RecyclerView until the reload.
 */
package com.hikvision.park.user.activitycode;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.rows;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.testing.TestServer;
import com.hikvision.park.user.activitycode.activitycodelist.ActivityCodeListActivity;
import com.hikvision.park.user.activitycode.activitycodelist.ActivityCodeListFragment;
import com.hikvision.park.user.activitycode.detail.ActivityCodeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityCodesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServer.start(app);
        TestServer.login(app, "13800000001", "123456");
    }

    @Test
    public void allPagesOfUnusedCodesShowAndEachTabOpensOrRefuses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.asset_container)).getChildAt(2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCodeListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityCodeListActivity> controller = Robolectric.buildActivity(ActivityCodeListActivity.class, intent).setup();
        ActivityCodeListActivity list = controller.get();
        RecyclerView rv = list.findViewById(R.id.activity_code_list_recycler_view);
        // Twenty-three rows appear only after every page has loaded, and the footer at index 22
        // then says there is no more.
        awaitMain(() -> rv.getAdapter() != null && rows(rv).size() == 23);
        List<View> rows = rows(rv);
        assertEquals("双十二停车优惠21", text(rows.get(20), R.id.activity_name_tv));
        assertEquals("没有更多了", text(rows.get(22), R.id.load_more_tv));

        rows.get(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityCodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as a Long, so it must be compared with 1L; an Integer would not be equal
        // to it.
        assertEquals(1L, detail.getSerializableExtra("activityId"));

        TabLayout tabs = list.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Waiting for used_time_tv as well as the count keeps the check from passing on rows left
        // over from the first tab.
        awaitMain(() -> rows(rv).size() == 3 && rows(rv).get(0).findViewById(R.id.used_time_tv) != null);
        assertEquals("鹿寨百货", text(rows(rv).get(0), R.id.activity_store_tv));
        rows(rv).get(0).performClick();
        // A used code does not open its detail; it only shows a toast.
        assertEquals("该活动码已失效", ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(2).select();
        awaitMain(() -> rows(rv).size() == 2 && rows(rv).get(0).findViewById(R.id.expired_image_iv).getVisibility() == View.VISIBLE);

        controller.recreate();
        // After a recreate, the fragment manager must hold exactly one ActivityCodeListFragment.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ActivityCodeListFragment).count());
    }

    @Test
    public void aCodesDetailShowsItsQrCodeAndAUsedCodeLooksUsed() {
        Intent intent = new Intent(app, ActivityCodeDetailActivity.class).putExtra("activityId", 1L);
        ActivityCodeDetailActivity detail = Robolectric.buildActivity(ActivityCodeDetailActivity.class, intent).setup().get();
        awaitMain(() -> text(detail, R.id.activity_code_tv).equals("活动码：HD0001"));
        // The casts require the QR view to hold a BitmapDrawable, so any other drawable fails the
        // test with ClassCastException.
        assertNotNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.qr_code_iv)).getDrawable()).getBitmap());
        assertEquals("双十二停车优惠1", text(detail, R.id.activity_name_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.used_image_iv).getVisibility());

        Intent usedIntent = new Intent(app, ActivityCodeDetailActivity.class).putExtra("activityId", 23L);
        ActivityCodeDetailActivity used = Robolectric.buildActivity(ActivityCodeDetailActivity.class, usedIntent).setup().get();
        // Only the used mark is waited on, since it shows once the answer for code 23 arrives.
        awaitMain(() -> used.findViewById(R.id.used_image_iv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingADetailBeforeItsQrCodeIsDrawnEndsQuietly() throws InterruptedException {
        Intent intent = new Intent(app, ActivityCodeDetailActivity.class).putExtra("activityId", 1L);
        ActivityController<ActivityCodeDetailActivity> controller = Robolectric.buildActivity(ActivityCodeDetailActivity.class, intent).setup();
        // Needs a dialog to have been shown during setup, or getLatestDialog returns null. Waiting
        // for it to close means the detail answer has arrived.
        awaitMain(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Sleeps in real time, up to five seconds, until work is posted to the main looper while
        // the looper is not run, so the destroy below comes before that posted work runs.
        for (long waitUntil = System.currentTimeMillis() + 5000; main.isIdle() && System.currentTimeMillis() < waitUntil; ) {
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        // Running the posted work after destroy must not throw; the test asserts nothing beyond
        // that.
        main.idle();
    }
}
