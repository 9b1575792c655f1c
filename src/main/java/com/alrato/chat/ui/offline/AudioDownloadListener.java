/*
 * Records the outcome of an audio download for the phone-call screen. It keeps the destination
 * path and a finishAfter flag, and each of its three callbacks clears the activity's downloadTask.
 * Only the single-task callback updates the shared attachment.
 */
package com.alrato.chat.ui.offline;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.util.ELog;

final class AudioDownloadListener extends com.liulishuo.filedownloader.x {
    final String localPath;
    final PhoneCallActivity activity;
    final boolean finishAfter;
    final String url;

    AudioDownloadListener(PhoneCallActivity activity, String url, String localPath, boolean finishAfter) {
        this.activity = activity;
        this.url = url;
        this.localPath = localPath;
        this.finishAfter = finishAfter;
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 task) {
        super.a(task);
        // Stores the local path on the shared attachment, re-serialises it as JSON into the
        // "phone_call_data" extra and sets -1 (RESULT_OK), so the caller gets the updated
        // attachment.
        this.activity.attachment.localPath = this.localPath;
        this.activity.getIntent().putExtra("phone_call_data", JSON.toJSONString(this.activity.attachment));
        this.activity.activity.setResult(-1, this.activity.getIntent());
        ELog.d("下载音频成功url:" + this.url + " 》 localPath:" + this.activity.attachment.localPath);
        this.activity.downloadTask = null;
        // The recording is sent only when the download was started with finishAfter set and the
        // screen is not already finishing.
        if(this.finishAfter && !this.activity.activity.isFinishing()) {
            this.activity.sendRecording();
        }
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 task, int soFarBytes, int totalBytes) {
        super.a(task, soFarBytes, totalBytes);
        // This overload only clears the task reference. It does not log or touch the attachment.
        this.activity.downloadTask = null;
    }

    @Override
    protected final void a(com.liulishuo.filedownloader.a_2 task, Throwable e) {
        super.a(task, e);
        ELog.d("下载音频失败url:" + this.url);
        this.activity.downloadTask = null;
    }
}
