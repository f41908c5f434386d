/*
 * Checks that ThirdPartyWebActivity takes its title from the web_type extra and loads the stub
 * server's web URL for that type in a CommonWebViewFragment. It also checks that back steps
 * through the WebView's history before the activity finishes. The activity is built straight from
 * an intent, without logging in.
 */
package com.hikvision.park.web;

import static com.hikvision.park.testing.TestServer.awaitMain;
import static com.hikvision.park.testing.Views.fragment;
import static com.hikvision.park.testing.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.hikvision.park.common.activity.CommonWebViewFragment;
import com.hikvision.park.luzhai.R;
import com.hikvision.park.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyWebActivityTest {

    @Test
    public void thePageOfTheWebTypeIsTitledAndBackGoesThroughItsHistoryFirst() {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = TestServer.start(app);
        ThirdPartyWebActivity web = Robolectric.buildActivity(ThirdPartyWebActivity.class,
                new Intent(app, ThirdPartyWebActivity.class).putExtra("web_type", 1)).setup().get();
        // The fragment is attached asynchronously, so the title and the WebView are read only
        // after it appears.
        awaitMain(() -> fragment(web, CommonWebViewFragment.class) != null);
        assertEquals("经销商优惠券", text(web, R.id.title));
        WebView page = (WebView) fragment(web, CommonWebViewFragment.class).requireView();
        ShadowWebView shadow = shadowOf(page);
        // The expected URL is the stub server's base URL followed by the web path, with the type
        // as its webType query parameter.
        assertEquals(server.getBaseUrl() + "v1/mobile/web?webType=1", shadow.getLastLoadedUrl());

        // ShadowWebView lets the test set canGoBack. While it is true, back calls goBack once and
        // the activity stays open; once it is false, back finishes the activity.
        shadow.setCanGoBack(true);
        web.onBackPressed();
        assertFalse(web.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());

        shadow.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // With no web_type extra, the title stays empty.
        ThirdPartyWebActivity unknown = Robolectric.buildActivity(ThirdPartyWebActivity.class).setup().get();
        assertEquals("", text(unknown, R.id.title));
    }
}
