/*
 * Base fragment that plays a loading sound and releases its sound resources when destroyed.
 * onPause and onResume toggle the paused flag, and playLoadingSound checks that flag and the sound
 * setting before doing anything. The SoundPool is created lazily on first use and released in
 * onDestroy. Lifecycle and visibility callbacks are also forwarded to VdsAgent.
 */
package com.alrato.chat.ui.base;

import android.media.SoundPool;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedList;

@Instrumented
public class EFragment extends Fragment {

	public SoundPool soundPool;

	/**
	 * Set true in onPause and false in onResume, so the loading sound is skipped while the
	 * fragment is not in the foreground.
	 */
	public boolean paused = false;

	private LinkedList<com.android.volley.p> pendingRequests;

	public final void playLoadingSound() {
		if (!paused && SettingsManager.getInstance(getActivity()).isSoundEnabled()) {
			if (soundPool == null) {
				if (Build.VERSION.SDK_INT >= 21) {
					SoundPool.Builder builder = new SoundPool.Builder();
					builder.setMaxStreams(3);
					soundPool = builder.build();
				} else {
					// Before API 21 the deprecated constructor is used: at most 3 streams, stream
					// type 3 (AudioManager.STREAM_MUSIC), quality 0.
					soundPool = new SoundPool(3, 3, 0);
				}
			}
			// A new load is started on every call, even when the pool already exists, and the
			// listener below receives its load-complete callback.
			soundPool.load(getActivity(), R.raw.loading, 1);
			soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		}
	}

	@Override
	public void onDestroy() {
		if (pendingRequests != null) {
			for (com.android.volley.p pendingRequest : pendingRequests) {
				pendingRequest.g();
			}
		}
		if (soundPool != null) {
			soundPool.release();
			// Nulling the field makes a later playLoadingSound build a fresh pool instead of using
			// a released one.
			soundPool = null;
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		VdsAgent.onFragmentPause(this);
		paused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		VdsAgent.onFragmentResume(this);
		paused = false;
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
}
