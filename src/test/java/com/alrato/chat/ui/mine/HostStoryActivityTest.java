/*
 * Checks two lists of logged-in user 30001: its own stories and its reading history. In each, a
 * row is long-pressed and confirmed through button1 of the latest dialog, the test waits for the
 * child count to drop and checks the DELETE request; the history is then cleared in one request. A
 * logged-out user launching either screen gets the SMS login screen instead. The user is logged
 * out after each test.
 */
package com.alrato.chat.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My stories (list, delete) and the reading history (list, delete one, clear all). */
@RunWith(RobolectricTestRunner.class)
public class HostStoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Activity host;

    @Before
    public void setUp() {
        TestApi.server().clear();
        TestApi.login("30001");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    /**
     * button1 confirms, for a single delete and for clear-all alike.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button1).performClick();
    }

    /**
     * Reads the title by visible child index; rows scrolled out of view are not children.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_topic_title)).getText().toString();
    }

    @Test
    public void myStoriesListAndDeleteOne() {
        HostStoryActivity.launch(host);
        HostStoryActivity stories = Robolectric.buildActivity(HostStoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) stories.findViewById(R.id.e_list);
        // The draft header comes first on the user's own list.
        TestApi.waitFor(() -> list.getChildCount() > 3);
        // The list comes from a GET on /user/ground_hosts.
        assertEquals("GET", TestApi.last("/user/ground_hosts").method);
        // Row 0 is the draft header, so the first story is row 1; startsWith allows text after the
        // title.
        assertTrue(title(list, 1).startsWith("雨夜来客"));

        list.getChildAt(1).performLongClick();
        confirmLatestDialog();
        // Deleting story 301 leaves three rows, and 十七岁的夏天 moves up to row 1.
        TestApi.waitFor(() -> list.getChildCount() == 3);
        assertEquals("DELETE", TestApi.last("/user/stories/301").method);
        assertTrue(title(list, 1).startsWith("十七岁的夏天"));
    }

    @Test
    public void readingHistoryDeletesOneThenClearsAll() {
        RecentReadActivity.start(host);
        RecentReadActivity history = Robolectric.buildActivity(RecentReadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.e_list);
        TestApi.waitFor(() -> list.getChildCount() > 2);
        // History has no header, so its first entry is row 0.
        assertTrue(title(list, 0).startsWith("午夜的电话"));

        list.getChildAt(0).performLongClick();
        confirmLatestDialog();
        // Deleting one entry sends DELETE with its id 9001 and leaves two rows.
        TestApi.waitFor(() -> list.getChildCount() == 2);
        assertEquals("DELETE", TestApi.last("/user/ground_participates/9001").method);

        history.findViewById(R.id.e_clear).performClick();
        confirmLatestDialog();
        // Clear-all sends DELETE with no id, and one row stays in the list.
        TestApi.waitFor(() -> list.getChildCount() == 1);
        assertEquals("DELETE", TestApi.last("/user/ground_participates").method);
    }

    @Test
    public void loggedOutUsersAreAskedToLogIn() {
        LoginUtil.logout(context, false);
        HostStoryActivity.launch(host);
        // Each launch queues its own login intent, which the two checks consume in order.
        RecentReadActivity.start(host);
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith("SmsLoginActivity"));
        assertTrue(shadowOf(host).getNextStartedActivity().getComponent().getClassName().endsWith("SmsLoginActivity"));
    }
}
