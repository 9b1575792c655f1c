/*
 * Reacts to the audio recorder's lifecycle for CommentPanel: the screen is kept on from record
 * start until any end callback, and every end path clears replyToComment and restores the audio
 * button text. A recording longer than one second becomes an AUDIO comment that is added and
 * played at once. A shorter one shows a too-short tip for 500 ms, while cancel, failure and
 * max-time hide the playback layout after 300 ms.
 */
package com.alrato.chat.ui.story.comment;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

final class FragmentRecordCallback implements IAudioRecordCallback {
    final CommentPanel fragment;

    FragmentRecordCallback(CommentPanel commentPanel) {
        fragment = commentPanel;
    }

    private void resetRecordUi() {
        fragment.replyToComment = null;
        fragment.audioButton.setText(R.string.comment_record);
    }

    private void clearKeepScreenOn() {
        // setFlags with a zero value and the keep-screen-on mask clears only that flag and keeps
        // the other window flags.
        fragment.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRecordCancel() {
        ELog.e("onRecordCancel");
        clearKeepScreenOn();
        fragment.handler.postDelayed(new FragmentRecordCancelHideTask(this), 300L);
        resetRecordUi();
    }

    @Override
    public final void onRecordFail() {
        ELog.e("onRecordFail");
        clearKeepScreenOn();
        fragment.handler.postDelayed(new FragmentRecordFailHideTask(this), 300L);
        resetRecordUi();
    }

    @Override
    public final void onRecordReachedMaxTime(int i) {
        ELog.e("onRecordReachedMaxTime");
        clearKeepScreenOn();
        fragment.handler.postDelayed(new FragmentRecordMaxTimeHideTask(this), 300L);
        resetRecordUi();
    }

    @Override
    public final void onRecordReady() {
        ELog.e("onRecordReady");
    }

    @Override
    public final void onRecordStart(File file, RecordType recordtype) {
        ELog.e("onRecordStart");
        fragment.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRecordSuccess(File file, long duration, RecordType recordtype) {
        clearKeepScreenOn();
        // Strictly greater, so exactly 1000 ms takes the too-short branch.
        if (duration > 1000L) {
            fragment.playAudioLayout.setVisibility(View.GONE);
            ELog.e("onRecordSuccess");
            // The audio data (empty first argument, duration, absolute file path) is turned into
            // JSON by fastjson and used as the comment body.
            CommentItemBean.AudioData audiodata = new CommentItemBean.AudioData("", duration, file.getAbsolutePath());
            CommentItemBean commentitembean = fragment.createComment(JSON.toJSON(audiodata).toString(), "AUDIO");
            fragment.addComment(commentitembean, true);
            fragment.onPlayAudio(commentitembean);
        } else {
            fragment.playAudioLayout.setVisibility(View.VISIBLE);
            fragment.speakCountView.setVisibility(View.GONE);
            fragment.timerIcon.setImageResource(R.drawable.icon_sound_short);
            fragment.timerTip.setText(R.string.audio_too_short);
            fragment.timerTipContainer.setBackgroundResource(0);
            fragment.handler.postDelayed(new FragmentShortRecordHideTask(this), 500L);
        }
        // Runs after the comment is created and added, so the reply target is dropped only after
        // that.
        resetRecordUi();
    }
}
