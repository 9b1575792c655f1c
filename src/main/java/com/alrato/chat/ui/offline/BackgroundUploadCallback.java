/*
 * Handles the result of uploading the story background. On success it stores the URL in
 * story.background, counts the attachment and reports progress. On failure it resubmits through
 * uploadBackground until the retry budget is spent, then aborts the upload.
 */
package com.alrato.chat.ui.offline;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.util.ELog;

final class BackgroundUploadCallback implements DownloadCallback {
   final BackgroundUploadTask task;

   BackgroundUploadCallback(BackgroundUploadTask task) {
      this.task = task;
   }

   @Override
   public final void onFailure() {
      // The counter is story.retryCount, the same one that cover failures increment. Cover and
      // background retries therefore draw on one shared budget: with maxRetries 2, four failures
      // across both abort.
      if(this.task.uploadThread.uploader.story.retryCount <= this.task.uploadThread.uploader.maxRetries) {
         ++this.task.uploadThread.uploader.story.retryCount;
         this.task.uploadThread.uploadBackground();
         ELog.e("warming:上传故事背景失败,第" + this.task.uploadThread.uploader.story.retryCount + "次重试 "
               + JSON.toJSON(this.task.uploadThread.uploader.story).toString());
      } else {
         this.task.uploadThread.abortUpload();
         ELog.e("error:上传失败  " + JSON.toJSON(this.task.uploadThread.uploader.story).toString());
      }

   }

   @Override
   public final void onSuccess(String url) {
      this.task.uploadThread.uploader.story.background = url;
      this.task.uploadThread.uploader.uploadedCount.incrementAndGet();
      this.task.uploadThread.reportProgress();
   }
}
