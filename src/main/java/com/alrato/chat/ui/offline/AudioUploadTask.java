/*
 * A pool task that uploads the local audio file of one message as an audio upload and routes the
 * outcome to an AudioUploadCallback bound to this task.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.util.UploadConfig;

final class AudioUploadTask implements Runnable {
   final OfflineMsgBean.OfflineMessage message;
   final OfflineUploadThread uploadThread;

   AudioUploadTask(OfflineUploadThread uploadThread, OfflineMsgBean.OfflineMessage message) {
      this.uploadThread = uploadThread;
      this.message = message;
   }

   @Override
   public final void run() {
      OfflineUploadThread thread = this.uploadThread;
      String path = this.message.msgAudio.localPath;
      int type = UploadConfig.TYPE_AUDIO;
      AudioUploadCallback callback = new AudioUploadCallback(this);
      // uploadFile blocks this pool thread until the upload ends and calls the callback on it, so
      // the result is handled before run returns.
      thread.uploadFile(path, type, callback);
   }
}
