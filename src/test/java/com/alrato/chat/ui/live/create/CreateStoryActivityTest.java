/*
 * Drives the live-mode create form end to end under Robolectric. filledForm launches the form from
 * a bare host activity, fills title and description, uploads a generated JPEG as the cover and
 * picks a tag; each test then presses next and checks what reached the server and which screen
 * opened. setUp logs in user 1001 with an empty request log, and tearDown empties the log again so
 * recorded requests never leak into the next test.
 */
package com.alrato.chat.ui.live.create;

import static com.alrato.chat.testsupport.TestApi.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The create form in live mode: title, description, cover, tag; the story starts in the room. */
@RunWith(RobolectricTestRunner.class)
public class CreateStoryActivityTest {
    /**
     * Kept as a plain class name and compared as a string; OfflineStoryCreatorTest reuses it for
     * the same room check.
     */
    static final String ROOM = "com.alrato.chat.ui.story.StoryGroundActivity";
    private Activity host;

    @Before
    public void setUp() {
        TestApi.server().clear();
        // A plain Activity acts as the launcher, so launchLive's intent can be taken from its
        // shadow and built by hand.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        TestApi.login("1001");
    }

    @After
    public void tearDown() {
        TestApi.server().clear();
    }

    /** The next started activity of the given class, skipping others. */
    static Intent started(Activity activity, String className) {
        // Each getNextStartedActivity call consumes one intent, so skipped intents are gone for
        // later calls; returns null once the queue runs out without a match.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private CreateStoryActivity filledForm() throws Exception {
        CreateStoryActivity.launchLive(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreateStoryActivity form = Robolectric.buildActivity(CreateStoryActivity.class, intent).setup().get();
        // The tags load asynchronously, and the tag click further down needs all three present.
        TestApi.waitFor(() -> form.categoryTags.size() == 3);

        ((EditText) form.findViewById(R.id.input_topic)).setText("深夜电台");
        ((EditText) form.findViewById(R.id.input_desc)).setText("午夜的点歌");
        // A real 60x80 JPEG in the cache dir gives the picker result an existing file to upload.
        File cover = new File(form.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.image_add).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // Answers the picker as a gallery would, handing back the file path under the file_path
        // extra.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", cover.getPath()));
        // Waits for both the uploaded URL to become the cover and loading to end, so tag picking
        // does not race the upload.
        TestApi.waitFor(() -> "http://static.example/upload/file_1001".equals(form.storyBean.image) && !form.isLoading());

        GridView tags = form.findViewById(R.id.tag_grid);
        // With no layout pass under Robolectric the grid has no item views until populateItems
        // builds them for withText.
        shadowOf(tags).populateItems();
        withText(tags, "恋爱").performClick();
        return form;
    }

    @Test
    public void storyIsCreatedAndTheLiveRoomOpens() throws Exception {
        CreateStoryActivity form = filledForm();
        form.findViewById(R.id.btn_next).performClick();
        TestApi.waitFor(form::isFinishing);

        JSONObject sent = JSON.parseObject(TestApi.last("/bbc/api/rest/user/stories").body);
        assertEquals("深夜电台", sent.getString("title"));
        assertEquals("午夜的点歌", sent.getString("desc"));
        assertEquals("http://static.example/upload/file_1001", sent.getString("image"));
        // The tag 恋爱 picked in filledForm is sent as the first element of tags, with id 9.
        assertEquals(9, sent.getJSONArray("tags").getJSONObject(0).getIntValue("id"));
        Intent room = started(form, ROOM);
        assertNotNull("the live room opens", room);
        // 0 is the fallback, so an absent extra fails the check.
        assertEquals(9101, room.getLongExtra("GROUND_ID", 0));
    }

    @Test
    public void aRunningStoryCanBeEndedWhenStartingAnother() throws Exception {
        // Status 4002 with the running story and its ground in data makes the form ask about that
        // story instead of creating a new one.
        TestApi.server().answer("/bbc/api/rest/user/stories",
                "{\"status\":4002,\"desc\":\"有未结束的故事\",\"data\":{\"story\":{\"id\":77,\"title\":\"旧故事\"},\"story_ground\":{\"id\":7701}}}");
        CreateStoryActivity form = filledForm();
        form.findViewById(R.id.btn_next).performClick();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt is the go_back_old_story text followed by the old title in Chinese quotes.
        assertNotNull(withText(dialog.getWindow().getDecorView(), form.getString(R.string.go_back_old_story) + "“旧故事”"));

        // button0 ends the old story; the end request uses the story_ground id 7701 from the 4002
        // answer, not the story id 77.
        dialog.findViewById(R.id.button0).performClick();
        TestApi.waitFor(() -> TestApi.last("/bbc/api/rest/user/story_grounds/7701/end") != null
                && ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("旧故事"));
        assertEquals(form.getString(R.string.have_end) + "“旧故事”", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startingALiveStoryNeedsALogin() {
        LoginUtil.logout(host, false);
        CreateStoryActivity.launchLive(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Without a user, launchLive starts the SMS login screen instead of the form.
        assertTrue(intent.getComponent().getClassName().endsWith("SmsLoginActivity"));
    }
}
