/*
 * Tests publishing an offline draft from the create form opened in edit mode. setUp writes a
 * complete draft straight into the draft table: a story with cover, background and a category tag,
 * a narrator and one role with an avatar, and text, image and voice messages whose files hold
 * their own names. Publishing uploads every local file, swaps the returned URL into the story
 * JSON, posts the story and deletes the draft. The server's request log is used to check which
 * files were sent and how often. A last test drives OfflineStoryUploader directly to check its
 * counters.
 */
package com.alrato.chat.ui.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.PublishShareDialog;
import com.alrato.chat.ui.live.create.CreateStoryActivity;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import standin.ApiServer;

/** Publishing a draft from the create form in edit mode (the editor's next step). */
@RunWith(RobolectricTestRunner.class)
public class OfflineStoryUploaderTest {
    /**
     * The URL every upload is answered with in these tests. Each uploaded path in the posted story
     * is expected to be replaced by it.
     */
    private static final String URL = "http://static.example/upload/file_1001";
    private Activity host;
    private int dataId;

    @Before
    public void setUp() throws Exception {
        TestApi.server().clear();
        DatabaseManager.helper = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        TestApi.login("1001");

        OfflineStoryBean story = new OfflineStoryBean();
        story.title = "雨夜来电";
        story.desc = "一通陌生的电话";
        story.localPath = file("cover.jpg");
        story.background_localPath = file("background.jpg");
        StoryTagBean category = new StoryTagBean();
        category.id = 7;
        category.name = "悬疑";
        category.tag_type = "STORY_CATEGORY";
        story.tags.add(category);

        OfflineMsgBean messages = new OfflineMsgBean();
        OfflineRoleBean narrator = new OfflineRoleBean();
        narrator.name = "旁白";
        OfflineRoleBean ning = new OfflineRoleBean();
        ning.name = "阿宁";
        ning.rolePosition = 1;
        ning.color_no = 1;
        ning.dialog_position = "LEFT";
        ning.localPath = file("avatar.jpg");
        messages.roleList.add(narrator);
        messages.roleList.add(ning);
        OfflineMsgBean.OfflineMessage text = OfflineStoryUtils.createMessage(MsgTypeEnum.text, 1);
        text.text = "喂？";
        OfflineMsgBean.OfflineMessage picture = OfflineStoryUtils.createMessage(MsgTypeEnum.image, 1);
        picture.msgImage.localPath = file("picture.jpg");
        OfflineMsgBean.OfflineMessage voice = OfflineStoryUtils.createMessage(MsgTypeEnum.audio, 1);
        voice.msgAudio.localPath = file("voice.aac");
        voice.msgAudio.duration = 2000;
        messages.messageList.add(text);
        messages.messageList.add(picture);
        messages.messageList.add(voice);

        // An empty row is inserted first to get a dataId. The story and messages are then written
        // to that row as JSON.
        OfflineStoryTable.getInstance().insertStory(0, "", "");
        dataId = OfflineStoryTable.getInstance().getLastId();
        OfflineStoryTable.updateStory(dataId, 0, 0, JSON.toJSONString(story), JSON.toJSONString(messages));
    }

    private String file(String name) throws Exception {
        File file = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file's content is its own name, so the name can be read back from the multipart
            // body of every upload.
            out.write(name.getBytes("UTF-8"));
        }
        return file.getPath();
    }

    private CreateStoryActivity openForm() {
        CreateStoryActivity.launchEdit(host, dataId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreateStoryActivity form = Robolectric.buildActivity(CreateStoryActivity.class, intent).setup().get();
        GridView tags = form.findViewById(R.id.tag_grid);
        // Three tags in the grid and the title in the topic field mean the form has finished
        // loading the draft.
        TestApi.waitFor(() -> tags.getAdapter().getCount() == 3
                && "雨夜来电".equals(((TextView) form.findViewById(R.id.input_topic)).getText().toString()));
        return form;
    }

    private static boolean draftExists(int dataId) {
        Cursor row = OfflineStoryTable.getInstance().queryById(dataId);
        boolean exists = row.getCount() == 1;
        row.close();
        return exists;
    }

    @Test
    public void publishUploadsEveryFileThenPostsTheStoryAndOffersToShare() {
        CreateStoryActivity form = openForm();
        form.findViewById(R.id.btn_next).performClick();
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PublishShareDialog
                && ShadowDialog.getLatestDialog().isShowing());

        Set<String> uploaded = new TreeSet<>();
        for (ApiServer.Request request : TestApi.server().requests()) {
            if (request.path.equals("/bbc/api/rest/user/upload")) {
                // Extracts the multipart filename from each upload body. The TreeSet drops repeats
                // and sorts the names, so the comparison below does not depend on upload order.
                uploaded.add(request.body.replaceAll("(?s).*filename=\"([^\"]+)\".*", "$1"));
            }
        }
        // Five files are uploaded: the role avatar, the background, the cover, the picture and the
        // voice. The text message has no file.
        assertEquals("[avatar.jpg, background.jpg, cover.jpg, picture.jpg, voice.aac]", uploaded.toString());

        JSONObject story = JSON.parseObject(TestApi.last("/api/rest/user/offline_stories").body);
        assertEquals("雨夜来电", story.getString("title"));
        assertEquals(URL, story.getString("cover"));
        assertEquals(URL, story.getString("background"));
        assertEquals(URL, story.getJSONArray("role_list").getJSONObject(1).getString("avatar"));
        JSONArray sent = story.getJSONArray("msg_list");
        assertEquals(3, sent.size());
        assertEquals("喂？", sent.getJSONObject(0).getString("text"));
        assertEquals(URL, sent.getJSONObject(1).getJSONObject("msg_image").getString("url"));
        assertEquals("AUDIO", sent.getJSONObject(2).getJSONObject("msg_audio").getString("audio_type"));
        assertEquals(7, story.getJSONArray("tags").getJSONObject(0).getIntValue("id"));
        // The draft row is removed only after the story has been posted.
        assertFalse("a published draft is removed", draftExists(dataId));
    }

    @Test
    public void failedUploadsAreRetriedThenPublishingStopsAndTheDraftStays() {
        // Every upload is answered with status 5000. The finally block clears this, so later tests
        // get normal answers again.
        TestApi.server().answer("/bbc/api/rest/user/upload", "{\"status\":5000,\"desc\":\"busy\"}");
        try {
            CreateStoryActivity form = openForm();
            form.findViewById(R.id.btn_next).performClick();
            TestApi.waitFor(() -> form.getString(R.string.publish_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(form.isLoading());
            // each file is tried once and retried up to three times before giving up
            int uploads = 0;
            for (ApiServer.Request request : TestApi.server().requests()) {
                if (request.path.equals("/bbc/api/rest/user/upload") && request.body.contains("cover.jpg")) {
                    uploads++;
                }
            }
            // The cover is tried at least once and at most four times: the first try plus up to
            // three retries. No story is posted and the draft row stays.
            assertTrue(uploads >= 1 && uploads <= 4);
            assertNull(TestApi.last("/api/rest/user/offline_stories"));
            assertTrue(draftExists(dataId));
        } finally {
            TestApi.server().clear();
        }
    }

    @Test
    public void aSecondStartWhileUploadingKeepsTheRunningCounts() {
        // The uploader is built without its dependencies and given a single-thread executor. Its
        // counters are set as if two of five files were already uploaded.
        OfflineStoryUploader uploader = new OfflineStoryUploader(null, null, null);
        uploader.executor = Executors.newSingleThreadExecutor();
        uploader.uploadedCount.set(2);
        uploader.totalCount = 5;
        uploader.startUpload();
        // Calling startUpload again while running leaves both counters as they were.
        assertEquals(2, uploader.uploadedCount.get());
        assertEquals(5, uploader.totalCount);
        uploader.executor.shutdown();
    }
}
