/*
 * Drives the phone-call screen's controls from audio playback events. Playback start arms the
 * comment player's sensor, resets the elapsed display to zero, starts the wave animation and
 * switches the record button to a stop icon and label. Playback end tears the sensor down and
 * restores the screen by mode. Progress updates keep the elapsed display in step.
 */
package com.alrato.chat.ui.offline;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.media.audioplayer.BaseAudioControl;
import com.alrato.chat.uikit.common.media.audioplayer.Playable;
import com.alrato.chat.util.ELog;

final class AudioPlaybackListener implements BaseAudioControl.AudioControlListener {
    final PhoneCallActivity activity;

    AudioPlaybackListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioControllerReady(Playable playable) {
        // The sensor armed here is destroyed in onEndPlay.
        this.activity.commentPlayer.initSensor();
        this.activity.showElapsedTime(0L);
        this.activity.startWaveAnimation();
        Drawable drawable = this.activity.activity.getResources().getDrawable(R.drawable.phone_call_play_stop);
        // Bounds are set from the drawable's minimum size because setCompoundDrawables uses the
        // drawable's own bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.activity.recordButton.setCompoundDrawables(null, drawable, null, null);
        this.activity.recordButton.setText(R.string.stop);
    }

    @Override
    public final void onEndPlay(Playable playable) {
        ELog.d("stop:" + playable.getPath());
        this.activity.commentPlayer.destroySensor();
        // Mode 0 hides the top container. Any other mode brings back the again and save buttons,
        // shows startTime (the recorded duration), and restores the play icon with the
        // check-record label.
        if(this.activity.mode == 0) {
            this.activity.hideTopContainer();
        } else {
            this.activity.againButton.setVisibility(View.VISIBLE);
            this.activity.saveButton.setVisibility(View.VISIBLE);
            this.activity.showElapsedTime(this.activity.startTime);
            Drawable drawable = this.activity.activity.getResources().getDrawable(R.drawable.phone_call_play);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.activity.recordButton.setCompoundDrawables(null, drawable, null, null);
            this.activity.recordButton.setText(R.string.check_record);
        }

        // The wave animation stops in every mode.
        this.activity.stopWaveAnimation();
    }

    @Override
    public final void updatePlayingProgress(Playable playable, long position) {
        // Positions past the playable's duration are skipped, so the display never shows more than
        // the total.
        if(position <= playable.getDuration()) {
            this.activity.showElapsedTime(position);
        }

    }
}
