/*
 * Uploads a local image off the main thread. Back on the main thread it either chains into
 * StoryApi.updateBackground with the returned URL or shows a failure toast. storyId and groundId
 * pass through unchanged to pick the target.
 */
package com.alrato.chat.ui.story.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.model.result.ModifyStoryBackgroundRespBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class UploadImageTask extends AsyncTask {

    final ResponseCallback listener;
    final StoryApi owner;
    final String path;
    final long storyId;
    final long groundId;

    UploadImageTask(StoryApi owner, String str, ResponseCallback responseCallback, long storyId, long groundId) {
        this.owner = owner;
        this.path = str;
        this.listener = responseCallback;
        this.storyId = storyId;
        this.groundId = groundId;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        JSONObject object = new FileUploader(owner.context).upload(path, UploadConfig.TYPE_IMAGE);
        // The status is compared as a string, and a missing status defaults to "-1". A null
        // object, any other status or a missing url all end as "".
        return object != null && object.optString("status", "-1").equals("1000") ? object.optString("url") : "";
    }

    @Override
    protected final void onPostExecute(Object o) {
        String url = (String) o;
        if (TextUtils.isEmpty(url)) {
            CommonUtils.showToast(owner.context, R.string.upload_img_fail);
            // Failure is reported through onSuccess with a fresh bean, not through onError, so
            // callers must check the bean's fields.
            listener.onSuccess(new ModifyStoryBackgroundRespBean());
        } else {
            // updateBackground wraps this same listener in BackgroundUpdateCallback.
            owner.updateBackground(storyId, groundId, url, listener);
        }
    }

}
