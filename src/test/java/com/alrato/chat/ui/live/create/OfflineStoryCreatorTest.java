/*
 * Exercises OfflineStoryCreator.onCreateClick on a serial with story id 701, from a minimal
 * EFragmentActivity host. With a user allowed to create live stories a type dialog appears, and
 * its online choice requests a new ground and opens the live room; with no user logged in the
 * creator fetches the story's roles, saves a draft and starts OfflineGroundActivity for a result,
 * finishing the host. Later tests read that draft back by its dataId, publish from the editor, and
 * check reuse of an existing draft and the failed role fetch. setUp empties the request log, drops
 * the database helper and logs out before each test.
 */
package com.alrato.chat.ui.live.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StorySerialBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.CreateTypeDialog;
import com.alrato.chat.ui.base.dialog.PublishShareDialog;
import com.alrato.chat.ui.offline.OfflineGroundActivity;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Continuing a serial from its detail page, in the live room or in the offline editor. */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoryCreatorTest {
    /**
     * An empty subclass gives Robolectric a buildable EFragmentActivity to host the creator.
     */
    public static class Host extends EFragmentActivity {
    }

    private EFragmentActivity host;
    /**
     * setUp gives it id 701 and the title; tests then add a cover or change the id.
     */
    private final StorySerialBean serial = new StorySerialBean();

    @Before
    public void setUp() {
        TestApi.server().clear();
        DatabaseManager.helper = null;
        host = Robolectric.buildActivity(Host.class).setup().get();
        LoginUtil.logout(host, false); // the stored user outlives a test
        serial.story_id = 701;
        serial.title = "旧城往事";
    }

    @After
    public void tearDown() {
        TestApi.server().clear();
    }

    private Intent openedEditor() {
        // The editor may start only after the roles request returns, so the test waits; peek does
        // not consume the intent that the next line takes.
        TestApi.waitFor(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent editor = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(OfflineGroundActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }

    @Test
    public void onlineContinuationOpensTheNewGroundInTheRoom() {
        TestApi.login("1001");
        UserInfoResponseBean user = new UserInfoResponseBean();
        // The saved user info allows live stories, and with it the click shows a CreateTypeDialog
        // rather than going straight to the editor.
        user.data.create_live_story = true;
        UserPreferences.getInstance().saveUserInfo(user);

        new OfflineStoryCreator(host).onCreateClick(serial);
        Dialog type = ShadowDialog.getLatestDialog();
        assertTrue(type instanceof CreateTypeDialog);
        // tv_online picks the live branch: a new ground is requested for story 701 and the room
        // opens with ground id 9202.
        type.findViewById(R.id.tv_online).performClick();

        TestApi.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertNotNull(TestApi.last("/bbc/api/rest/user/stories/701/grounds"));
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(CreateStoryActivityTest.ROOM, room.getComponent().getClassName());
        assertEquals(9202, room.getLongExtra("GROUND_ID", 0));
    }

    @Test
    public void offlineContinuationFetchesTheRolesAndOpensTheEditor() {
        new OfflineStoryCreator(host).onCreateClick(serial);

        Intent editor = openedEditor();
        // firstInit marks a freshly created draft.
        assertTrue(editor.getBooleanExtra("firstInit", false));
        // The creator finishes its host once it has opened the editor.
        assertTrue(host.isFinishing());
        OfflineStoryBean story = new OfflineStoryBean();
        OfflineMsgBean messages = new OfflineMsgBean();
        // The draft is read back by the dataId the editor got; -1 is the fallback for an absent
        // extra and fails the load.
        assertTrue(OfflineStoryUtils.loadDraft(editor.getIntExtra("dataId", -1), story, messages));
        assertEquals(701, story.storyId);
        assertEquals("旧城往事", story.title);
        // The three fetched roles are kept in order: 旁白 first, 阿宁 second, the third at
        // rolePosition 2, and the colour counter ends at 2.
        assertEquals(3, messages.roleList.size());
        assertEquals("旁白", messages.roleList.get(0).name);
        assertEquals("阿宁", messages.roleList.get(1).name);
        assertEquals(2, messages.roleList.get(2).rolePosition);
        assertEquals(2, messages.max_host_role_color_no);
    }

    @Test
    public void continuedChapterIsWrittenAndPublishedFromTheEditor() {
        TestApi.login("1001");
        // a cover that can't be downloaded still opens the editor; the story keeps its cover url
        serial.vertical_image = "http://static.example/missing/cover.jpg";
        new OfflineStoryCreator(host).onCreateClick(serial);
        OfflineGroundActivity editor = Robolectric.buildActivity(OfflineGroundActivity.class, openedEditor()).setup().get();
        TextView next = editor.findViewById(R.id.tv_next);
        // The next button reads publish once the editor has loaded the draft, which is when its
        // views can be used.
        TestApi.waitFor(() -> editor.getString(R.string.publish).equals(next.getText().toString()));

        ((View) TestApi.withText(editor.findViewById(R.id.ll_roles), "阿宁").getParent()).performClick();
        ((EditText) editor.findViewById(R.id.et_host_input)).setText("我回来了");
        // Sends one line as 阿宁, whose role row was clicked above; it becomes msg_list[0] in the
        // published body.
        editor.findViewById(R.id.iv_host_send).performClick();
        next.performClick();
        // button1 confirms the publish prompt.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Waiting for the share dialog lets the publish request be recorded before the body is
        // checked.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublishShareDialog);

        JSONObject sent = JSON.parseObject(TestApi.last("/api/rest/user/offline_stories").body);
        assertEquals(701, sent.getIntValue("story_id"));
        // The cover field keeps the original URL even though downloading it failed.
        assertEquals(serial.vertical_image, sent.getString("cover"));
        assertEquals("我回来了", sent.getJSONArray("msg_list").getJSONObject(0).getString("text"));
        // Publishing removes the draft from the offline table, leaving none.
        assertEquals(0, OfflineStoryTable.getInstance().getStoryCount());
    }

    @Test
    public void continuationRules() {
        new OfflineStoryCreator(host).onCreateClick(serial);
        // The first click creates a draft; its dataId is what a second click on the same story
        // must reuse.
        int dataId = openedEditor().getIntExtra("dataId", -1);

        // a draft of the same story is offered instead of a new one
        EFragmentActivity second = Robolectric.buildActivity(Host.class).setup().get();
        new OfflineStoryCreator(second).onCreateClick(serial);
        Dialog offer = ShadowDialog.getLatestDialog();
        // button0 accepts reopening the existing draft, so the same dataId comes back and the
        // table still holds one row.
        offer.findViewById(R.id.button0).performClick();
        Intent reopened = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(dataId, reopened.getIntExtra("dataId", -1));
        assertEquals(1, OfflineStoryTable.getInstance().getStoryCount());

        // when the roles can't be fetched nothing opens
        TestApi.server().answer("/bbc/api/rest/user/stories/702/grounds/roles", "{\"status\":5000,\"desc\":\"busy\"}");
        // Story 702 has no draft, so the creator fetches its roles and gets the status 5000 answer
        // set just above.
        serial.story_id = 702;
        EFragmentActivity third = Robolectric.buildActivity(Host.class).setup().get();
        new OfflineStoryCreator(third).onCreateClick(serial);
        TestApi.waitFor(() -> third.getString(R.string.get_data_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast nothing was started for a result.
        assertNull(shadowOf(third).getNextStartedActivityForResult());
    }
}
