/*
 * Runs the step that follows the incoming-call animation. At the start it makes the deny button
 * simply finish the activity. At the end it either sends the recording or downloads it first,
 * hides the listen button, and makes deny reject the call instead.
 */
package com.alrato.chat.ui.offline;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.PeacockConfig;

final class CallAnimatorListener implements Animator.AnimatorListener {
    final PhoneCallActivity activity;

    CallAnimatorListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // A present local path means the recording is sent at once. Otherwise the audio is
        // downloaded into the audio cache directory under the MD5 of its URL, with finishAfter
        // true, so AudioDownloadListener sends it once it arrives.
        if(!TextUtils.isEmpty(this.activity.attachment.localPath)) {
            this.activity.sendRecording();
        } else {
            this.activity.downloadTask = this.activity.downloadAudio(this.activity.attachment.url, PeacockConfig.audioCacheDir + MD5.getStringMD5(this.activity.attachment.url), true);
        }

        this.activity.listenButton.setVisibility(View.GONE);
        this.activity.denyButton.setVisibility(View.VISIBLE);
        this.activity.denyButton.setOnClickListener(new RejectCallClickListener(this));
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only active while the animation runs, since onAnimationEnd replaces it with
        // RejectCallClickListener.
        this.activity.denyButton.setOnClickListener(new FinishClickListener(this));
    }
}
