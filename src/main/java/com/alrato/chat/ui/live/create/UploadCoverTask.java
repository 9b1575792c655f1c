/*
 * Uploads a chosen cover image in the background and applies the returned URL to the create-story
 * screen. uploadImage returns the URL only when the upload's JSON has status "1000"; a null reply,
 * any other status or an exception gives the empty string. A non-empty URL is shown in both cover
 * views, hides the add-image layout, is stored on the story bean and changes the hint. An empty
 * one shows a failure toast.
 */
package com.alrato.chat.ui.live.create;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class UploadCoverTask extends AsyncTask {
  final String imagePath;
  final CreateStoryActivity activity;

  UploadCoverTask(CreateStoryActivity activity, String imagePath) {
    this.activity = activity;
    this.imagePath = imagePath;
  }

  private String uploadImage() {
    FileUploader fileUploader = new FileUploader(this.activity.activity.getApplication());
    try {
      JSONObject json = fileUploader.upload(this.imagePath, UploadConfig.TYPE_IMAGE);
      // The default "-1" means a missing status never equals "1000".
      if (json != null && json.optString("status", "-1").equals("1000")) {
        return json.optString("url");
      }
    } catch (Exception e) {
      ELog.e(e);
    }
    return "";
  }

  @Override protected final Object doInBackground(Object[] params) {
    return this.uploadImage();
  }

  @Override protected final void onPostExecute(Object result) {
    String url = (String) result;
    if (!TextUtils.isEmpty(url)) {
      ELog.i("upload topic cover success, url =" + url);
      this.activity.coverInner.setVisibility(View.VISIBLE);
      this.activity.coverInner.loadUrl(url);
      this.activity.coverLayout.setBackgroundColor(this.activity.activity.getResources().getColor(R.color.color_222222_trans));
      this.activity.coverOuter.loadImageWithTransform(this.activity.activity, url);
      this.activity.imageAddLayout.setVisibility(View.GONE);
      this.activity.storyBean.image = url;
      this.activity.coverHint.setText(R.string.modify_cover);
    } else {
      CommonUtils.showToast(this.activity.activity, R.string.upload_image_failed);
    }
    // Loading is dismissed and validity checked again after both success and failure.
    this.activity.dismissLoading();
    this.activity.refreshValidity();
  }
}
