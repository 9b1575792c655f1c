/*
 * Finishes a successful audio upload on the activity's handler. It copies the recording to its new
 * cache path, points the comment's audio data at that path and the uploaded URL, and sends the
 * comment with no reply target.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.util.CommonUtils;

final class AudioUploadSuccessTask implements Runnable {
    final String audioUrl;
    final AudioUploadThread2 uploadThread;
    final String localPath;
    final String newLocalPath;

    AudioUploadSuccessTask(AudioUploadThread2 AudioUploadThread2,
                           String localPath,
                           String newLocalPath,
                           String audioUrl) {
        uploadThread = AudioUploadThread2;
        this.localPath = localPath;
        this.newLocalPath = newLocalPath;
        this.audioUrl = audioUrl;
    }

    @Override
    public final void run() {
        CommonUtils.copyFile(localPath, newLocalPath);
        uploadThread.bean.getAudioData().local_path = newLocalPath;
        uploadThread.bean.getAudioData().audio_url = audioUrl;
        // msg_body is rebuilt after both fields change, so the sent body carries the new path and
        // URL.
        uploadThread.bean.msg_body = uploadThread.bean.getAudioData().toJsonStr();
        uploadThread.activity.replyTo = null;
        uploadThread.activity.onSendComment(uploadThread.bean);
    }
}
