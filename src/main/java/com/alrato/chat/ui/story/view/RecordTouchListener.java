/*
 * Press-to-talk handler for the host's audio button. A press starts recording unless the aside is
 * selected, and moving sets the cancel state by whether the touch is outside the button. Lifting
 * or cancelling stops recording with that same flag, and the button's text and background follow
 * the press, with night-mode variants.
 */
package com.alrato.chat.ui.story.view;

import android.view.MotionEvent;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.CommonUtils;

final class RecordTouchListener implements View.OnTouchListener {
    final /* synthetic */ StoryHostPanel owner;

    RecordTouchListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StoryHostPanel.isAsideSelected(this.owner)) {
                CommonUtils.showToast(this.owner.storyData.activity, R.string.aside_cannot_use_audio);
                // Returning false on ACTION_DOWN means this view gets no further events of the
                // gesture, so no move or stop handling runs.
                return false;
            }
            this.owner.hostAudioText.setText(R.string.audio_send);
            this.owner.hostAudioText.setBackgroundResource(SettingsManager.getInstance(this.owner.storyData.activity).isNightMode() ? R.drawable.icon_record_bg_pressed : R.drawable.icon_record_bg_pressed_light);
            // The recorder is set up again before recording on every press.
            StoryHostPanel.initAudioRecorder(this.owner);
            StoryHostPanel.startRecording(this.owner);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            this.owner.hostAudioText.setText(R.string.audio_record);
            this.owner.roleDialogHelper.stopRecording(StoryHostPanel.isTouchOutside(view, event));
            this.owner.hostAudioText.setBackgroundResource(SettingsManager.getInstance(this.owner.storyData.activity).isNightMode() ? R.drawable.icon_record_bg_normal : R.drawable.icon_record_bg_normal_light);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            this.owner.hostAudioText.setText(R.string.audio_send);
            this.owner.roleDialogHelper.setCancelState(StoryHostPanel.isTouchOutside(view, event));
        }
        // Returning true keeps MOVE, UP and CANCEL events coming to this listener.
        return true;
    }
}
