/*
 * Fakes a fresh screenshot in the media store with a ContentProvider registered under the media
 * authority. It then notifies a change on the external images URI while SearchActivity is open.
 * The screen must start ShareScreenShotActivity with a non-empty copy of the image. That activity
 * loads the image into its view, and on the save button it shows the saved toast and finishes.
 * Native graphics mode gives real bitmap decoding and encoding.
 */
package com.alrato.chat.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.alrato.chat.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A screenshot taken on any screen opens the share screen with the captured image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreenShotActivityTest {

    /** The media store as the system shows a screenshot just taken. */
    public static class Screenshots extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with one row, whatever the URI, projection or selection. The row
            // holds a screenshot file path and a DATE_ADDED of the current time in seconds, so it
            // always looks just taken.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED});
            cursor.addRow(new Object[] {"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void screenshotIsCapturedShownAndSavedToTheGallery() {
        // Registers the provider under the media authority, so the app's MediaStore queries reach
        // it.
        Robolectric.buildContentProvider(Screenshots.class).create("media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.launch(host);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // Notifies the change a newly saved screenshot would cause; the screen open at that moment
        // is expected to react to it.
        screen.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // The share screen is started asynchronously, so the test waits for a started intent
        // before taking it.
        TestApi.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent shareScreen = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareScreenShotActivity.class.getName(), shareScreen.getComponent().getClassName());
        String imagePath = shareScreen.getStringExtra("image_path");
        // image_path is a URI string; the file it points to must have content, meaning the capture
        // was written.
        assertTrue(imagePath, new File(Uri.parse(imagePath).getPath()).length() > 0);

        ShareScreenShotActivity activity = Robolectric.buildActivity(ShareScreenShotActivity.class, shareScreen).setup().get();
        ImageView image = activity.findViewById(R.id.share_image);
        // The image is loaded into the view asynchronously.
        TestApi.waitFor(() -> image.getDrawable() != null);
        activity.findViewById(R.id.share_down).performClick();
        assertEquals("图片已保存到", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
