/*
 * Drives WebViewActivity under Robolectric by opening it through its own start method from a plain
 * host activity. The tests then reach into the shadowed ETWebView to call the page's JavaScript
 * interface or the installed WebViewClient directly. They check four things: the page URL is
 * loaded; a share call from the page raises ShareDialog and the chosen target receives the title
 * and page URL; shouldOverrideUrlLoading sends each kind of URL to its own handler; and a limited
 * share reports its target back to the page through a javascript: URL. Recorded requests are
 * cleared before each test so one test's traffic cannot satisfy another's checks.
 */
package com.alrato.chat.ui.base.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.alrato.chat.R;
import com.alrato.chat.download.DownloadMarketService;
import com.alrato.chat.download.DownloadTasks;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.ShareActivity;
import com.alrato.chat.ui.base.dialog.ShareActivityTest;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.ui.recent.SubjectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The web view as banners and deep links open it, with its JS bridge and link routing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {
    /**
     * Page URL handed to WebViewActivity.start; tests compare it with the web view's last loaded
     * URL and with the shared text.
     */
    private static final String PAGE = "http://h5.example/event.html";

    @Before
    public void setUp() {
        TestApi.server().clear();
    }

    private WebViewActivity open() {
        // The host exists only to call start; the intent it records as started is replayed into a
        // real WebViewActivity build, so the screen runs on exactly the extras start writes.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(host, PAGE);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static ETWebView web(WebViewActivity activity) {
        return activity.findViewById(R.id.webView1);
    }

    @Test
    public void pageLoadsAndItsShareCallOpensTheShareSheetForWeibo() {
        ShareActivityTest.install("com.sina.weibo");
        WebViewActivity activity = open();
        assertEquals(PAGE, shadowOf(web(activity)).getLastLoadedUrl());

        // The bridge is looked up under the name a page script would use, so calling it here
        // stands for the page calling doGetShareContent.
        ETWebView.JsBridge bridge = (ETWebView.JsBridge) shadowOf(web(activity)).getJavascriptInterface("etouch_client");
        bridge.doGetShareContent("中秋活动", "", "", "");
        // The share dialog is posted to the main looper, so the looper must be drained before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());

        dialog.findViewById(R.id.share_weibo).performClick();
        Intent toWeibo = ShareActivityTest.weiboIntent(activity);
        // The shared text joins the title and the page URL with one space.
        assertEquals("中秋活动 " + PAGE, toWeibo.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksAreRoutedByKind() {
        WebViewActivity activity = open();
        WebViewClient client = shadowOf(web(activity)).getWebViewClient();

        client.shouldOverrideUrlLoading(web(activity), "bibi://subject?sid=3&title=t");
        assertEquals(SubjectListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A plain http page stays inside the web view and becomes its last loaded URL.
        client.shouldOverrideUrlLoading(web(activity), "http://h5.example/next.html");
        assertEquals("http://h5.example/next.html", shadowOf(web(activity)).getLastLoadedUrl());
        // An .apk link starts DownloadMarketService instead of loading.
        client.shouldOverrideUrlLoading(web(activity), "http://dl.example/game.apk?ch=1");
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadMarketService.class.getName(), download.getComponent().getClassName());
        // The download task is registered under the URL without its query string, so a lookup by
        // the bare URL must find it.
        assertTrue("the query is dropped", DownloadTasks.findByUrl("http://dl.example/game.apk") != null);

        client.shouldOverrideUrlLoading(web(activity), "chatapp://closeWebView");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void limitedShareFromThePageIsReportedBackToThePage() {
        ShareActivityTest.install("com.sina.weibo");
        WebViewActivity activity = open();
        // The page link is encoded with Uri.encode so its own colon, slashes and dots stay inside
        // the link parameter of the outer query; limit=1 asks for the share result to be reported
        // back.
        shadowOf(web(activity)).getWebViewClient().shouldOverrideUrlLoading(web(activity),
                "bibi://share?title=t&link=" + Uri.encode(PAGE) + "&limit=1");
        // The share link starts ShareActivity, which is built from that intent so its dialog
        // appears.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo).performClick();
        ShareActivityTest.weiboIntent(share);
        // The report back arrives asynchronously, so the test polls until the web view's last
        // loaded URL is the bbShareCallback call naming the chosen target.
        TestApi.waitFor(() -> "javascript:bbShareCallback(\"WEIBO\");".equals(shadowOf(web(activity)).getLastLoadedUrl()));
    }
}
