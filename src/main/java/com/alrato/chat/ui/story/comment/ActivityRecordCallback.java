/*
 * Reacts to the audio recorder's lifecycle for CommentActivity: the screen is kept on from record
 * start until any end callback, and every end path clears the reply target and restores the record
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

final class ActivityRecordCallback implements IAudioRecordCallback {

    private void resetRecordUi() {
        activity.replyTo = null;
        activity.audioText.setText(R.string.comment_record);
    }

    private void clearKeepScreenOn() {
        // setFlags with a zero value and the keep-screen-on mask clears only that one flag and
        // leaves the other window flags as they were.
        activity.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRecordCancel() {
        ELog.e("onRecordCancel");
        clearKeepScreenOn();
        activity.handler.postDelayed(new RecordCancelHideTask(this), 300L);
        resetRecordUi();
    }

    @Override
    public final void onRecordFail() {
        ELog.e("onRecordFail");
        clearKeepScreenOn();
        activity.handler.postDelayed(new RecordFailHideTask(this), 300L);
        resetRecordUi();
    }

    @Override
    public final void onRecordReachedMaxTime(int i) {
        ELog.e("onRecordReachedMaxTime");
        clearKeepScreenOn();
        activity.handler.postDelayed(new RecordMaxTimeHideTask(this), 300L);
        resetRecordUi();
    }

    @Override
    public final void onRecordReady() {
        ELog.e("onRecordReady");
    }

    @Override
    public final void onRecordStart(File file, RecordType recordtype) {
        ELog.e("onRecordStart");
        activity.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onRecordSuccess(File file, long duration, RecordType recordtype) {
        clearKeepScreenOn();
        // The test is strict, so a recording of exactly 1000 ms counts as too short.
        if (duration > 1000L) {
            activity.layoutPlayAudio.setVisibility(View.GONE);
            ELog.e("onRecordSuccess");
            // The audio data (empty first argument, duration, absolute file path) is serialized
            // with fastjson and becomes the body of an AUDIO comment.
            CommentItemBean.AudioData audiodata = new CommentItemBean.AudioData("", duration, file.getAbsolutePath());
            CommentItemBean commentitembean = activity.buildComment(JSON.toJSON(audiodata).toString(), "AUDIO");
            activity.addComment(commentitembean);
            activity.onPlayAudio(commentitembean);
        } else {
            activity.layoutPlayAudio.setVisibility(View.VISIBLE);
            activity.speakCount.setVisibility(View.GONE);
            activity.timerIcon.setImageResource(R.drawable.icon_sound_short);
            activity.timerTip.setText(R.string.audio_too_short);
            activity.timerTipContainer.setBackgroundResource(0);
            activity.handler.postDelayed(new ShortRecordHideTask(this), 500L);
        }
        // Runs after the comment is built and added, so replyTo is cleared only once the new
        // comment exists.
        resetRecordUi();
    }

    ActivityRecordCallback(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    final CommentActivity activity;
}
