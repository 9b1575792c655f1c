/*
 * Handles the result of uploading one role's avatar. On success it stores the URL in role.avatar,
 * counts the attachment and reports progress. On failure it resubmits the role through uploadRole
 * until the retry budget is spent, then aborts the whole upload.
 */
package com.alrato.chat.ui.offline;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.util.ELog;

final class AvatarUploadCallback implements DownloadCallback {
   final AvatarUploadTask task;

   AvatarUploadCallback(AvatarUploadTask task) {
      this.task = task;
   }

   @Override
   public final void onFailure() {
      // role.retryCount is kept per role. With maxRetries 2 and a count starting at 0, a role gets
      // three retries, and its fourth failure aborts.
      if(this.task.role.retryCount <= this.task.uploadThread.uploader.maxRetries) {
         ++this.task.role.retryCount;
         this.task.uploadThread.uploadRole(this.task.role);
         ELog.e("warming:上传失败,第" + this.task.role.retryCount + "次重试 "
               + JSON.toJSON(this.task.role).toString());
      } else {
         this.task.uploadThread.abortUpload();
         ELog.e("error:上传失败  " + JSON.toJSON(this.task.role).toString());
      }

   }

   @Override
   public final void onSuccess(String url) {
      this.task.role.avatar = url;
      this.task.uploadThread.uploader.uploadedCount.incrementAndGet();
      this.task.uploadThread.reportProgress();
   }
}
