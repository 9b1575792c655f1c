/*
 * Hides the recording panel's play layout. showTooShort posts it with a delay so the too-short
 * notice goes away by itself.
 */
package com.alrato.chat.ui.base.record;

import android.view.View;

final class HideTipRunnable implements Runnable {

	final VoiceRecordView panel;
	
	HideTipRunnable(VoiceRecordView panel) {
	        this.panel = panel;
	  }
	  
	@Override
	public final void run() {
		this.panel.playLayout.setVisibility(View.GONE);
	}

}
