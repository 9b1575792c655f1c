/*
 * Uploads a local image file as the user's avatar on a background thread, then passes the returned
 * URL to MinePresenter.updateUserInfo, whose ModifyInfoCallback ends the loading state on success.
 * Only failure is handled here: onPostExecute hides loading and shows the upload-failed toast.
 */
package com.alrato.chat.ui.mine;

import android.os.AsyncTask;

import com.alrato.chat.R;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class AvatarUploadTask extends AsyncTask {
    final String path;
    final MinePresenter outer;

    AvatarUploadTask(MinePresenter outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    // Returns true when the upload failed.
    private Boolean upload() {
        FileUploader uploader = new FileUploader(this.outer.activity.getApplication());
        boolean failed = false;
        try {
            JSONObject json = uploader.upload(this.path, UploadConfig.TYPE_IMAGE);
            // An absent status defaults to "-1", so it fails like any code other than "1000"; a
            // null result throws on optString and is caught below as a failure.
            if (json.optString("status", "-1").equals("1000")) {
                UserPreferences.getInstance().setAvatar(json.optString("url"));
                this.outer.updateUserInfo("avatar", json.optString("url"));
            } else {
                failed = true;
            }
        } catch (Exception e) {
            failed = true;
        }
        return failed;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return upload();
    }

    @Override
    protected final void onPostExecute(Object o) {
        if ((Boolean) o) {
            this.outer.view.hideLoading();
            this.outer.view.showToast(this.outer.context.getString(R.string.upload_img_fail));
        }
    }
}
