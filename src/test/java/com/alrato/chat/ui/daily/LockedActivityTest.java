/*
 * Seeds the StoryCache table with two locked rows and one unlocked row, opens LockedActivity from
 * a host activity, and checks that only the locked titles are listed. A tap on the first row
 * starts ReviewActivity with that row's ground_id as a string. A long press followed by the
 * dialog's button1 removes the row from the list and clears its is_lock flag in the database.
 */
package com.alrato.chat.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.alrato.chat.R;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.testsupport.TestApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The locked stories list, opened from the feed's lock widget, over the reader's StoryCache rows. */
@RunWith(RobolectricTestRunner.class)
public class LockedActivityTest {

    /**
     * Inserts one StoryCache row; unlock_time adds the ground id to a fixed base, so each row gets
     * a distinct value, e.g. ground 1009 gets the base plus 1009.
     */
    static void cache(long storyId, long groundId, String title, int locked) {
        ContentValues row = new ContentValues();
        row.put("story_id", storyId);
        row.put("ground_id", groundId);
        row.put("title", title);
        row.put("image", "");
        row.put("is_lock", locked);
        row.put("unlock_time", 1748739600000L + groundId);
        DatabaseManager.getDatabase().insert("StoryCache", null, row);
    }

    @Before
    public void setUp() {
        TestApi.server().clear();
        // The static helper outlives a single Robolectric test, so it is cleared before the rows
        // below are inserted.
        DatabaseManager.helper = null;
        // Rows go in out of id order; the test expects 1009 in the first list position and 1011 in
        // the second.
        cache(103, 1009, "星港来信", 1);
        cache(104, 1011, "旧城往事", 1);
        cache(101, 1001, "午夜的电话", 0);
    }

    @Test
    public void lockedStoriesAreListedATapOpensTheReaderALongPressDeletes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LockedActivity.start(host);
        // ReviewActivityTest.started finds the intent whether start used startActivity or
        // startActivityForResult.
        LockedActivity activity = Robolectric.buildActivity(LockedActivity.class, ReviewActivityTest.started(host))
                .setup().get();
        TestApi.waitFor(() -> TestApi.texts(activity.recyclerView).containsAll(Arrays.asList("星港来信", "旧城往事")));
        assertFalse(TestApi.texts(activity.recyclerView).contains("午夜的电话"));

        activity.recyclerView.getChildAt(0).performClick();
        Intent reader = ReviewActivityTest.started(activity);
        assertEquals(ReviewActivity.class.getName(), reader.getComponent().getClassName());
        // The ground id goes out as a string extra, not a long.
        assertEquals("1009", reader.getStringExtra("ground_id"));

        activity.recyclerView.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        TestApi.waitFor(() -> !TestApi.texts(activity.recyclerView).contains("旧城往事"));
        // The delete keeps the StoryCache row and only sets its is_lock to 0.
        Cursor cursor = DatabaseManager.getDatabase().query("StoryCache", null, "ground_id LIKE ? ",
                new String[]{"1011"}, null, null, null);
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(cursor.getColumnIndex("is_lock")));
        cursor.close();
    }
}
