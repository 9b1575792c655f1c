/*
 * Listens to the bitmap request started by the activity's loadImageUrl through two a overloads.
 * The overload taking ao hides the progress view, shows the error image and toasts
 * download_picture_fail. The Object overload hides the progress view and queues the bitmap on
 * handler3 through BitmapDisplayTask. Both return true.
 */
package com.alrato.chat.ui.base.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.media.ImageUtil;
import com.bumptech.glide.c.b.ao;

final class BitmapLoadListener implements com.bumptech.glide.g.f {

    final WatchSingleMessagePictureActivity activity;

    BitmapLoadListener(WatchSingleMessagePictureActivity activity) {
        this.activity = activity;
    }

    public final boolean a(ao load) {
        activity.progressView.setVisibility(View.GONE);
        activity.imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(R.drawable.tips_net_error));
        Toast.makeText(activity, R.string.download_picture_fail, Toast.LENGTH_LONG).show();
        return true;
    }

    public final boolean a(Object resource) {
        // The cast matches the asBitmap request; a null resource passes the cast and is handled in
        // BitmapDisplayTask.
        Bitmap bitmap = (Bitmap) resource;
        activity.progressView.setVisibility(View.GONE);
        activity.handler3.post(new BitmapDisplayTask(activity, bitmap));
        return true;
    }
}
