/*
 * Coordinates publishing an offline story. startUpload creates a five-thread pool and starts an
 * OfflineUploadThread. That thread queues each pending attachment on the pool, reports progress to
 * the PhoneCallView listener and publishes once all attachments are done. The pool, uploadedCount
 * and totalCount are shared with that thread and with the upload callbacks, and a non-null
 * executor marks an upload in progress. The class also caches story templates for a
 * TemplatePicker, shows the publish-result share dialog and downloads remote cover and avatar
 * images that lack a local copy.
 */
package com.alrato.chat.ui.offline;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.dialog.PublishShareDialog;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.ui.offline.request.TemplateLoader;
import com.alrato.chat.util.ELog;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class OfflineStoryUploader {
   /**
    * The callbacks retry while an item's count is at most this value, so 2 allows three retries
    * for a count starting at 0.
    */
   public int maxRetries = 2;
   /**
    * Added to totalCount to form the progress divisor, so the attachment phase alone never reports
    * 100: with 4 attachments it ends at 400 / 5 = 80.
    */
   public int baseCount = 1;
   private TemplatePicker templatePopup;
   PhoneCallView listener;
   ShareDialog tipDialog;
   LoadingDialog progressDialog;
   StoryTemplateRespBean template;
   private PublishShareDialog shareDialog;
   TemplateLoader api;
   /**
    * Set only while an upload runs. startUpload refuses to start while it is set; completion,
    * abortUpload and stopUpload each null it.
    */
   ExecutorService executor;
   /**
    * Counts finished attachments. It is atomic because success callbacks increment it from several
    * pool threads.
    */
   AtomicInteger uploadedCount = new AtomicInteger(0);
   /**
    * The number of attachments the upload thread queued; run writes it and reportProgress reads
    * it.
    */
   int totalCount = 0;
   OfflineMsgBean message;
   EFragmentActivity activity;
   OfflineStoryBean story;


   public OfflineStoryUploader(EFragmentActivity activity, OfflineStoryBean story, OfflineMsgBean message) {
      this.activity = activity;
      this.story = story;
      this.message = message;
      this.api = new TemplateLoader();
   }

   final void showTemplatePopup(View anchor, TemplatePickerCallback callback) {
      if(!this.activity.isFinishing()) {
         // The popup is created once, with the first callback. Later calls reuse it and that
         // original callback, passing only the new anchor and the cached template.
         if(this.templatePopup == null) {
            this.templatePopup = new TemplatePicker(this.activity, callback);
         }

         this.templatePopup.show(anchor, this.template);
      }

   }

   public final void startUpload() {
      if(this.executor != null) {
         ELog.e("上次还在上传 ");
      } else {
         // Both counters are reset before the thread starts, so a second upload does not inherit
         // counts from the previous one.
         this.uploadedCount.set(0);
         this.totalCount = 0;
         this.executor = Executors.newFixedThreadPool(5);
         (new OfflineUploadThread(this)).start();
      }

   }

   public final void showPublishResult(long storyGroundId, String shareText) {
      if(this.activity != null && !this.activity.isFinishing()) {
         // Built only once, so the invite listener keeps the storyGroundId and shareText of the
         // first call. The dismiss listener below, by contrast, is replaced on every call.
         if(this.shareDialog == null) {
            this.shareDialog = new PublishShareDialog(this.activity);
            this.shareDialog.setPublishDetail(SettingsManager.getInstance(this.activity).getPublishDetail());
            OfflineStoryClickListener inviteListener = new OfflineStoryClickListener(this, storyGroundId, shareText);
            this.shareDialog.setInviteListener(inviteListener);
         }

         DialogDismissFinishIfIdle dismissListener = new DialogDismissFinishIfIdle(this);
         this.shareDialog.setOnDismissListener(dismissListener);

         // An exception from show is only logged and is not passed to the caller.
         try {
            this.shareDialog.show();
         } catch (Exception exception) {
            ELog.e(exception);
         }

      } else {
         ELog.e("页面已经关闭");
      }
   }

   public final void loadTemplatesAndShow(View anchor, TemplatePickerCallback callback) {
      // Templates are fetched only while none is cached; otherwise the picker is shown at once.
      // StoryTemplateListener receives the anchor and callback for the step after loading.
      if(this.template == null) {
         if(this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.activity);
         }

         this.progressDialog.show();
         StoryTemplateListener templateListener = new StoryTemplateListener(this, anchor, callback);
         this.api.loadTemplates(this.activity, templateListener);
      } else {
         this.showTemplatePopup(anchor, callback);
      }

   }

   public final void uploadStoryImages(OfflineStoryBean storyBean, ArrayList<OfflineRoleBean> roles) {
      // A cover or avatar is downloaded only when it has a remote URL but no local path. Each
      // download is keyed by the uploader's own story dataId, not by storyBean's.
      if(TextUtils.isEmpty(storyBean.localPath) && !TextUtils.isEmpty(storyBean.image)) {
         int dataId = this.story.dataId;
         String imageUrl = storyBean.image;
         StoryCoverDownloadCallback coverCallback = new StoryCoverDownloadCallback(this, storyBean);
         OfflineStoryUtils.downloadImage(dataId, imageUrl, coverCallback);
      }

      for(int index = 0; index < roles.size(); ++index) {
         OfflineRoleBean role = roles.get(index);
         if(TextUtils.isEmpty(role.localPath) && !TextUtils.isEmpty(role.avatar)) {
            int dataId = this.story.dataId;
            String avatarUrl = role.avatar;
            RoleAvatarDownloadCallback avatarCallback = new RoleAvatarDownloadCallback(this, role);
            OfflineStoryUtils.downloadImage(dataId, avatarUrl, avatarCallback);
         }
      }

   }

   public final void setListener(PhoneCallView listener) {
      this.listener = listener;
   }

   public final void stopUpload() {
      // shutdown lets queued uploads still run, unlike the shutdownNow in abortUpload. Clearing
      // the field allows a new startUpload.
      if(this.executor != null) {
         this.executor.shutdown();
         this.executor = null;
      }

   }

   public final void fetchTemplates() {
      // Loads the templates without showing a loading dialog or a popup.
      StoryTemplateCallback templateCallback = new StoryTemplateCallback(this);
      this.api.loadTemplates(this.activity, templateCallback);
   }
}
