/*
 * One-method callback run when a countdown reaches its end.
 */
package com.alrato.chat.ui.base;

/**
 * LockStatusImageView 倒计时结束时回调
 */
public interface CountdownListener {
	void onCountdownFinish();
}
