/*
 * Handles the result of uploading one image message. On success it stores the URL in msgImage.url,
 * counts the attachment and reports progress. On failure it resubmits the message through
 * uploadMessage until the retry budget is spent, then aborts the whole upload.
 */
package com.alrato.chat.ui.offline;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.util.ELog;

final class ImageUploadCallback implements DownloadCallback {
   final ImageUploadTask task;

   ImageUploadCallback(ImageUploadTask task) {
      this.task = task;
   }

   @Override
   public final void onFailure() {
      // The counter sits on the message's image part. With maxRetries 2 and a count starting at 0,
      // the fourth failure aborts.
      if(this.task.message.msgImage.retryCount <= this.task.uploadThread.uploader.maxRetries) {
         ++this.task.message.msgImage.retryCount;
         this.task.uploadThread.uploadMessage(this.task.message);
         ELog.e("warming:上传失败,第" + this.task.message.msgImage.retryCount + "次重试 "
               + JSON.toJSON(this.task.message).toString());
      } else {
         this.task.uploadThread.abortUpload();
         ELog.e("error:上传失败  " + JSON.toJSON(this.task.message).toString());
      }

   }

   @Override
   public final void onSuccess(String url) {
      this.task.message.msgImage.url = url;
      this.task.uploadThread.uploader.uploadedCount.incrementAndGet();
      this.task.uploadThread.reportProgress();
   }
}
