/*
 * Background task that serializes the activity's story and message beans to JSON with fastjson and
 * writes them into the offline story table under the draft id, story id and ground id. Only after
 * the write, back on the UI thread, does the offline manager start uploading.
 */
package com.alrato.chat.ui.live.create;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.storage.OfflineStoryTable;

final class SaveStoryTask extends AsyncTask {
  final CreateStoryActivity activity;

  SaveStoryTask(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    OfflineStoryTable.getInstance().updateStory(this.activity.dataId,
        this.activity.storyBean.storyId, this.activity.storyBean.groundId,
        JSON.toJSON(this.activity.storyBean).toString(), JSON.toJSON(this.activity.msgBean).toString());
    return true;
  }

  @Override
  protected final void onPostExecute(Object success) {
    super.onPostExecute((Boolean) success);
    this.activity.offlineManager.startUpload();
  }
}
