/*
 * Listener attached to the comment audio download that CommentAudioControl.playAudio starts. The
 * override taking only the task is its success path: it records the local file on the shared
 * control and starts playing it. The override taking a throwable only logs. Both paths clear the
 * control's downloadTask, so a later playAudio call does not act on this finished task.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.util.ELog;

final class AudioDownloadListener extends com.liulishuo.filedownloader.x {

    final CommentAudioControl parent;
    final String url, localPath;

    AudioDownloadListener(CommentAudioControl parent, String url, String localPath) {
        this.parent = parent;
        this.url = url;
        this.localPath = localPath;
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 _task) {
        super.a(_task);
        // Set before the playable is built, because CommentAudioPlayable.getPath reads
        // audioData.local_path.
        parent.audioData.local_path = localPath;
        ELog.d("下载音频成功url:"+url+" 》 localPath:" + parent.audioData.local_path);
        parent.refreshEarPhoneMode();
        parent.startDownloadedAudio(new CommentAudioPlayable(parent.audioData), parent.listener, parent.getUserSettingAudioStreamType());
        parent.downloadTask = null;
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 _task, int soFarBytes, int totalBytes) {
        super.a(_task, soFarBytes, totalBytes);
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 _task,
                                        Throwable throwable) {
        super.a(_task, throwable);
        ELog.d("下载音频失败url:"+url);
        parent.downloadTask = null;
    }
}
