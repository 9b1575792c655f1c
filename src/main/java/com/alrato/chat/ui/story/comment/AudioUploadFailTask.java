/*
 * Shows a fixed failure toast text in the activity's app context; AudioUploadThread2 posts it to
 * the activity's handler when an upload fails.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.util.CommonUtils;

final class AudioUploadFailTask implements Runnable {
    final AudioUploadThread2 uploadThread;

    AudioUploadFailTask(AudioUploadThread2 AudioUploadThread2) {
        uploadThread = AudioUploadThread2;
    }

    @Override
    public final void run() {
        CommonUtils.showToastText(uploadThread.activity.appContext, "\u53D1\u9001\u8BED\u97F3\u5931\u8D25");
    }
}
