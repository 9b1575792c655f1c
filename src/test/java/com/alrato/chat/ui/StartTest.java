/*
 * Follows a cold start from the launcher intent to the first page of the home feed. The splash is
 * built and checked for its own image with no ad, for device ids written to app-private files, and
 * for its two start-up requests. The main looper is then advanced past the splash delay so it
 * starts MainActivity. MainActivity, opened through the Screens rule from that intent, must list
 * the stories the test server returns, with the loading view hidden, and must have fetched them as
 * an automatic pull.
 */
package com.alrato.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.Screens;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

/** App start: the launcher splash, with no ad, moves on to MainActivity, which shows the home feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** MainActivity as the app starts it, closed after the test. */
    @Rule
    public final Screens screens = new Screens();

    /**
     * Walks the view tree depth-first and joins the text of every TextView, including subclasses
     * such as Button, each followed by '|'; a view that is neither a TextView nor a ViewGroup adds
     * nothing. This lets a list be searched for a title without knowing its item layouts.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void splashOpensTheHomeFeedWithTheStandInStories() {
        TestApi.server().clear();
        Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent starts the splash the way the launcher does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the ad SDK has no ad: the app's own splash shows and the start-up data is fetched
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_splash).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.layout_ad).getVisibility());
        // the device ids are kept in the app's own files, not on shared storage
        assertTrue(new File(app.getFilesDir(), "system/info").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "system/info").exists());
        // Both start-up requests must reach the test server.
        TestApi.waitFor(() -> TestApi.last("/bbc/api/rest/common/init_info") != null
                && TestApi.last("/bbc/api/server_info") != null);
        // The data has arrived but nothing has started yet, so the move to MainActivity waits on
        // the delay, not on the data.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper two seconds lets the splash delay pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = screens.open(MainActivity.class, next).get();
        View feed = main.findViewById(R.id.bibi_recycler_view);
        // Waits for the first title to appear, then checks that a second title is on the list too.
        TestApi.waitFor(() -> texts(feed).contains("午夜的电话"));
        assertTrue(texts(feed).contains("同桌的秘密"));
        // The loading view is found through the list's grandparent, next to the container that
        // holds the list.
        View loading = ((View) feed.getParent().getParent()).findViewById(R.id.loading_view);
        assertFalse("the list is not covered by the loading view", loading.isShown());
        // The first feed load is sent with operate_type=PULL_AUTO in its query.
        assertTrue(TestApi.last("/bbc/api/rest/common/v4/feeds").query.contains("operate_type=PULL_AUTO"));
    }
}
