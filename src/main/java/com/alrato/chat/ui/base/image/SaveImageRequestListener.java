/*
 * Receives the result of the file request made by SaveImageItemListener. A downloaded file is
 * copied to the gallery under a timestamp name. The overload taking ao, or a file without a path,
 * shows the picture_save_fail toast instead. Both overloads return true.
 */
package com.alrato.chat.ui.base.image;

import android.text.TextUtils;
import android.widget.Toast;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.ShareHelper;
import com.bumptech.glide.c.b.ao;

import java.io.File;

final class SaveImageRequestListener implements com.bumptech.glide.g.f {

    final WatchSingleMessagePictureActivity activity;

    private boolean saveFile(File file) {

        if (file != null && !TextUtils.isEmpty(file.getPath())) {
            String fileName;
            // Only a URL ending in .gif keeps that extension; any other URL, such as one ending in
            // .png, is saved as the current milliseconds plus .jpg.
            if (activity.imageUrl.endsWith(".gif")) {
                fileName = System.currentTimeMillis() + ".gif";
            } else {
                fileName = System.currentTimeMillis() + ".jpg";
            }

            ShareHelper.saveImageToGallery(activity.activity, file.getPath(), fileName);
        } else {
            Toast.makeText(activity.activity, activity.getString(R.string.picture_save_fail), Toast.LENGTH_LONG).show();
        }

        return true;
    }

    public final boolean a(ao load) {
        Toast.makeText(activity.activity, activity.getString(R.string.picture_save_fail), Toast.LENGTH_LONG).show();
        return true;
    }

    public final boolean a(Object resource) {
        return saveFile((File) resource);
    }

    SaveImageRequestListener(WatchSingleMessagePictureActivity activity) {
        this.activity = activity;
    }
}
