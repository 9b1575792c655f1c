/*
 * Runs the volume meter loop. In the cancel zone, a message with what 111 only shows the cancel
 * tip and does not repost, so the loop stops until setCancelState restarts it. Otherwise it reads
 * the volume, converts it to decibels, maps that to icon index 0 to 4, and reposts itself after
 * 100 ms.
 */
package com.alrato.chat.ui.base.record;

import android.os.Handler;
import android.os.Message;

import com.alrato.chat.util.ELog;

final class VolumeHandler extends Handler {

	final VoiceRecordView panel;
	
	VolumeHandler(VoiceRecordView panel) {
		this.panel = panel;
	}
	
	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		
		switch (paramMessage.what){
		case 111:
			if( panel.inCancelZone) {
				panel.showCancelTip(true);
				break;
			}

			panel.showCancelTip(false);
			
			// A volume of 1 or less gives 0 dB, so log10 is never given zero or a negative number.
			double acmValue = panel.callback.getVolume() / 1.0D;
			
			float l = 0.0F;
			
			if( acmValue > 1.0D ) {
				double vd = acmValue > 1.0D ? 20.0F * Math.log10(acmValue) : 0;
				
				l = (float)vd;
			}
			
			int sign;
			try{
				// Half the square root of the decibels picks the icon. For example, volume 100
				// gives 40 dB, then 6.32 / 2, so index 3; from 64 dB up (square root 8) the index
				// is clamped to 4.
				sign = (int) (Math.sqrt(l) / 2.0D);
				int maxRes = 4;
				
				if( sign >= maxRes ) {
					sign = maxRes;
				} else if( sign < 0 ) {
					sign = 0;
				}
			} catch (Exception e) {
				ELog.e("分贝转化异常");
				sign = 0;
			}
			panel.timerIcon.setImageResource(panel.soundIcons[sign]);
			
			// Reposting is what keeps the meter refreshing every 100 ms until stopRecording
			// removes the message.
			panel.volumeHandler.sendEmptyMessageDelayed(panel.volumeMessageId, 100);
			break;
		default:
			break;
		}
	}

}
