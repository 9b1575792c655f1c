/*
 * Displays a bitmap from a finished network load on the activity's zoomable image view. The
 * activity posts it through handler3. A null bitmap shows the picker_image_error toast and the
 * tips_net_error image instead.
 */
package com.alrato.chat.ui.base.image;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.media.ImageUtil;

final class BitmapDisplayTask implements Runnable {

    final WatchSingleMessagePictureActivity activity;
    final Bitmap bitmap;

    BitmapDisplayTask(WatchSingleMessagePictureActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    /**
     * Any bitmap, including null, arrives from BitmapLoadListener, so the null branch is where a
     * load that produced nothing is turned into the error view.
     */
    public final void run() {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            Toast.makeText(activity, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            activity.imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(R.drawable.tips_net_error));
        } else {
            activity.imageView.setImageBitmap(bitmap);
        }
    }
}
