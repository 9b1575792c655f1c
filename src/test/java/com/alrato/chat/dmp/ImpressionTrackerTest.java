/*
 * Tests how ImpressionTracker reports ETStatLayout feed items, read back from the adEvents list
 * that PeacockManager records. setUp builds a resumed, focused activity whose vertical list starts
 * with a 120-pixel spacer. item() appends 150-pixel items bound to a story id and position, and
 * scrolled() drains the main looper before calling trackVisible. The tracker's cache keeps the
 * time each item was last reported. It is static, so it is cleared before each test, and a test
 * ages its entries to get past the ten-second window.
 */
package com.alrato.chat.dmp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.GenderFeedActivity;
import com.alrato.chat.util.PeacockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.psea.sdk.ADEventBean;
import cn.psea.sdk.PeacockManager;

/** Feed items as the list holders bind them, reported by the list's scroll listener. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionTrackerTest {
    private Activity activity;
    private LinearLayout list;
    private List<ADEventBean> told;

    @Before
    public void setUp() {
        // Without this, items reported in an earlier test would still count as recently seen and
        // be suppressed.
        ImpressionTracker.clearCache();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.addView(new View(activity), new LinearLayout.LayoutParams(10, 120)); // under the title bar
        activity.setContentView(list);
        controller.start().resume().visible().windowFocusChanged(true);
        // The list is read live, so events recorded later appear in told without fetching it
        // again; clearing drops events left by earlier tests.
        told = PeacockManager.getInstance(activity, PeacockConfig.APP_KEY).adEvents;
        told.clear();
    }

    private ETStatLayout item(int storyId, int position) {
        ETStatLayout item = new ETStatLayout(activity);
        // The position goes in as a string and comes back as the event's pos field.
        item.bindConfig(DmpJson.toIntSafe(storyId), 20009, DmpJson.TABLE_STORY, String.valueOf(position), "");
        list.addView(item, new LinearLayout.LayoutParams(300, 150));
        return item;
    }

    private void scrolled() {
        // Runs pending main-looper work, such as laying out newly added items, so the tracker sees
        // their final positions.
        shadowOf(Looper.getMainLooper()).idle();
        ImpressionTracker.trackVisible(activity, list);
    }

    @Test
    public void visibleFeedItemsAreReportedOncePerTenSeconds() {
        TestApi.server();
        SettingsManager.getInstance(activity).setGender("M");
        ActivityController<GenderFeedActivity> controller = Robolectric.buildActivity(GenderFeedActivity.class).setup();
        controller.windowFocusChanged(true);
        GenderFeedActivity feed = controller.get();

        // the list's scroll listener, each time the list comes to rest, once the stories are in
        TestApi.waitFor(() -> {
            // Each poll reports whatever is on screen, so the wait ends once both stories have
            // loaded, been laid out and produced one view event each.
            ImpressionTracker.trackVisible(feed, feed.feedList);
            return told.size() == 2;
        });
        ADEventBean first = told.get(0);
        assertEquals("view", first.e);
        assertEquals(201, first.c_id);
        assertEquals("0", first.pos);
        // The metadata carries the feed's own md value, 20013, not the 20009 that item() binds in
        // the other test.
        assertEquals("{\"id\":201,\"md\":20013,\"project\":\"bibi\",\"table\":\"bbc_story\"}", first.c_m);
        assertEquals(202, told.get(1).c_id);
        ImpressionTracker.trackVisible(feed, feed.feedList);
        assertEquals("seen again within 10 s", 2, told.size());

        // Moving every cached time back by 10001 ms puts each item just past the ten-second
        // window, so the next pass reports both stories again: 2 + 2 = 4 events.
        ImpressionTracker.getCache().replaceAll((key, time) -> time - 10001);
        ImpressionTracker.trackVisible(feed, feed.feedList);
        assertEquals(4, told.size());
    }

    /**
     * The tops fall at 120 for the container tagged "none" (holding 1000), 220 for the
     * switched-off 1001, 370 for 1002 and 520 for 1003, which the test expects to be off screen;
     * only 1002 should be reported.
     */
    @Test
    public void itemsMarkedNoneSwitchedOffOrOffScreenAreNotReportedButClicksAlwaysAre() {
        LinearLayout none = new LinearLayout(activity);
        none.setTag("none");
        ETStatLayout inside = new ETStatLayout(activity);
        inside.bindConfig(1000, 20009, DmpJson.TABLE_STORY, "0", "");
        none.addView(inside, new LinearLayout.LayoutParams(300, 100));
        list.addView(none);
        item(1001, 1).setTrackEnabled(false);
        ETStatLayout clicked = item(1002, 2);
        item(1003, 3); // below the screen

        scrolled();
        assertEquals(1, told.size());
        assertEquals(1002, told.get(0).c_id);
        // Clicks ignore the ten-second cache: two clicks add two events to the single view event,
        // making three.
        clicked.reportClick();
        clicked.reportClick();
        assertEquals(3, told.size());
        assertEquals("click", told.get(2).e);
    }
}
