/*
 * Finishes a successful audio upload: copies the recording to its URL-derived path, points the
 * bean's audio data at that path and URL, and sends the comment.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.util.CommonUtils;

final class UploadResultRunnable implements Runnable {

    final AudioUploadThread thread;
    final String localPath;
    final String remoteUrl;
    final String audioUrl;

    UploadResultRunnable(AudioUploadThread thread, String localPath, String remoteUrl, String audioUrl) {
        this.thread = thread;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
        this.audioUrl = audioUrl;
    }

    @Override
    public final void run() {
        // 复制文件到新目录
        CommonUtils.copyFile(localPath,  remoteUrl);
        this.thread.bean.getAudioData().local_path = remoteUrl;
        this.thread.bean.getAudioData().audio_url = audioUrl;
        // msg_body is rebuilt from the updated audio data, because onSendComment sends msg_body.
        this.thread.bean.msg_body = this.thread.bean.getAudioData().toJsonStr();
        this.thread.outer.replyToComment = null;
        this.thread.outer.onSendComment(this.thread.bean);
    }
}
