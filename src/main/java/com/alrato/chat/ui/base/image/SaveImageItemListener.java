/*
 * Handles the save-to-device item of the options dialog. For a message, it copies the local file
 * into the gallery under the attachment's file name. For a URL-only viewer, it requests the file
 * through the image loader and leaves saving to SaveImageRequestListener.
 */
package com.alrato.chat.ui.base.image;

import android.text.TextUtils;

import com.alrato.chat.ui.share.ShareHelper;
import com.alrato.chat.uikit.common.ui.dialog.CustomAlertDialog.onSeparateItemClickListener;
import com.bumptech.glide.e_2;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

final class SaveImageItemListener implements onSeparateItemClickListener {

    final WatchSingleMessagePictureActivity activity;

    SaveImageItemListener(WatchSingleMessagePictureActivity activity) {
        this.activity = activity;
    }

    public final void onClick() {
        if (activity.message != null) {
            ImageAttachment attachment = (ImageAttachment) activity.message.getAttachment();
            String path = attachment.getPath();
            // With no local path, nothing is saved and nothing is shown to the user.
            if (!TextUtils.isEmpty(path)) {
                String name = attachment.getFileName();
                // jpg is used when the attachment has no extension; for example, name photo with
                // an empty extension is saved as photo.jpg.
                String ext = "jpg";
                if (!TextUtils.isEmpty(attachment.getExtension())) {
                    ext = attachment.getExtension();
                }

                String fileName = name + "." + ext;
                ShareHelper.saveImageToGallery(activity.activity, path, fileName);
            }
        } else if (!TextUtils.isEmpty(activity.imageUrl)) {
            ((ImageRequestManager) e_2.a(activity.activity)).
                    asFile().loadUrl(activity.imageUrl).setListener(new SaveImageRequestListener(activity)).f();
        }
    }
}
