/*
 * Tests the full-screen picture viewer for a plain URL and for a chat room image message. It runs
 * in native graphics mode so that pictures are decoded into real bitmaps. showsThePicture treats
 * an 8-pixel-wide BitmapDrawable in the zoom view as the loaded picture, so any placeholder fails
 * the check. The long-press test then drives the save menu through touch and looper time and waits
 * for the saved toast.
 */
package com.alrato.chat.ui.base.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.testsupport.TestApi;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The full-screen viewer for a picture URL (avatars, covers) and for a room's image message. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSingleMessagePictureActivityTest {
    /**
     * Used both directly and inside the image attachment's JSON.
     */
    private static final String PICTURE = "http://static.example/share.png";

    private static boolean showsThePicture(Activity activity) {
        ImageView view = activity.findViewById(R.id.zoom_image_view);
        // The view's drawable must be a BitmapDrawable whose bitmap is 8 pixels wide; any other
        // drawable or width counts as not shown yet.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 8;
    }

    @Test
    public void pictureUrlIsShownAndALongPressSavesItToTheGallery() {
        TestApi.server().clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WatchSingleMessagePictureActivity.start(host, PICTURE);
        WatchSingleMessagePictureActivity activity = Robolectric.buildActivity(WatchSingleMessagePictureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TestApi.waitFor(() -> showsThePicture(activity));

        ImageView view = activity.findViewById(R.id.zoom_image_view);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; with no ACTION_UP, idling one second of main looper time lets
        // the long-press timeout fire and open the menu.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu item is found by its text in the dialog's decor view.
        TestApi.withText(menu.getWindow().getDecorView(), "保存到手机").performClick();
        // The save is reported asynchronously, so the test waits for the toast text.
        TestApi.waitFor(() -> "图片已保存到".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imageMessageIsDownloadedByTheImSdkAndShown() {
        // The attachment is built from JSON that holds the picture URL and its extension.
        ImageAttachment attachment = new ImageAttachment("{\"url\":\"" + PICTURE + "\",\"ext\":\"png\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A chat room custom message for room "5001" carries the attachment into the viewer.
        WatchSingleMessagePictureActivity.start(host, ChatRoomMessageBuilder.createChatRoomCustomMessage("5001", attachment));
        WatchSingleMessagePictureActivity activity = Robolectric.buildActivity(WatchSingleMessagePictureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        TestApi.waitFor(() -> showsThePicture(activity));
        // The last ".png" request has the path "/share.png", the path of PICTURE, showing that the
        // image was fetched from the test server.
        assertEquals("/share.png", TestApi.last(".png").path);
    }
}
