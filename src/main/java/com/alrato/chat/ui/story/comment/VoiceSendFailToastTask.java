/*
 * Shows a fixed failure toast in the app context of the AudioUploadThread it holds, as a Runnable
 * ready for posting.
 */
package com.alrato.chat.ui.story.comment;

import com.alrato.chat.util.CommonUtils;

final class VoiceSendFailToastTask implements Runnable {
    final AudioUploadThread presenter;

    VoiceSendFailToastTask(AudioUploadThread presenter1) {
        presenter = presenter1;
    }

    @Override
    public void run() {
        CommonUtils.showToastText(presenter.outer.appContext, "发送语音失败");
    }
}
