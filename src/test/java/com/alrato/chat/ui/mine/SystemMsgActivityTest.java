/*
 * A Robolectric test of the system-message page. It opens SystemMsgActivity through start from a
 * blank host activity and waits for the list to fill. It then checks that the local SystemMsg
 * table holds two rows and that the first items show the expected title and description. Last, it
 * answers a comment through the reply box and checks the request path and the id of the comment
 * replied to.
 */
package com.alrato.chat.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System messages: fetched into the local table, listed from it, and a comment answered. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApi.server().clear();
        // The page is opened while logged in as user 30001, so messages are fetched for that
        // account.
        TestApi.login("30001");
    }

    @After
    public void tearDown() {
        LoginUtil.logout(context, false);
    }

    @Test
    public void messagesAreStoredListedAndACommentIsAnswered() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SystemMsgActivity.start(host);
        SystemMsgActivity messages = Robolectric.buildActivity(SystemMsgActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.e_list);
        // The test waits for more than two child views in the list, while the stored table is
        // checked separately below for exactly two rows.
        TestApi.waitFor(() -> list.getChildCount() > 2);
        // A query with every argument null returns all rows of SystemMsg, and getCount gives their
        // number.
        assertEquals(2, DatabaseManager.getDatabase().query("SystemMsg", null, null, null, null, null, null).getCount());
        // The first child is the comment message; its reply button is used below.
        View comment = list.getChildAt(0);
        assertEquals("老周讲故事", ((TextView) comment.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("欢迎来到故事世界", ((TextView) list.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());

        // Tapping reply shows the comment input bar, and sending hides it again; the test waits on
        // the hiding as the sign that the send is done.
        comment.findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, messages.findViewById(R.id.comment_input).getVisibility());
        ((EditText) messages.findViewById(R.id.et_comment)).setText("谢谢喜欢");
        messages.findViewById(R.id.iv_comment).performClick();
        TestApi.waitFor(() -> messages.findViewById(R.id.comment_input).getVisibility() == View.GONE);
        // The path holds the story-ground and message ids of the comment message.
        String body = TestApi.last("/svc/api/rest/user/story_grounds/1001/messages/m-55/comments").body;
        // The body is passed as the failure message, so a missing reply_to_comment_id shows what
        // was actually sent.
        assertTrue(body, body.contains("reply_to_comment_id=8801"));
    }
}
