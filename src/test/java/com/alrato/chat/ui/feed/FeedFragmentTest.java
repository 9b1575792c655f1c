/*
 * Runs MainActivity in Robolectric and checks the home feed pages of FeedFragment: what the hot,
 * discover and follow lists show, pull-to-refresh and paging, error retry, a cached empty page,
 * the lock widget, the launch dialog and guide, the live show entry, the category picker and the
 * logged-in follow page. Each test starts after the test server's clear and a logout, then opens
 * MainActivity through the Screens rule. find walks the view tree for a text, row climbs from that
 * text to its list row, and pull plays a drag gesture on a list's parent. The tests then inspect
 * the intents started and the requests TestApi recorded.
 */
package com.alrato.chat.ui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.testsupport.Screens;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.MainActivity;
import com.alrato.chat.ui.base.dialog.BigImageDialog;
import com.alrato.chat.ui.category.CategoryDialog;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.LoginUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The home feed pages of FeedFragment in MainActivity and its category picker, filled from the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentTest {
    /** MainActivity as the app starts it, closed after the test. */
    @Rule
    public final Screens screens = new Screens();

    /**
     * Path of the feed endpoint, used both to set answers and to count or inspect the requests
     * sent to it.
     */
    private static final String FEEDS = "/bbc/api/rest/common/v4/feeds";

    @Before
    public void setUp() {
        TestApi.server().clear();
        // The logout leaves the follow page in its logged-out state, which the first test looks
        // for, unless a test logs in itself.
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the given text,
     * checking a view before its children and the children in index order. The loop condition
     * repeats the ViewGroup check, so a plain view ends the search, and null comes back when
     * nothing matches.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    static View row(View list, String text) {
        View view = find(list, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Opens MainActivity with no intent and returns only once the hot list shows 午夜的电话, meaning
     * the first feed page is in.
     */
    private MainActivity main() {
        MainActivity main = screens.open(MainActivity.class, null).get();
        TestApi.waitFor(() -> find(main.findViewById(R.id.bibi_recycler_view), "午夜的电话") != null);
        return main;
    }

    /**
     * Sends a down at y 100, moves to 200 and then 500, and an up at 500, all at x 100 and 50 ms
     * apart (t, t+50, t+100, t+150), which makes a 400-pixel downward drag.
     */
    private static void pull(View swipe) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {100, 200, 500, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void pagesShowTheStandInDataAndATapOpensTheStory() {
        MainActivity main = main();
        View hot = main.findViewById(R.id.bibi_recycler_view);
        TestApi.waitFor(() -> find(main.findViewById(R.id.discover_recycler_view), "深夜书单") != null);
        // The logged-out prompt is searched for from the window's root view rather than inside the
        // follow list.
        assertTrue(find(main.findViewById(R.id.follow_recycler_view).getRootView(), "新姿势，登录后解锁") != null);

        // A tap on the hot row opens ReviewActivity with the story and ground ids as string
        // extras.
        row(hot, "午夜的电话").performClick();
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("101", story.getStringExtra("story_id"));
        assertEquals("1001", story.getStringExtra("ground_id"));
    }

    @Test
    public void pullToRefreshAndScrollingToTheEndLoadTheirPages() {
        StringBuilder groups = new StringBuilder();
        // Six BigImage groups of one story each, with story ids 300 to 305 and ground ids 3000 to
        // 3005; group 0 is titled 午夜的电话 so that main() finds it, and update_time falls by one per
        // group.
        for (int i = 0; i < 6; i++) {
            groups.append(i == 0 ? "" : ",").append("{\"layout\":\"BigImage\",\"items\":[{\"content_type\":\"STORY\",\"story_id\":")
                    .append(300 + i).append(",\"ground_id\":").append(3000 + i).append(",\"title\":\"")
                    .append(i == 0 ? "午夜的电话" : "故事" + i).append("\",\"status\":\"FINISH\",\"update_time\":")
                    .append(1748600000000L - i).append(",\"host_user_info\":{\"uid\":1,\"nick_name\":\"作者\"},\"ground_stat\":{}}]}");
        }
        TestApi.server().answer(FEEDS, "{\"status\":1000,\"data\":[" + groups + "]}");
        MainActivity main = main();
        RecyclerView hot = main.findViewById(R.id.bibi_recycler_view);
        TestApi.waitFor(() -> find(hot, "故事5") != null); // the network page (not an older cache) is shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the first load's spinner stops
        // The number of feed requests so far, so the wait below can tell that the pull sent a new
        // one.
        long before = TestApi.server().requests().stream().filter(r -> r.path.equals(FEEDS)).count();
        pull((View) hot.getParent()); // pull-to-refresh goes through initData: cache, then the first page
        TestApi.waitFor(() -> TestApi.server().requests().stream().filter(r -> r.path.equals(FEEDS)).count() > before);

        TestApi.waitFor(() -> { // scrolls again until the refresh's answer has landed and the next page is asked
            hot.d(0);
            hot.d(hot.b().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return TestApi.last(FEEDS).query.contains("operate_type=PULL_NEXT");
        });
        // The next-page request carries the last group's update_time as its time_tag:
        // 1748600000000 - 5 = 1748599999995 for group 5.
        assertTrue(TestApi.last(FEEDS).query.contains("time_tag=1748599999995"));
    }

    @Test
    public void aFailedFeedShowsTheErrorAndATapRetries() {
        // Every feed request is answered with status 500 until the answers are cleared.
        TestApi.server().answer(FEEDS, "{\"status\":500,\"desc\":\"busy\"}");
        KvCacheTable.saveKeyValue("CategoryFeed_0", "");
        MainActivity main = screens.open(MainActivity.class, null).get();
        // The page holding loading_view is the hot list's grandparent.
        View page = (View) main.findViewById(R.id.bibi_recycler_view).getParent().getParent();
        View loading = page.findViewById(R.id.loading_view);
        String failed = main.getString(R.string.load_failed);
        TestApi.waitFor(() -> find(loading, failed) != null && loading.isShown());

        // Once the failing answer is cleared, the retry tap on loading_view's first child is
        // expected to load a page showing 午夜的电话.
        TestApi.server().clear();
        ((ViewGroup) loading).getChildAt(0).performClick();
        TestApi.waitFor(() -> find(main.findViewById(R.id.bibi_recycler_view), "午夜的电话") != null);
        assertTrue(TestApi.last(FEEDS) != null);
    }

    @Test
    public void aCachedFeedWithNoGroupsStillLoadsTheNetworkPage() {
        // a first page whose groups all had unsupported layouts is cached as an empty list
        KvCacheTable.saveKeyValue("CategoryFeed_0", "{\"status\":1000,\"data\":[]}");
        // Even with a cached page, main() waits for the network page, and the request goes out
        // with time_tag=0, as for a first page.
        main(); // waits until the network page shows
        assertTrue(TestApi.last(FEEDS).query.contains("time_tag=0"));
    }

    @Test
    public void theLockWidgetShowsALockedStoryAndOpensIt() {
        ContentValues row = new ContentValues();
        row.put("story_id", 103L);
        row.put("ground_id", 1009L);
        row.put("title", "星港来信");
        row.put("is_lock", 1);
        // unlock_time is 3,600,000 ms, one hour, after the server time the app reports, so the
        // chapter is still locked when the lock widget checks it.
        row.put("unlock_time", NetworkRequest.getServerTime(RuntimeEnvironment.getApplication()) + 3600000L);
        DatabaseManager.getDatabase().insert("StoryCache", null, row);
        MainActivity main = main();
        View lock = main.findViewById(R.id.lock_layout);
        TestApi.waitFor(() -> lock.getVisibility() == View.VISIBLE);

        // A tap opens ReviewActivity with ground 1009 as a string extra.
        lock.performClick();
        Intent review = shadowOf(main).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("1009", review.getStringExtra("ground_id"));
        // Removes all StoryCache rows once the checks have passed.
        DatabaseManager.getDatabase().delete("StoryCache", null, null);
    }

    @Test
    public void theLaunchDialogOpensItsLinkAndTheGuideWaitsForTheNextResume() {
        // The launch endpoint for ids 1 and 2 answers with an image entry for id 1 and an entry
        // with a title and description for id 2, each with its own link.
        TestApi.server().answer("/bbc/api/rest/launch/1,2", "{\"status\":1000,\"data\":["
                + "{\"id\":1,\"launchs\":[{\"image_url\":\"http://img.service.example/op/1.png\",\"link\":\"bibi://liveshow\"}]},"
                + "{\"id\":2,\"launchs\":[{\"title\":\"新功能上线\",\"desc\":\"快来看看\",\"link\":\"bibi://main\"}]}]}");
        ActivityController<MainActivity> controller = screens.open(MainActivity.class, null);
        MainActivity main = controller.get();
        // The image dialog for id 1 comes first, and the guide stays hidden while it shows.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BigImageDialog);
        View guide = main.findViewById(R.id.guide_layout);
        assertEquals(View.GONE, guide.getVisibility());

        // Tapping the dialog's image follows its link to LiveShowActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_activity).performClick();
        assertEquals(LiveShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The guide shows only after a pause and resume, and it carries id 2's title.
        controller.pause().resume();
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue(find(guide, "新功能上线") != null);
    }

    @Test
    public void theHomeEntryOpensTheLiveShowList() {
        MainActivity main = main();
        View entry = main.findViewById(R.id.layout_home_op);
        TestApi.waitFor(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), next.getComponent().getClassName());

        // The started intent builds LiveShowActivity, so it runs with the extras the entry passed.
        LiveShowActivity live = Robolectric.buildActivity(LiveShowActivity.class, next).setup().get();
        TestApi.waitFor(() -> find(live.findViewById(R.id.e_list), "同桌的秘密") != null);
        // The live list asks only for UNDERWAY grounds, and 午夜的电话 from the home feed is not in it.
        assertTrue(TestApi.last("/bbc/api/rest/common/live_feeds").query.contains("ground_status=UNDERWAY"));
        assertNull(find(live.findViewById(R.id.e_list), "午夜的电话"));

        // a tap on the live story opens its room, as the home feed does
        ((RecyclerView) live.findViewById(R.id.e_list)).e(0).itemView.performClick();
        // The room screen gets ground 1005 and room 5002 as long extras; a missing extra would
        // read as the default 0 and fail the check.
        Intent room = shadowOf(live).getNextStartedActivity();
        assertEquals(StoryGroundActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1005, room.getLongExtra("GROUND_ID", 0));
        assertEquals(5002, room.getLongExtra("ROOM_ID", 0));
    }

    @Test
    public void aPickedTagTitlesTheFeedAndReloadsItWithTheTag() {
        MainActivity main = screens.open(MainActivity.class, null).get();
        TestApi.waitFor(() -> find(main.findViewById(R.id.bibi_recycler_view), "午夜的电话") != null);
        TextView title = main.findViewById(R.id.title_bibi);
        // Tapping the feed title opens CategoryDialog.
        title.performClick();

        CategoryDialog dialog = (CategoryDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.lv_category);
        // Three tags load into the grid; getView with a null convert view builds row 1 afresh so
        // that its text can be read.
        TestApi.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("校园", ((TextView) second.findViewById(R.id.tv_category)).getText().toString());

        // Picking position 1 renames the title at once; the reload carrying tag_id=8 comes later
        // and is waited for, and it asks for a PULL_DOWN first page and closes the dialog.
        grid.performItemClick(second, 1, 1);
        assertEquals("校园", title.getText().toString());
        TestApi.waitFor(() -> TestApi.last("/bbc/api/rest/common/v4/feeds").query.contains("tag_id=8"));
        assertTrue(TestApi.last("/bbc/api/rest/common/v4/feeds").query.contains("operate_type=PULL_DOWN"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void loggedInTheFollowPageShowsTheTimelineThenRecommendsAuthorsToFollowAtOnce() {
        // Logged in as 30001, the follow list fills from the timeline.
        TestApi.login("30001");
        MainActivity main = screens.open(MainActivity.class, null).get();
        RecyclerView follow = main.findViewById(R.id.follow_recycler_view);
        TestApi.waitFor(() -> find(follow, "灯塔守夜人") != null);

        // From here on the timeline answers with an empty list; idling the main looper for a
        // second lets the first load settle before the pull.
        TestApi.server().answer("/bbc/api/rest/user/v2/timeline", "{\"status\":1000,\"data\":[]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pull((View) follow.getParent());
        // The recommended authors show in fl_extra, found from the follow list's grandparent.
        View authors = ((View) follow.getParent().getParent()).findViewById(R.id.fl_extra);
        TestApi.waitFor(() -> authors.isShown() && find(authors, "北岛") != null);
        // Clicking focus_all sends one batch_follows request whose body includes 20003.
        find(authors, main.getString(R.string.focus_all)).performClick();
        TestApi.waitFor(() -> TestApi.last("/bbc/api/rest/user/batch_follows") != null);
        assertTrue(TestApi.last("/bbc/api/rest/user/batch_follows").body.contains("20003"));
        // Logs out again so that this test does not leave the app logged in.
        LoginUtil.logout(RuntimeEnvironment.getApplication(), false);
    }
}
