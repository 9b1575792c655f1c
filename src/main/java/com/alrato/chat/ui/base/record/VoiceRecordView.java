/*
 * Drives the on-screen panel shown while recording voice: the volume meter, the cancel tip, the
 * countdown and the too-short notice. startRecording shows the panel and starts a 60 s
 * RecordCountDownTimer but no volume refresh; scheduleVolumeUpdate starts that loop. Each
 * volumeHandler message reposts itself every 100 ms. setCancelState switches the cancel look.
 * stopRecording stops the timer and the refreshes, then notifies the RecordController.
 * setVolumeSource must be called before stopRecording or any refresh, since both use callback
 * without a null check.
 */
package com.alrato.chat.ui.base.record;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.OledTextView;

public final class VoiceRecordView {

    /**
     * Set by setCancelState and cleared by stopRecording; VolumeHandler reads it on each refresh
     * to choose between the cancel tip and the meter.
     */
    boolean inCancelZone;
    RecordController callback;
    private RecordCountDownTimer countDown;

    private boolean recording;
    private EFragmentActivity activity;
    private View rootView;
    View playLayout;
    ImageView timerIcon;
    private TextView timerTip;
    private LinearLayout timerTipContainer;

    /**
     * 显示录音剩余秒数的倒数
     */
    OledTextView speakCount;


    /**
     * 必填，传入当前界面
     */
    public VoiceRecordView(EFragmentActivity activity, View parentView) {
        this.activity = activity;
        this.rootView = parentView;

        //找到需要的一些UI控件
        playLayout = this.rootView.findViewById(R.id.layout_play_audio);
        timerIcon = (ImageView) this.rootView.findViewById(R.id.timer);
        timerTip = (TextView) this.rootView.findViewById(R.id.timer_tip);
        timerTipContainer = (LinearLayout) this.rootView.findViewById(R.id.timer_tip_container);

        //倒数控件
        speakCount = (OledTextView) this.rootView.findViewById(R.id.tv_speak_count);
    }

    /**
     * The cancel branch sets a red background and a cancel icon. The other branch leaves the icon
     * as it is, and the next volume refresh replaces it with a meter icon.
     */
    final void showCancelTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerIcon.setImageResource(R.drawable.icon_sound_cancel);
            timerTipContainer.setBackgroundResource(R.drawable.cancel_record_red_bg);
            timerTipContainer.setVisibility(View.VISIBLE);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setVisibility(View.VISIBLE);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * 音量刷新消息的 what 值
     */
    final int volumeMessageId = 111;

    /**
     * Only the first refresh is posted here; after that VolumeHandler reposts itself.
     */
    public final void scheduleVolumeUpdate() {
        volumeHandler.sendEmptyMessageDelayed(volumeMessageId, 100);
    }

    public final void setVolumeSource(RecordController in) {
        callback = in;
    }

    public final void stopRecording(boolean outSide) {
        activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Removing pending messages breaks the refresh loop, so the meter stops updating.
        volumeHandler.removeMessages(volumeMessageId);
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }

        // The controller is told stopped first and ended second.
        callback.onRecordStopped(outSide);
        callback.onRecordEnded();

        // Resetting both flags lets the next startRecording begin outside the cancel zone.
        recording = false;
        inCancelZone = false;
    }

    /**
     * A pending hide from showTooShort is cancelled first, so it cannot hide the panel during the
     * new recording. Any old timer is cancelled before the new one starts, so only one countdown
     * runs at a time.
     */
    public final void startRecording() {
        recording = true;
        if (hideTipRunnable != null) {
            volumeHandler.removeCallbacks(hideTipRunnable);
            hideTipRunnable = null;
        }
        playLayout.setVisibility(View.VISIBLE);

        timerIcon.setImageResource(R.drawable.icon_sound_ing_1);
        timerIcon.setVisibility(View.VISIBLE);

        speakCount.setVisibility(View.GONE);

        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        countDown = new RecordCountDownTimer(this);
        countDown.start();
    }

    public final void setCancelState(boolean cancel) {
        // Acts only while recording and only when the state changes, so repeated calls with the
        // same value do nothing. Leaving the zone restarts the refresh loop after 100 ms and
        // replaces any pending message.
        if (recording && inCancelZone != cancel) {
            inCancelZone = cancel;
            showCancelTip(cancel);
            if (!inCancelZone) {
                volumeHandler.removeMessages(volumeMessageId);
                volumeHandler.sendEmptyMessageDelayed(volumeMessageId, 100);
            }
        }
    }

    public final void hidePlayLayout() {
        playLayout.setVisibility(View.GONE);
    }

    /**
     * The runnable is kept in a field so startRecording can cancel it if recording starts again
     * within 500 ms.
     */
    public final void showTooShort() {
        playLayout.setVisibility(View.VISIBLE);
        speakCount.setVisibility(View.GONE);
        timerIcon.setImageResource(R.drawable.icon_sound_short);
        timerTip.setText(R.string.audio_too_short);
        timerTipContainer.setBackgroundResource(0);

        hideTipRunnable = new HideTipRunnable(this);
        volumeHandler.postDelayed(hideTipRunnable, 500L);
    }

    private Runnable hideTipRunnable;

    private final int unitValue = 1;
    /**
     * 音量等级对应的图标，第一个为默认图标
     */
    public int[] soundIcons = {R.drawable.icon_sound_ing_1, R.drawable.icon_sound_ing_2,
            R.drawable.icon_sound_ing_3, R.drawable.icon_sound_ing_4, R.drawable.icon_sound_ing_5};

    /**
     * Created during construction, so it uses the Looper of the thread that constructed the view.
     */
    Handler volumeHandler = new VolumeHandler(this);

}
