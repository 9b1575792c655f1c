/*
 * A pool task that uploads the local image file of one message as an image and routes the outcome
 * to an ImageUploadCallback bound to this task.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.util.UploadConfig;

final class ImageUploadTask implements Runnable {
   final OfflineMsgBean.OfflineMessage message;
   final OfflineUploadThread uploadThread;

   ImageUploadTask(OfflineUploadThread uploadThread, OfflineMsgBean.OfflineMessage message) {
      this.uploadThread = uploadThread;
      this.message = message;
   }

   @Override
   public final void run() {
      OfflineUploadThread thread = this.uploadThread;
      String path = this.message.msgImage.localPath;
      int type = UploadConfig.TYPE_IMAGE;
      ImageUploadCallback callback = new ImageUploadCallback(this);
      // uploadFile blocks until the upload finishes and then calls the callback on this same
      // thread.
      thread.uploadFile(path, type, callback);
   }
}
