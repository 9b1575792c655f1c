/*
 * Uploads a chosen role avatar image on a background thread, then applies the result to the owning
 * StoryRoleDialog on the UI thread. doInBackground returns the server URL or an empty string, and
 * onPostExecute treats empty as failure.
 */
package com.alrato.chat.ui.story;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class UploadImageTask extends AsyncTask<String, Integer, String> {
    final StoryRoleDialog owner;
    private final String filePath;
    
    UploadImageTask(StoryRoleDialog owner, String filePath) {
        super();
        this.owner = owner;
        this.filePath = filePath;
    }
    
    @Override
    protected String doInBackground(String[] params) {
        JSONObject response = new FileUploader(this.owner.context).upload(this.filePath, UploadConfig.TYPE_IMAGE);
        String url = "";
        if(response != null) {
            // Only status "1000" counts as success; a missing status defaults to "-1", and a null
            // response or any other status leaves url empty.
            if(response.optString("status", "-1").equals("1000")) {
                url = response.optString("url");
            }
        }

        return url;
    }
    
    @Override
    protected void onPostExecute(String url) {
        this.owner.loadingDialog.dismiss();
        // On failure the avatar path is reset to empty, so no stale URL from an earlier upload
        // survives; only success hides the indicator views.
        if(TextUtils.isEmpty(((CharSequence)url))) {
            this.owner.avatarPath = "";
            this.owner.avatarImage.setImageResource(R.drawable.blank);
            CommonUtils.showToast(this.owner.context, R.string.upload_img_fail);
        }
        else {
            this.owner.avatarPath = url;
            this.owner.avatarImage.loadUrlWithPlaceholder(this.owner.avatarPath, R.drawable.default_avatar);
            this.owner.avatarIndicator.setVisibility(View.GONE);
            this.owner.avatarIndicatorText.setVisibility(View.GONE);
        }
    }
}
