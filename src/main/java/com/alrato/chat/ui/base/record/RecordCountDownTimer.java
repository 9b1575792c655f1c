/*
 * Limits a recording to 60 s, ticking once per second. In the last ten seconds, onTick swaps the
 * meter icon for a countdown number and removes pending volume refreshes. onFinish shows 0 and
 * stops the recording with canceled set to false.
 */
package com.alrato.chat.ui.base.record;

import android.os.CountDownTimer;
import android.view.View;

final class RecordCountDownTimer extends CountDownTimer {

	final VoiceRecordView panel;
	
	public RecordCountDownTimer(VoiceRecordView panel) {
		super(60000L, 1000L);
		this.panel = panel;
	}

	@Override
	public final void onFinish() {
		//时间倒数完毕，结束录音
		panel.speakCount.setVisibility(View.VISIBLE);
		
		String curText = String.valueOf("0");
		panel.speakCount.setText(curText);
		
		panel.timerIcon.setVisibility(View.GONE);
		
		// false is passed on to RecordController.onRecordStopped as the canceled flag.
		panel.stopRecording(false);
	}

	@Override
	public final void onTick(long paramLong) {
		// Rounds the remaining time to whole seconds and shows one less. For example, 9,600 ms
		// gives 10, shown as 9, and 1,000 ms gives 1, shown as 0.
		int second = Math.round((float) paramLong / 1000.0F);
		
		if( second <= 10 && second > 0 ) {
			//显示倒数信息，同时隐藏话筒图标
			  panel.volumeHandler.removeMessages(panel.volumeMessageId);
			
			panel.speakCount.setVisibility(View.VISIBLE);
			String text = String.valueOf(second - 1);
			panel.speakCount.setText(text);
			
			panel.timerIcon.setVisibility(View.GONE);
		}
		
	}

}
