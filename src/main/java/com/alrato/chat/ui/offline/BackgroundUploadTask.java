/*
 * A pool task that uploads the story's background_localPath as an image and hands the outcome to a
 * BackgroundUploadCallback.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.util.UploadConfig;

final class BackgroundUploadTask implements Runnable {
   final OfflineUploadThread uploadThread;

   BackgroundUploadTask(OfflineUploadThread uploadThread) {
      this.uploadThread = uploadThread;
   }

   @Override
   public final void run() {
      OfflineUploadThread thread = this.uploadThread;
      String path = this.uploadThread.uploader.story.background_localPath;
      int type = UploadConfig.TYPE_IMAGE;
      BackgroundUploadCallback callback = new BackgroundUploadCallback(this);
      // Blocks this pool thread until the upload and its callback have both finished.
      thread.uploadFile(path, type, callback);
   }
}
