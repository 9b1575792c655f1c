package com.alrato.chat.ui.base;

import android.media.SoundPool;

/**
 * Call back for when the sound is loaded by the SoundPool
 */
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	final BaseListView owner;

	SoundLoadListener(BaseListView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Play the sound as soon as it has loaded
		soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
	}
}
