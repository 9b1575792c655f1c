/*
 * What VoiceRecordView needs from the recorder: the current volume for the meter, and the stop and
 * end notifications, which stopRecording calls in that order.
 */
package com.alrato.chat.ui.base.record;

public interface RecordController {

	public int getVolume();
	
	public void onRecordEnded();
	
	public void onRecordStopped(boolean canceled);
	
}
