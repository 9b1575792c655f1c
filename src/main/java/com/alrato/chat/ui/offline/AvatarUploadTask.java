/*
 * A pool task that uploads one role's local avatar file as an image and reports through an
 * AvatarUploadCallback.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.util.UploadConfig;

final class AvatarUploadTask implements Runnable {
   final OfflineRoleBean role;
   final OfflineUploadThread uploadThread;

   AvatarUploadTask(OfflineUploadThread uploadThread, OfflineRoleBean role) {
      this.uploadThread = uploadThread;
      this.role = role;
   }

   @Override
   public final void run() {
      OfflineUploadThread thread = this.uploadThread;
      String path = this.role.localPath;
      int type = UploadConfig.TYPE_IMAGE;
      AvatarUploadCallback callback = new AvatarUploadCallback(this);
      // The callback keeps this task, so a retry resubmits the same role object.
      thread.uploadFile(path, type, callback);
   }
}
