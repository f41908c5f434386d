/*
 * Checks that pressing the guide's start button finishes the guide. It also checks that the button
 * stores "1" under GUIDE_VERSION in shared preferences, where nothing was stored while the guide
 * was only open.
 */
package com.hikvision.park.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.luzhai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void leavingTheGuideMarksItSeen() {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("", SPUtils.get(app, "GUIDE_VERSION", ""));

        guide.findViewById(R.id.start_btn).performClick();

        assertTrue(guide.isFinishing());
        assertEquals("1", SPUtils.get(app, "GUIDE_VERSION", ""));
    }
}
