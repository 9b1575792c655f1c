/*
 * Checks ImagePicker as a host starts it for a result with pickImage. The picker in turn starts a
 * chooser for result around an ACTION_PICK intent for images, and the test answers that chooser
 * through receiveResult. A pick with crop on is saved at the output size to outputPath and
 * returned as "file_path"; a cancelled pick cancels the picker.
 */
package com.alrato.chat.ui.base.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alrato.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** The picker as the avatar and cover screens start it: gallery pick, crop, "file_path" result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

    /**
     * pickImage starts the picker for result on the host; the recorded request code must be the
     * 5555 passed in, and the picker is built from the recorded intent.
     */
    private ImagePicker startPicker(Activity host, PickerOptions options) {
        ImagePicker.pickImage(host, 5555, options);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5555, started.requestCode);
        return Robolectric.buildActivity(ImagePicker.class, started.intent).setup().get();
    }

    @Test
    public void galleryImageIsCroppedToTheAskedSizeAndItsPathReturned() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PickerOptions options = new PickerOptions();
        options.titleRes = R.string.topic_set_cover;
        options.crop = true;
        options.outputWidth = 60;
        options.outputHeight = 80;
        // The cropped file goes to the host's cache directory.
        options.outputPath = new File(host.getCacheDir(), "cover.jpg").getPath();
        ImagePicker picker = startPicker(host, options);

        // The picker's first start is a chooser; its wrapped EXTRA_INTENT is the gallery pick.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 200x100 PNG is served for a media content URI, and that URI comes back as the result
        // data.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the result to the picker as though the gallery had returned it.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra("file_path");
        // The returned path is outputPath itself.
        assertEquals(options.outputPath, path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The 200x100 source, twice as wide as tall, is saved at exactly the asked 60x80.
        assertEquals(60, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }

    @Test
    public void cancelledGalleryCancelsThePick() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker picker = startPicker(host, new PickerOptions());
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A cancelled gallery returns no data intent.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}
