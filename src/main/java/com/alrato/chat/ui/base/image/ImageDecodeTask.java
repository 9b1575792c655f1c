package com.alrato.chat.ui.base.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.alrato.chat.R;
import com.alrato.chat.util.BitmapUtils;
import com.alrato.chat.uikit.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Runs when handler3 dispatches it. An empty path shows the default image without a toast. A null
 * result from decoding or rotation shows the error image with a toast.
 */
final class ImageDecodeTask implements Runnable {

    final WatchSingleMessagePictureActivity activity;
    final IMMessage message;

    ImageDecodeTask(WatchSingleMessagePictureActivity activity, IMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    public final void run() {
        String path = ((ImageAttachment)message.getAttachment()).getPath();
        if (TextUtils.isEmpty(path)) {
            activity.imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(R.drawable.default_image_rect));
        } else {
            Bitmap bitmap = BitmapUtils.loadBitmap(path);
            bitmap = ImageUtil.rotateBitmapInNeeded(path, bitmap);
            if (bitmap == null) {
                Toast.makeText(activity, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                activity.imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(R.drawable.tips_net_error));
            } else {
                activity.imageView.setImageBitmap(bitmap);
            }

        }
    }
}
