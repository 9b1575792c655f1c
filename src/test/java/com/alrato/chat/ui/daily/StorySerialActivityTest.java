/*
 * Drives StorySerialActivity in Robolectric against answers from TestApi's server, checking the
 * chapter list, following and unfollowing the author, changing the cover, deleting a chapter and
 * the end of paging. Before each test the server's clear is called and DatabaseManager.helper is
 * set to null. open logs a user in, launches the screen through the intent startFromGround starts
 * from a plain host activity, and waits for the third chapter row. chapters reads the chapter
 * titles back, and the tests check each request the screen sent through TestApi.last.
 */
package com.alrato.chat.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The chapter list of a serial, opened from the reader, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StorySerialActivityTest {

    @Before
    public void setUp() {
        TestApi.server().clear();
        DatabaseManager.helper = null;
    }

    /**
     * The uid picks the viewer: the tests use 20001, the uid in the follow path and in the
     * serial's create_user_info, as the author and 30009 as a reader. startFromGround gets story
     * 101 and ground 1001, and the intent it starts from host is what builds the
     * StorySerialActivity, so the screen reads its extras as it would on a real launch. The method
     * returns only once 第3章 is listed.
     */
    static StorySerialActivity open(String uid) {
        TestApi.login(uid);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StorySerialActivity.startFromGround(host, 101, 1001, "午夜的电话", "");
        StorySerialActivity activity = Robolectric.buildActivity(StorySerialActivity.class,
                ReviewActivityTest.started(host)).setup().get();
        TestApi.waitFor(() -> TestApi.texts(activity.recyclerView).contains("第3章"));
        return activity;
    }

    /**
     * Keeps only the three chapter titles out of every text in the list, in list order, so other
     * texts drop out; retainAll keeps every matching element, so a title shown twice stays twice.
     */
    static List<String> chapters(StorySerialActivity activity) {
        List<String> all = TestApi.texts(activity.recyclerView);
        all.retainAll(Arrays.asList("第1章", "第2章", "第3章"));
        return all;
    }

    @Test
    public void readerSeesTheChaptersAndFollowsThenUnfollowsTheAuthor() {
        StorySerialActivity activity = open("30009");
        assertEquals(Arrays.asList("第1章", "第2章", "第3章"), chapters(activity));
        // A reader does not get the serial_add button.
        assertEquals(View.GONE, activity.findViewById(R.id.serial_add).getVisibility());
        TextView follow = (TextView) activity.recyclerView.findViewById(R.id.author_follow);
        // The first click follows: the label must turn to 已关注, the request on the author's follow
        // path must be a POST, and the latest toast must be focus_success.
        follow.performClick();
        TestApi.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("POST", TestApi.last("/user/follows/20001").method);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.focus_success), ShadowToast.getTextOfLatestToast());
        follow.performClick();
        // The second click unfollows; the wait needs both the DELETE on the same path and the
        // label leaving 已关注, so neither check runs before its result is in.
        TestApi.waitFor(() -> "DELETE".equals(TestApi.last("/user/follows/20001").method)
                && !"已关注".equals(follow.getText().toString()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cancel_focus_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorChangesTheCoverAndDeletesAChapter() throws Exception {
        StorySerialActivity activity = open("20001");
        // As the author, the serial_add button shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.serial_add).getVisibility());
        activity.recyclerView.findViewById(R.id.story_cover).performClick();
        // Tapping the cover starts a picker for result with request code 5555; the test then hands
        // back a three-byte temp file under file_path, as a picker would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5555, picker.requestCode);
        File cover = File.createTempFile("cover", ".png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("file_path", cover.getPath()));
        // The new cover is saved with a PUT on story 101 whose body must name file_1001.
        TestApi.waitFor(() -> TestApi.last("/user/stories/101") != null);
        assertEquals("PUT", TestApi.last("/user/stories/101").method);
        assertTrue(TestApi.last("/user/stories/101").body.contains("file_1001"));

        // Index 2 holds 第2章, as the next line checks; because the titles run 1, 2, 3 in order,
        // exactly one child before it is not a chapter row.
        View second = activity.recyclerView.getChildAt(2);
        assertEquals("第2章", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // A long press opens a dialog; clicking its button1 confirms, after which the list drops
        // 第2章 and the screen sends DELETE for ground 1002.
        second.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> chapters(activity).equals(Arrays.asList("第1章", "第3章")));
        assertEquals("DELETE", TestApi.last("/user/stories/101/grounds/1002").method);
    }

    @Test
    public void aNoMoreAnswerForTheNextPageEndsThePaging() {
        String path = "/bbc/api/rest/common/stories/101/detail_info";
        StringBuilder grounds = new StringBuilder();
        for (int i = 1; i <= 20; i++) { // a full first page, so the list expects a next one
            grounds.append(i == 1 ? "" : ",").append("{\"content_type\":\"STORY\",\"story_id\":101,\"ground_id\":")
                    .append(1000 + i).append(",\"ground_no\":").append(i).append(",\"title\":\"午夜的电话\",\"status\":\"FINISH\"}");
        }
        // The first page lists 20 grounds numbered 1 to 20 with ground ids 1001 to 1020, created
        // by uid 20001.
        TestApi.server().answer(path, "{\"status\":1000,\"data\":{\"story_id\":101,\"title\":\"午夜的电话\","
                + "\"create_user_info\":{\"uid\":20001,\"nick_name\":\"林小夕\"},\"ground_list\":[" + grounds + "]}}");
        StorySerialActivity activity = open("30009");
        // The answer is replaced only after open has returned, so the first page is the 20-ground
        // one and any request for the next page gets the status 1020 answer.
        TestApi.server().answer(path, "{\"status\":1020,\"desc\":\"没有更多了\"}");

        RecyclerView list = activity.recyclerView;
        TestApi.waitFor(() -> { // scrolls to the end until paging stops or the end page is asked for again
            list.d(0);
            list.d(list.b().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.loadingBottom.getVisibility() == View.GONE || endPageRequests(path) > 1;
        });
        // Exactly one request at offset=20: the next page was asked for once, and after that
        // answer the list stopped asking.
        assertEquals(1, endPageRequests(path));
        assertEquals(View.GONE, activity.loadingBottom.getVisibility());
    }

    /**
     * Counts the recorded requests to path whose query contains offset=20, the offset just past
     * the 20 grounds of the first page.
     */
    private static long endPageRequests(String path) {
        return TestApi.server().requests().stream()
                .filter(r -> r.path.equals(path) && r.query.contains("offset=20")).count();
    }
}
