/*
 * Seeds the offline story table directly and checks DraftListActivity against it. A long press
 * confirmed in the dialog deletes one draft with its files, the clear button empties the list and
 * hides itself, and a row previews the first text message of its draft. draft inserts a row
 * holding only a title and puts a cover file in that story's directory, so deletion has files to
 * remove; row finds a list child by its shown title and returns null once the row is gone, which
 * the waits rely on.
 */
package com.alrato.chat.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.util.PeacockConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The drafts box: one draft deleted by a long press, then all cleared. */
@RunWith(RobolectricTestRunner.class)
public class DraftListActivityTest {

    private static int draft(String title) {
        // The second argument is the story JSON with only a title; the third, message data, stays
        // empty here.
        OfflineStoryTable.getInstance().insertStory(0, "{\"title\":\"" + title + "\"}", "");
        // getLastId right after the insert is this draft's id, which also names its story
        // directory.
        int id = OfflineStoryTable.getInstance().getLastId();
        try {
            new File(OfflineStoryUtils.getStoryDirectory(String.valueOf(id)), "cover.jpg").createNewFile();
        } catch (java.io.IOException e) {
            // Rethrown unchecked so the helper needs no throws clause.
            throw new IllegalStateException(e);
        }
        return id;
    }

    private static View row(DraftListActivity drafts, String title) {
        ViewGroup list = drafts.findViewById(R.id.e_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_topic_title);
            if (name != null && title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * button1 confirms the latest dialog, whether it asks about one draft or all of them.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
    }

    @Test
    public void draftsAreDeletedOneByOneOrAllAtOnce() {
        // Called only for its side effect; the returned server is not used.
        TestApi.server();
        DatabaseManager.helper = null;
        int first = draft("旧城往事");
        draft("雨夜来电");
        DraftListActivity drafts = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        TestApi.waitFor(() -> row(drafts, "雨夜来电") != null && row(drafts, "旧城往事") != null);
        // The clear button shows while drafts exist.
        assertEquals(View.VISIBLE, drafts.clearButton.getVisibility());

        row(drafts, "旧城往事").performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        confirm();
        TestApi.waitFor(() -> row(drafts, "旧城往事") == null);
        assertEquals(1, OfflineStoryTable.getInstance().getStoryCount());
        // The directory under OFFLINE_DIR named by the draft id goes away with its row.
        assertFalse("its files are gone too", new File(PeacockConfig.OFFLINE_DIR + first).exists());

        drafts.clearButton.performClick();
        confirm();
        // Waits on both the activity's data list and the rows, since either may lag the other.
        TestApi.waitFor(() -> drafts.drafts.isEmpty() && row(drafts, "雨夜来电") == null);
        assertEquals(0, OfflineStoryTable.getInstance().getStoryCount());
        assertEquals(View.GONE, drafts.clearButton.getVisibility());
        // With no drafts left the clear button is gone and loadingView is shown.
        assertEquals(View.VISIBLE, drafts.loadingView.getVisibility());
    }

    @Test
    public void draftRowPreviewsItsFirstTextMessage() {
        TestApi.server();
        DatabaseManager.helper = null;
        OfflineStoryTable.getInstance().insertStory(0, "{\"title\":\"两条消息\"}",
                "{\"roleList\":[{\"name\":\"阿明\",\"rolePosition\":0}],\"messageList\":["
                        + "{\"roleIndex\":0,\"msgType\":\"text\",\"text\":\"第一句\"},"
                        + "{\"roleIndex\":0,\"msgType\":\"text\",\"text\":\"第二句\"}]}");
        DraftListActivity drafts = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        TestApi.waitFor(() -> row(drafts, "两条消息") != null);

        TextView preview = row(drafts, "两条消息").findViewById(R.id.host_desc);
        // Only the first text message shows, prefixed by the name of role 0 and a full-width
        // colon.
        assertEquals("阿明：第一句", preview.getText().toString());
    }
}
