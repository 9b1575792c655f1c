/*
 * Reports the result of a send request through toasts built on the application context, so no
 * activity is needed. An exception or a failure shows a message, while success only writes a log
 * line.
 */
package com.alrato.chat.ui.story.view;

import android.widget.Toast;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.RequestCallback;

final class MessageSendCallback implements RequestCallback {

	final StoryHostPanel parent;

	MessageSendCallback(StoryHostPanel parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onException(Throwable exception) {
		Toast.makeText(BiBiApplication.getAppContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onFailed(int error) {
		// Codes 13004 and 13006 each show their own fixed text; any other code is appended to a
		// generic failure text.
		if (error == 13004) {
			Toast.makeText(BiBiApplication.getAppContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
		} else if (error == 13006) {
			Toast.makeText(BiBiApplication.getAppContext(), "全体禁言", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(BiBiApplication.getAppContext(), "消息发送失败：code:" + error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onSuccess(Object bean) {
		ELog.e("suc");
	}
}
