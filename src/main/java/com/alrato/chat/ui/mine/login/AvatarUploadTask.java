/*
 * Uploads an image file off the UI thread and applies the result to LoginInfoActivity.
 * doInBackground returns the URL from uploadAvatar, or an empty string on any failure.
 * onPostExecute then runs on the UI thread, dismisses loading, and either resets avatarUrl with a
 * failure toast or stores and displays the new URL.
 */
package com.alrato.chat.ui.mine.login;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class AvatarUploadTask extends AsyncTask {
    final LoginInfoActivity activity;

    final String filePath;

    AvatarUploadTask(LoginInfoActivity loginInfoActivity, String path) {
        activity = loginInfoActivity;
        filePath = path;
    }

    @Override
    protected final Object doInBackground(Object... object) {
        return uploadAvatar();
    }

    @Override
    protected final void onPostExecute(Object object) {
        String result = (String) object;
        activity.dismissLoading();


        // Empty also covers exceptions, which uploadAvatar logs and swallows.
        if (TextUtils.isEmpty(result)) {
            activity.avatarUrl = "";
            activity.avatarView.setImageResource(R.drawable.blank);
            CommonUtils.showToast(activity.appContext, R.string.upload_img_fail);
        } else {
            activity.avatarUrl = result;
            activity.avatarView.loadUrlWithPlaceholder(activity.avatarUrl, R.drawable.default_avatar);
            activity.avatarIndicator.setVisibility(View.GONE);
            activity.nameHint.setText("上传用户头像");
        }
    }

    private String uploadAvatar() {
        FileUploader helper = new FileUploader(activity.appContext);
        String result = "";
        try {
            JSONObject json = helper.upload(filePath, UploadConfig.TYPE_IMAGE);
            // Only status "1000" counts as success; a missing status reads as "-1", which leaves
            // the result empty.
            if (json.optString("status", "-1").equals("1000")) {
                result = json.optString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
