/*
 * A pool task that uploads the story cover from story.localPath as an image, reporting through a
 * CoverUploadCallback.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.util.UploadConfig;

final class CoverUploadTask implements Runnable {
   final OfflineUploadThread uploadThread;

   CoverUploadTask(OfflineUploadThread uploadThread) {
      this.uploadThread = uploadThread;
   }

   @Override
   public final void run() {
      OfflineUploadThread thread = this.uploadThread;
      String path = this.uploadThread.uploader.story.localPath;
      int type = UploadConfig.TYPE_IMAGE;
      CoverUploadCallback callback = new CoverUploadCallback(this);
      // Runs the upload synchronously on the pool thread.
      thread.uploadFile(path, type, callback);
   }
}
