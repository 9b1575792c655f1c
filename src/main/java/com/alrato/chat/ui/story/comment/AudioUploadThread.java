/*
 * Uploads a recorded audio comment off the calling thread and routes the outcome back. On success,
 * the local path, a destination path built from the returned URL, and the URL itself go to
 * UploadResultRunnable on the panel's handler. On failure, the bean is marked failed, its row is
 * refreshed and a send-failure toast is posted.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.alrato.chat.util.UploadConfig;

import org.json.JSONObject;

final class AudioUploadThread extends Thread {

    final CommentPanel outer;
    final CommentItemBean bean;

    AudioUploadThread(CommentPanel outer, CommentItemBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public final void run() {
        super.run();
        // 上传语音到服务器端
        String audioLocalPath = bean.getAudioData().local_path;
        JSONObject uploadResult = this.outer.audioUploader.upload(audioLocalPath, UploadConfig.TYPE_AUDIO);
        ELog.d(uploadResult);
        // Success needs a non-null result with status 1000 and a url key; a null result, any other
        // status or a missing url takes the failure branch.
        if (uploadResult != null && uploadResult.optLong("status", -1L) == 1000L
                && uploadResult.has("url")) {
            // 上传成功，拿到url
            String url = uploadResult.optString("url");
            // The destination is the MD5 of the URL under AUDIO_BASE_URL, so one URL always maps
            // to one path.
            String audioDestPath = PeacockConfig.AUDIO_BASE_URL + MD5.getStringMD5(url);
            this.outer.handler.post(new UploadResultRunnable(this, audioLocalPath, audioDestPath, url));
        } else {
            // 更新状态位失败
            bean.id = -1;
            int index = -1;
            for (int i = 0; i < outer.commentResp.data.common_comment_list.size(); i++) {
                // The match is by identity, because several unsent beans can share id 0 or -1.
                if (bean == outer.commentResp.data.common_comment_list.get(i)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                // View.post runs the row refresh on the UI thread.
                this.outer.recyclerView.post(new HotCommentRefreshTask(this.outer, index));
            } else
                ELog.e("未找到指定评论");
            this.outer.handler.post(new VoiceSendFailToastTask(this));
        }
    }
}
