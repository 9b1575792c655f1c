/*
 * Turns press, drag and release on the activity's audioText into a voice recording: pressing
 * starts recording, dragging updates whether release will cancel, and release stops it. Each step
 * checks login first, and the pressed and normal backgrounds follow the night-mode setting.
 */
package com.alrato.chat.ui.story.comment;

import android.view.MotionEvent;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.LoginUtil;

final class RecordTouchListener implements View.OnTouchListener {

    RecordTouchListener(CommentActivity commentActivity) {
        activity = commentActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false on ACTION_DOWN when logged out means this view gets no more events for
        // that gesture, so no recording starts.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (!LoginUtil.isLogin(activity.appContext)) {
                LoginUtil.showLoginTip(activity.activity, activity.appContext.getString(R.string.login_first));
                return false;
            } else {
                activity.audioText.setText(R.string.audio_send);
                int bgResId = 0;
                if (SettingsManager.getInstance(activity.appContext).isNightMode())
                    bgResId = R.drawable.icon_record_bg_pressed;
                else
                    bgResId = R.drawable.icon_record_bg_pressed_light;
                activity.audioText.setBackgroundResource(bgResId);
                // The recorder is initialised again before every start.
                activity.initRecorder();
                activity.startRecord();
                return true;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (!LoginUtil.isLogin(activity.appContext))
                return false;
            activity.audioText.setText(R.string.comment_record);
            // The result of isTouchOutside for the release point is passed straight to stopRecord.
            boolean cancel = CommentActivity.isTouchOutside(view, motionEvent);
            activity.stopRecord(cancel);
            int bgResId = 0;
            if (SettingsManager.getInstance(activity.appContext).isNightMode())
                bgResId = R.drawable.icon_record_bg_normal;
            else
                bgResId = R.drawable.icon_record_bg_normal_light;
            activity.audioText.setBackgroundResource(bgResId);
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (!LoginUtil.isLogin(activity.appContext))
                return false;
            // cancelling is also read by ActivityAmplitudeHandler, which stops updating the level
            // meter while it is true.
            activity.cancelling = CommentActivity.isTouchOutside(view, motionEvent);
            activity.audioText.setText(R.string.audio_send);
            activity.updateCancelling(activity.cancelling);
            return true;
        }

        // Any other action is consumed without effect.
        return true;
    }

    final CommentActivity activity;
}
