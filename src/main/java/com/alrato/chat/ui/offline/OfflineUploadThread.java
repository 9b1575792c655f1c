/*
 * Runs one upload of an offline story. run counts and queues, on the uploader's pool, each
 * attachment still missing a remote URL: the cover, the background, the avatars of current and
 * deleted roles, and image, audio or call messages whose local file exists. Each task uploads
 * through uploadFile. Its callback either records the URL and calls reportProgress, or retries
 * through the matching upload method and finally calls abortUpload. When uploadedCount reaches
 * totalCount, reportProgress shuts the pool down and publishes; if nothing needs uploading, run
 * publishes directly.
 */
package com.alrato.chat.ui.offline;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.offline.request.TemplateLoader;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.FileUploader;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;

import org.json.JSONObject;

final class OfflineUploadThread extends Thread {
    final OfflineStoryUploader uploader;

    OfflineUploadThread(OfflineStoryUploader uploader) {
        this.uploader = uploader;
    }

   private void requestPublish() {
      TemplateLoader loader = this.uploader.api;
      EFragmentActivity activity = this.uploader.activity;
      OfflineStoryBean story = this.uploader.story;
      OfflineMsgBean message = this.uploader.message;
      StoryPublishCallback callback = new StoryPublishCallback(this);

       // Posts the story, with its parameters built by OfflineStoryUtils from the uploader's
       // activity, story and message. StoryPublishCallback handles the reply. This runs from run
       // when nothing was queued, or from the final reportProgress.
       loader.addRequest(NetworkRequest.requestWithBody("", activity, 1,
               "http://api.app.example/api/rest/user/offline_stories",
               OfflineStoryUtils.buildPublishParams(activity, story, message),
               StoryResponseBean.class, callback));
   }

   public final void uploadStoryCover() {
      // The cover is skipped once story.image holds a URL, so retries stop resubmitting it after a
      // success.
      if(!TextUtils.isEmpty(this.uploader.story.image)) {
         ELog.e("warming:  已经上传了故事封面" + JSON.toJSON(this.uploader.story).toString());
      } else {
         this.uploader.executor.submit(new CoverUploadTask(this));
      }

   }

   public final void uploadMessage(OfflineMsgBean.OfflineMessage message) {
      // Images go to an ImageUploadTask, and audio or call messages go to an AudioUploadTask. Any
      // other type is only logged and nothing is queued. A message that already holds a URL is not
      // resubmitted.
      if(message.msgType == MsgTypeEnum.image) {
         if(!TextUtils.isEmpty(message.msgImage.url)) {
            ELog.e("warming:  已经上传了图片信息 " + JSON.toJSON(message).toString());
         } else {
            this.uploader.executor.submit(new ImageUploadTask(this, message));
         }
      } else if(message.msgType == MsgTypeEnum.audio || message.msgType == MsgTypeEnum.avchat) {
         if(!TextUtils.isEmpty(message.msgAudio.url)) {
            ELog.e("warming:  已经上传了消息的Attachment " + JSON.toJSON(message).toString());
         } else {
            this.uploader.executor.submit(new AudioUploadTask(this, message));
         }
      } else {
         ELog.e("warming:  不是图片消息 " + JSON.toJSON(message).toString());
      }

   }

   public final void uploadRole(OfflineRoleBean role) {
      // An avatar counts as uploaded once role.avatar is non-empty.
      if(!TextUtils.isEmpty(role.avatar)) {
         ELog.e("warming:  已经上传了角色信息 " + JSON.toJSON(role).toString());
      } else {
         this.uploader.executor.submit(new AvatarUploadTask(this, role));
      }

   }

   /**
    * Runs on a pool thread and blocks inside FileUploader.upload. Only a non-null result whose
    * status is "1000" counts as success and passes its url to onSuccess. A null result, a missing
    * status (read as "-1") or any other code goes to onFailure, on this same thread.
    */
   public final void uploadFile(String path, int type, DownloadCallback callback) {
      ELog.e("upload >>>" + path);
       FileUploader fileUploader = new FileUploader(this.uploader.activity);
      JSONObject result = fileUploader.upload(path, type);
      String status;
      if(result != null) {
         status = result.optString("status", "-1");
      } else {
         status = "0";
      }

      if(result != null && status.equals("1000")) {
         String url = result.optString("url");
         callback.onSuccess(url);
      } else {
         callback.onFailure();
      }

   }

   public final void uploadBackground() {
      // A missing local path is only logged. The task is still submitted unless a remote
      // background already exists and there is no local path.
      if(TextUtils.isEmpty(this.uploader.story.background_localPath)) {
         ELog.e("warming: 没有设置背景图片");
      }

      if(!TextUtils.isEmpty(this.uploader.story.background) && TextUtils.isEmpty(this.uploader.story.background_localPath)) {
         ELog.e("warming:  已经上传了故事封面" + JSON.toJSON(this.uploader.story).toString());
      } else {
         this.uploader.executor.submit(new BackgroundUploadTask(this));
      }

   }

   public final void abortUpload() {
      // shutdownNow interrupts running tasks and drops queued ones; the listener's onPlayStart is
      // then called.
      if(this.uploader.executor != null) {
         this.uploader.executor.shutdownNow();
         this.uploader.executor = null;
      }

      this.uploader.uploadedCount.get();
      this.uploader.listener.onPlayStart();
   }

   // Reports progress after each finished attachment and publishes once all are uploaded.
   public final synchronized void reportProgress() {
      // While fewer attachments are done than were queued, only a progress percentage is sent.
      if(this.uploader.uploadedCount.get() < this.uploader.totalCount) {
         ELog.d("已经上传" + this.uploader.uploadedCount.get() + "附件，总共需要上传" + this.uploader.totalCount + "附件");
         int uploaded = this.uploader.uploadedCount.get();
         int scaled = 100 * uploaded;
         int total = this.uploader.totalCount;
         int divisor = total + this.uploader.baseCount;
         // Integer division: with totalCount 4, baseCount 1 and 2 uploaded, 200 / 5 gives 40.
         int percent = scaled / divisor;
         this.uploader.listener.onProgressIndex(percent);
      } else {
         // The pool is no longer needed once every attachment is done. Clearing the field also
         // lets a later startUpload begin.
         if(this.uploader.executor != null) {
            this.uploader.executor.shutdown();
            this.uploader.executor = null;
         }

         ELog.e("上传完成，total：" + this.uploader.totalCount + "附件");
         int uploaded = this.uploader.uploadedCount.get();
         int scaled = 100 * uploaded;
         int total = this.uploader.totalCount;
         int divisor = total + this.uploader.baseCount;
         // At this point uploaded equals total, so 4 attachments give 400 / 5 = 80, not 100.
         int percent = scaled / divisor;
         this.uploader.listener.onStateChanged(percent);
         this.requestPublish();
      }

   }

   @Override
   public final void run() {
      super.run();
      // reportProgress takes the same lock on this thread object. Callbacks from uploads that
      // finish early therefore wait until every attachment is queued and totalCount is final.
      // Without it, a fast upload could see uploadedCount equal a partial total and publish too
      // soon.
      synchronized(this) {
      // Queue every attachment that still has to be uploaded and count it.
      if(TextUtils.isEmpty(this.uploader.story.image)) {
         // The cover is queued whenever story.image is empty, without checking that a local file
         // exists.
         this.uploadStoryCover();
          OfflineStoryUploader owner = this.uploader;
          owner.totalCount = 1 + owner.totalCount;
      }

      if(!TextUtils.isEmpty(this.uploader.story.background_localPath) && TextUtils.isEmpty(this.uploader.story.background)) {
          this.uploadBackground();
          OfflineStoryUploader owner = this.uploader;
          owner.totalCount = 1 + owner.totalCount;
       }

      for(int index = 0; index < this.uploader.message.roleList.size(); ++index) {
         OfflineRoleBean role = this.uploader.message.roleList.get(index);
         // A role must have a local path, no avatar URL and an existing file. Roles that fail any
         // of these checks are neither queued nor counted.
         if(!TextUtils.isEmpty(role.localPath) && TextUtils.isEmpty(role.avatar) && (new File(role.localPath)).exists()) {
            this.uploadRole(role);
             OfflineStoryUploader owner = this.uploader;
             owner.totalCount = 1 + owner.totalCount;
          }
      }

      // Deleted roles follow the same rules as current ones.
      for(int index = 0; index < this.uploader.message.deletedRoleList.size(); ++index) {
         OfflineRoleBean role = this.uploader.message.deletedRoleList.get(index);
         if(!TextUtils.isEmpty(role.localPath) && TextUtils.isEmpty(role.avatar) && (new File(role.localPath)).exists()) {
            this.uploadRole(role);
             OfflineStoryUploader owner = this.uploader;
             owner.totalCount = 1 + owner.totalCount;
          }
      }

      for(int index = 0; index < this.uploader.message.messageList.size(); ++index) {
         OfflineMsgBean.OfflineMessage message = this.uploader.message.messageList.get(index);
         if(message.msgType == MsgTypeEnum.image) {
            if(TextUtils.isEmpty(message.msgImage.url)) {
               // Image messages without an existing local file are skipped and not counted.
               if((new File(message.msgImage.localPath)).exists()) {
                   this.uploadMessage(message);
                   OfflineStoryUploader owner = this.uploader;
                   owner.totalCount = 1 + owner.totalCount;
                }
            }
         } else if(message.msgType == MsgTypeEnum.audio || message.msgType == MsgTypeEnum.avchat) {
            if(TextUtils.isEmpty(message.msgAudio.url) && (new File(message.msgAudio.localPath)).exists()) {
                this.uploadMessage(message);
                OfflineStoryUploader owner = this.uploader;
                owner.totalCount = 1 + owner.totalCount;
             }
         }
      }

      // A totalCount of 0 means nothing was queued, so no callback will call reportProgress, and
      // the story is published here instead.
      if(this.uploader.totalCount != 0) {
         this.uploader.listener.onProgressIndex(0);
      } else {
         this.uploader.listener.onPath(this.uploader.activity.getString(R.string.publishing));
         this.requestPublish();
      }
      }

   }
}
