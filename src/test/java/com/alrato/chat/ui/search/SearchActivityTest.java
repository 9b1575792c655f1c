/*
 * Exercises SearchActivity against the stubbed server. A keyword submitted with the Enter key
 * triggers both the story search and the user search, and the results render in e_list. The
 * assertions read the text of every shown TextView under a view. Further tests check that the
 * more-users link hands its users to SearchUserActivity without a second request, that a full page
 * of 20 results loads offset 20 when scrolled to the end, and that an empty keyword clears the
 * results without any request.
 */
package com.alrato.chat.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Search as the feed header and the drawer open it, answered from common/search.json and users/common/search.json. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        // Resets the shared server before each test, so request counts and last() reflect only
        // this test.
        TestApi.server().clear();
    }

    /**
     * Collects the text of each shown TextView depth-first, a view before its children; isShown
     * also checks ancestors, so a GONE container with a TextView child contributes nothing. It is
     * public so other tests reuse it.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Goes through SearchActivity.launch so the activity gets the real launch intent.
     */
    private SearchActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.launch(host);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static void search(SearchActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.topic_search);
        input.setText(keyword);
        // Only the ACTION_DOWN of Enter is sent, so the search must fire on that event alone.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void keywordFindsStoriesAndUsersAndMoreUsersOpensTheUserList() {
        SearchActivity activity = open();
        search(activity, "moon");
        View list = activity.findViewById(R.id.e_list);
        // Waits for both a user nickname and a story title, because the two searches answer
        // separately.
        TestApi.waitFor(() -> texts(list).contains("夕夕") && texts(list).toString().contains("月亮邮局"));

        assertTrue(TestApi.last("/rest/common/search").query.contains("keyword=moon"));
        assertTrue(TestApi.last("/rest/common/search").query.contains("offset=0"));
        assertTrue(TestApi.last("/users/common/search").query.contains("nickName=moon"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("夕夕"));
        assertFalse("the header holds four users", shown.contains("夕颜"));

        activity.findViewById(R.id.user_more).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchUserActivity.class.getName(), next.getComponent().getClassName());
        // The keyword is handed to the user list under the name extra.
        assertEquals("moon", next.getStringExtra("name"));
        SearchUserActivity users = Robolectric.buildActivity(SearchUserActivity.class, next).setup().get();
        TestApi.waitFor(() -> texts(users.findViewById(R.id.e_list)).contains("夕颜"));
        // Counting over all recorded requests, not only the last one, catches any second user
        // query the user list might send when it opens.
        assertEquals("the handed-over users are shown without a new request", 1,
                TestApi.server().requests().stream().filter(r -> r.path.endsWith("/users/common/search")).count());
    }

    @Test
    public void aFullPageLoadsTheNextPageWhenScrolledToTheEnd() {
        // Builds a 20-row page of single-story RightImage layouts with story ids 300 to 319, so
        // the first page counts as full and paging is expected.
        StringBuilder page = new StringBuilder("{\"status\":1000,\"data\":[");
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"layout\":\"RightImage\",\"items\":[{\"content_type\":\"STORY\",\"story_id\":").append(300 + i)
                    .append(",\"title\":\"故事").append(i).append("\"}]}");
        }
        // Overrides the search answer for this test; every page returns the same 20 rows, so the
        // data grows from 20 to 40.
        TestApi.server().answer("/bbc/api/rest/common/search", page.append("]}").toString());
        SearchActivity activity = open();
        search(activity, "moon");
        RecyclerView list = activity.findViewById(R.id.e_list);
        TestApi.waitFor(() -> activity.feeds.data.size() == 20 && list.getAdapter() != null);

        list.d(list.getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the work posted by the call above and the load-more
        // request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApi.waitFor(() -> activity.feeds.data.size() == 40);
        // The second request starts at offset 20, the size of the first page.
        assertTrue(TestApi.last("/rest/common/search").query.contains("offset=20"));
    }

    @Test
    public void anEmptyKeywordClearsTheResultsWithoutARequest() {
        SearchActivity activity = open();
        search(activity, "moon");
        View list = activity.findViewById(R.id.e_list);
        TestApi.waitFor(() -> texts(list).toString().contains("月亮邮局"));
        // Request count after the first search, so the empty keyword can be shown to send nothing
        // more.
        int sent = TestApi.server().requests().size();

        search(activity, "");
        // Waits for the story to disappear, then checks that the user header is gone too.
        TestApi.waitFor(() -> !texts(list).toString().contains("月亮邮局"));
        assertFalse(texts(list).contains("夕夕"));
        assertEquals(sent, TestApi.server().requests().size());
    }
}
