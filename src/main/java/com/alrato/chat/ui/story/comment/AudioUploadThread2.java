/*
 * Uploads a comment's recorded audio on its own thread and hands the outcome to the activity's
 * handler, as AudioUploadSuccessTask on success or AudioUploadFailTask on failure.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class AudioUploadThread2 extends Thread {
    final CommentActivity activity;
    final CommentItemBean bean;

    AudioUploadThread2(CommentActivity commentActivity, CommentItemBean commentItemBean) {
        activity = commentActivity;
        bean = commentItemBean;
    }

    @Override
    public final void run() {
        super.run();
        String localPath = bean.getAudioData().local_path;
        JSONObject jsonobject = activity.audioPlayer.upload(localPath, UploadConfig.TYPE_AUDIO);
        ELog.d(jsonobject);
        // Success needs a non-null reply, status 1000 (a missing status reads as -1) and a url
        // key; anything else takes the failure path.
        if (jsonobject != null && jsonobject.optLong("status", -1L) == 1000L && jsonobject.has("url")) {
            String audioUrl = jsonobject.optString("url");
            // The cached copy is named by the MD5 of the URL, so the same URL always maps to the
            // same file name.
            String newLocalPath = PeacockConfig.AUDIO_CACHE_DIR + MD5.getStringMD5(audioUrl);
            activity.handler.post(new AudioUploadSuccessTask(this, localPath, newLocalPath, audioUrl));
        } else {
            bean.id = -1L;
            activity.scrollToComment(bean);
            activity.handler.post(new AudioUploadFailTask(this));
        }
    }
}
