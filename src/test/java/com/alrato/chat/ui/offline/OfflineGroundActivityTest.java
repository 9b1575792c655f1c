/*
 * Tests the offline story editor as the feed's add button opens it. The helpers drive the role
 * strip, the text input, the image picker, touch recording and the call screen, then advance the
 * main looper so posted work runs. Closing the activity stores the story in the draft table; tests
 * read it back through OfflineStoryUtils.loadDraft or the drafts list and check roles, messages,
 * word counts and that every file sits in the draft's folder. Each test starts with an empty
 * server log and a reset DatabaseManager.helper, and templates come from the roles_module API.
 */
package com.alrato.chat.ui.offline;

import static com.alrato.chat.testsupport.TestApi.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.mine.DraftListActivity;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.PeacockConfig;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The offline editor as the feed's add button opens it: roles, messages, templates, background. */
@RunWith(RobolectricTestRunner.class)
public class OfflineGroundActivityTest {
    /**
     * A bare activity that starts the editor; its shadow captures the intent the editor is started
     * with.
     */
    private Activity host;

    @Before
    public void setUp() {
        // Later assertions look up the last request per path, so requests from an earlier test
        // must not be present.
        TestApi.server().clear();
        DatabaseManager.helper = null; // a fresh draft table for each test
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtil.logout(host, false); // logged out, the add button opens the editor directly
    }

    /** As the feed's add button opens it for a user who writes offline only. */
    static ActivityController<OfflineGroundActivity> openNew(Activity host) {
        OfflineStoryUtils.openOfflineGround(host);
        // The editor is started for a result, so the intent is read from the result queue rather
        // than from plain starts.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<OfflineGroundActivity> editor = Robolectric.buildActivity(OfflineGroundActivity.class, intent).setup();
        // The input controller is not ready straight after setup, and every helper below reads it.
        TestApi.waitFor(() -> editor.get().inputController != null);
        return editor;
    }

    /** The chip of a role in the strip (the view that carries the click listeners). */
    static View chip(OfflineGroundActivity editor, String name) {
        View text = withText(editor.inputController.rolesLayout, name);
        // The name's TextView sits inside the chip, so the parent is returned. Null means no role
        // has that name, which tests use to show that a role was removed.
        return text == null ? null : (View) text.getParent();
    }

    static void addRole(OfflineGroundActivity editor, String name) {
        chip(editor, editor.getString(R.string.add_role_tv)).performClick();
        // The add-role dialog is held in the controller's filePickCallback field.
        RoleAddDialog dialog = editor.inputController.filePickCallback;
        ((EditText) dialog.findViewById(R.id.et_input)).setText(name);
        dialog.findViewById(R.id.tv_save).performClick();
        // Runs work posted within 400 ms of the save, so the new chip is in the strip before the
        // next step.
        idle(Duration.ofMillis(400));
    }

    static void sendText(OfflineGroundActivity editor, String role, String text) {
        chip(editor, role).performClick();
        ((EditText) editor.findViewById(R.id.et_host_input)).setText(text);
        editor.findViewById(R.id.iv_host_send).performClick();
        // Gives the send 800 ms of looper time, so the message is in the list and the word count
        // is updated before assertions.
        idle(Duration.ofMillis(800));
    }

    static PopupWindow popup() {
        // The most recent popup in the whole application, or null if none has been shown. Tests
        // use null to wait for one to appear.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static String jpeg(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 JPEG. The stored image width of 40 is checked after the draft is
            // reloaded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** Answers the image picker the editor started with a picked file. */
    static void pick(OfflineGroundActivity editor, String path) {
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ImagePicker.class.getName(), picker.getComponent().getClassName());
        // The chosen file goes back under the file_path extra, the same way the picker itself
        // returns it.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", path));
    }

    /** A touch inside the view: the record button treats touches outside it as cancelling. */
    static void touch(View view, int action) {
        int[] at = new int[2];
        // Offsetting by one pixel from the view's top-left corner keeps the touch inside its
        // bounds, so the record button does not read it as a cancel.
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0));
    }

    @Test
    public void storyWrittenInTheEditorIsSavedWithItsFilesAndListedAsADraft() throws Exception {
        ActivityController<OfflineGroundActivity> controller = openNew(host);
        OfflineGroundActivity editor = controller.get();
        // Every file of this draft must end up under this folder, which is keyed by the draft's
        // dataId.
        String folder = PeacockConfig.OFFLINE_DIR + editor.dataId + "/";
        assertEquals(editor.getString(R.string.new_story), editor.titleView.getText().toString());
        assertNotNull("the narrator comes first", chip(editor, "旁白"));

        // a role with an avatar: the picture is uploaded while the dialog is open
        chip(editor, editor.getString(R.string.add_role_tv)).performClick();
        RoleAddDialog dialog = editor.inputController.filePickCallback;
        dialog.findViewById(R.id.avatar_layout).performClick();
        pick(editor, jpeg(editor, "avatar.jpg"));
        // The avatar upload runs while the dialog is open, and saving is only done once the URL is
        // filled in.
        TestApi.waitFor(() -> dialog.avatarUrl != null && !dialog.avatarUrl.isEmpty());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("阿宁");
        dialog.findViewById(R.id.tv_save).performClick();
        sendText(editor, "阿宁", "今晚的雨下得很大");
        editor.findViewById(R.id.iv_action_0).performClick();
        pick(editor, jpeg(editor, "picked.jpg"));

        // hold to record
        editor.findViewById(R.id.iv_host_audio_msg).performClick();
        View record = editor.findViewById(R.id.tv_host_audio);
        // Holding down for three seconds of looper time makes a voice message. It becomes the
        // third message after the text and the image.
        touch(record, MotionEvent.ACTION_DOWN);
        idle(Duration.ofSeconds(3));
        touch(record, MotionEvent.ACTION_UP);
        TestApi.waitFor(() -> editor.offlineMessages.messageList.size() == 3
                && editor.offlineMessages.messageList.get(2).msgAudio.localPath.startsWith(folder));

        // a phone call recorded on the call screen
        editor.findViewById(R.id.iv_action_1).performClick();
        Intent call = shadowOf(editor).getNextStartedActivityForResult().intent;
        PhoneCallActivity phone = Robolectric.buildActivity(PhoneCallActivity.class, call).setup().get();
        // Two taps on record, four seconds apart, give a call whose duration is checked as at
        // least 4000 ms.
        phone.findViewById(R.id.tv_record).performClick();
        idle(Duration.ofSeconds(4));
        phone.findViewById(R.id.tv_record).performClick();
        TestApi.waitFor(() -> phone.attachment != null && phone.attachment.localPath != null
                && phone.attachment.localPath.startsWith(folder) && shadowOf(phone).getResultIntent() != null
                && shadowOf(phone).getResultIntent().getStringExtra("phone_call_data").contains(folder));
        phone.findViewById(R.id.tv_save).performClick();
        assertTrue(phone.isFinishing());
        // The call screen's result is forwarded to the editor by hand, because Robolectric does
        // not do it.
        shadowOf(editor).receiveResult(call, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());

        editor.findViewById(R.id.iv_action_2).performClick();
        pick(editor, jpeg(editor, "background.jpg"));
        // Four messages: text, image, voice and call. The eight characters all come from the one
        // text message, since media adds no words.
        assertEquals("共4条消息，8字", editor.summaryView.getText().toString());

        // Destroying the editor is what saves the draft. loadDraft returning true below shows that
        // the save happened.
        controller.pause().stop().destroy();

        OfflineStoryBean story = new OfflineStoryBean();
        OfflineMsgBean messages = new OfflineMsgBean();
        assertTrue(OfflineStoryUtils.loadDraft(editor.dataId, story, messages));
        assertEquals("旁白", messages.roleList.get(0).name);
        assertEquals("阿宁", messages.roleList.get(1).name);
        // The role's avatar is the URL returned by the upload during the dialog, not a local path.
        assertEquals("http://static.example/upload/file_1001", messages.roleList.get(1).avatar);
        assertEquals(4, messages.messageList.size());
        assertEquals(MsgTypeEnum.text, messages.messageList.get(0).msgType);
        assertEquals("今晚的雨下得很大", messages.messageList.get(0).text);
        assertEquals(MsgTypeEnum.image, messages.messageList.get(1).msgType);
        assertEquals(40, messages.messageList.get(1).msgImage.width);
        assertEquals(MsgTypeEnum.audio, messages.messageList.get(2).msgType);
        assertEquals(MsgTypeEnum.avchat, messages.messageList.get(3).msgType);
        assertTrue(messages.messageList.get(3).msgAudio.duration >= 4000);
        for (String path : new String[] {messages.messageList.get(1).msgImage.localPath,
                messages.messageList.get(2).msgAudio.localPath, messages.messageList.get(3).msgAudio.localPath,
                story.background_localPath}) {
            assertTrue(path, path.startsWith(folder) && new File(path).isFile());
        }
        assertEquals(8, messages.wordSum);

        // the drafts list reads the draft back and opens it in the editor again
        ActivityController<DraftListActivity> drafts = Robolectric.buildActivity(DraftListActivity.class).setup();
        View list = drafts.get().findViewById(R.id.e_list);
        TestApi.waitFor(() -> withText(list, "阿宁：今晚的雨下得很大") != null);
        View row = withText(list, "阿宁：今晚的雨下得很大");
        // Climbs from the matched text to the list's direct child, the row that carries the click
        // listener.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent reopen = shadowOf(drafts.get()).getNextStartedActivityForResult().intent;
        assertEquals(editor.dataId, reopen.getIntExtra("dataId", -1));
        // The reopen intent carries the same dataId and firstInit false, so the editor loads the
        // saved draft instead of starting a new story.
        assertFalse(reopen.getBooleanExtra("firstInit", true));
        OfflineGroundActivity again = Robolectric.buildActivity(OfflineGroundActivity.class, reopen).setup().get();
        TestApi.waitFor(() -> again.inputController != null);
        assertEquals(4, again.messageAdapter.getItemCount());
        assertNotNull(chip(again, "阿宁"));
    }

    @Test
    public void templateFromTheApiReplacesTheRolesAndNamesTheStory() {
        OfflineGroundActivity editor = openNew(host).get();
        TextView scene = editor.findViewById(R.id.tv_scene);
        assertEquals(View.VISIBLE, scene.getVisibility());
        scene.performClick();
        TestApi.waitFor(() -> popup() != null);
        // Opening the scene picker requests the templates from roles_module.
        assertNotNull(TestApi.last("/bbc/api/rest/launch/roles_module"));

        PopupWindow popup = popup();
        ListView templates = popup.getContentView().findViewById(R.id.lv_type);
        // Robolectric does not lay out ListView rows by itself, so they are created here so the
        // template can be found and clicked.
        shadowOf(templates).populateItems();
        withText(templates, "转学生").performClick();

        assertEquals("转学生", editor.titleView.getText().toString());
        assertEquals("转学生", editor.offlineStory.title);
        // The template's roles replace the strip. The narrator stays first, which gives three
        // roles here.
        assertEquals(3, editor.offlineMessages.roleList.size());
        assertEquals("旁白", editor.offlineMessages.roleList.get(0).name);
        assertEquals("林夏", editor.offlineMessages.roleList.get(1).name);
        assertNotNull(chip(editor, "班长"));
        assertEquals("the main role is selected", "林夏", editor.inputController.selectedRole.name);
    }

    @Test
    public void templatePickerScrollsThroughTitleAndTemplateRows() {
        // six categories of one template each: title and template rows alternate
        StringBuilder data = new StringBuilder();
        // Six categories of one template each give 12 alternating rows. Only the first entry has
        // no leading comma.
        for (int i = 1; i <= 6; i++) {
            data.append(i > 1 ? "," : "").append("{\"name\":\"类别").append(i).append("\",\"items\":[{\"title\":\"模板")
                    .append(i).append("\",\"name\":\"模板").append(i).append("\",\"roles\":[]}]}");
        }
        TestApi.server().answer("/bbc/api/rest/launch/roles_module", "{\"status\":1000,\"data\":[" + data + "]}");
        OfflineGroundActivity editor = openNew(host).get();
        editor.findViewById(R.id.tv_scene).performClick();
        TestApi.waitFor(() -> popup() != null);
        ListView templates = popup().getContentView().findViewById(R.id.lv_type);
        // Runs pending tasks without moving the clock, so the list has its rows before scrolling.
        idle(Duration.ZERO);
        // a finger's scroll down the list: rows leaving the top are reused for the rows coming in
        for (int i = 0; i < 12; i++) {
            templates.scrollListBy(60);
        }
        idle(Duration.ZERO);
        // The final row, index 11 of 12, is visible, and the reused rows show the last category
        // and its template, not stale text.
        assertEquals(templates.getCount() - 1, templates.getLastVisiblePosition());
        List<String> shown = TestApi.texts(templates);
        assertEquals(List.of("类别6", "模板6"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void roleAndMessageRules() {
        OfflineGroundActivity editor = openNew(host).get();
        // Clears toasts from opening the editor, so each toast assertion sees only the rule just
        // triggered.
        ShadowToast.reset();

        // the narrator can neither record nor be deleted
        chip(editor, "旁白").performClick();
        touch(editor.findViewById(R.id.tv_host_audio), MotionEvent.ACTION_DOWN);
        assertEquals(editor.getString(R.string.aside_cannot_use_audio), ShadowToast.getTextOfLatestToast());
        chip(editor, "旁白").performLongClick();
        assertEquals(editor.getString(R.string.can_not_del_aside), ShadowToast.getTextOfLatestToast());

        // at most seven roles, the narrator included
        for (int i = 1; i <= 6; i++) {
            addRole(editor, "角色" + i);
        }
        assertEquals(7, editor.offlineMessages.roleList.size());
        chip(editor, editor.getString(R.string.add_role_tv)).performClick();
        assertEquals(editor.getString(R.string.role_limit), ShadowToast.getTextOfLatestToast());

        // deleting a role keeps it for the messages it wrote
        chip(editor, "角色6").performLongClick();
        // Deletion only happens after the confirm dialog's button1. The role leaves roleList and
        // the strip but is kept in deletedRoleList.
        editor.inputController.confirmDialog.findViewById(R.id.button1).performClick();
        assertNull(chip(editor, "角色6"));
        assertEquals(6, editor.offlineMessages.roleList.size());
        assertEquals("角色6", editor.offlineMessages.deletedRoleList.get(0).name);

        // a text message is edited, then deleted, from its popup
        sendText(editor, "角色1", "你好");
        sendText(editor, "角色2", "再见了");
        // 2 characters plus 3 give a word sum of 5.
        assertEquals(5, editor.offlineMessages.wordSum);
        // the menu hangs on the bubble's container
        ((View) withText(editor.messageList, "你好").getParent()).performLongClick();
        PopupWindow menu = popup();
        // The tv_copy item opens an input dialog that replaces the message text. The new text has
        // 5 characters, so the sum goes from 5 to 8.
        menu.getContentView().findViewById(R.id.tv_copy).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_dialog1)).setText("你好啊朋友");
        input.findViewById(R.id.button_ok).performClick();
        assertEquals("你好啊朋友", editor.offlineMessages.messageList.get(0).text);
        assertEquals(8, editor.offlineMessages.wordSum);

        ((View) withText(editor.messageList, "再见了").getParent()).performLongClick();
        // Deleting the 3-character message takes the sum back from 8 to 5.
        popup().getContentView().findViewById(R.id.tv_delete).performClick();
        assertEquals(1, editor.offlineMessages.messageList.size());
        assertEquals(5, editor.offlineMessages.wordSum);
    }

    @Test
    public void whitespaceOnlyInputAddsNoMessage() {
        OfflineGroundActivity editor = openNew(host).get();
        // Input with only spaces and line breaks adds no message at all.
        sendText(editor, "旁白", "  \n \n  ");
        assertEquals(0, editor.offlineMessages.messageList.size());
        assertEquals(0, editor.messageAdapter.getItemCount());

        // The text is trimmed before it is stored.
        sendText(editor, "旁白", "  雨停了 \n");
        assertEquals(1, editor.offlineMessages.messageList.size());
        assertEquals("雨停了", editor.offlineMessages.messageList.get(0).text);
    }

    @Test
    public void storyFromTheDeepLinkKeepsItsTag() {
        Intent link = new Intent(host, OfflineGroundActivity.class).putExtra("firstInit", true)
                .putExtra("tag", "{\"id\":31,\"name\":\"夏日征文\",\"tag_type\":\"ACTIVITY\"}");
        ActivityController<OfflineGroundActivity> controller = Robolectric.buildActivity(OfflineGroundActivity.class, link).setup();
        OfflineGroundActivity editor = controller.get();
        TestApi.waitFor(() -> editor.inputController != null);
        // One message is sent so the draft is not empty; an empty new story is deleted on exit.
        sendText(editor, "旁白", "那年夏天");
        controller.pause().stop().destroy();

        OfflineStoryBean story = new OfflineStoryBean();
        assertTrue(OfflineStoryUtils.loadDraft(editor.dataId, story, new OfflineMsgBean()));
        assertEquals("夏日征文", story.tags.get(0).name);
        // The saved tag keeps the name from the intent's tag extra, with tag_type stored as
        // asserted here.
        assertEquals("Init", story.tags.get(0).tag_type);
    }

    @Test
    public void newStoryLeftEmptyIsDroppedOnExit() {
        ActivityController<OfflineGroundActivity> controller = openNew(host);
        int dataId = controller.get().dataId;
        controller.pause().stop().destroy();
        Cursor row = OfflineStoryTable.getInstance().queryById(dataId);
        // An empty new story leaves no row behind under its dataId.
        assertEquals(0, row.getCount());
        row.close();
    }
}
