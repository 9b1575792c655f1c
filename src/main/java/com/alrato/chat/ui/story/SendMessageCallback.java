/*
 * Reports the outcome of sending a chat room message through toasts on the application context.
 * Exceptions get a generic failure text. Failure codes 13004 (the user is muted) and 13006
 * (everyone is muted) get their own texts, and other codes show the raw code. Success only writes
 * a log line.
 */
package com.alrato.chat.ui.story;

import android.widget.Toast;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.RequestCallback;

final class SendMessageCallback implements RequestCallback {
    final StoryRoomPresenter presenter;
    
    SendMessageCallback(StoryRoomPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onException(Throwable throwable) {
        Toast.makeText(BiBiApplication.getAppContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
    }
    
    /**
     * StoryRoomPresenter.sendMessage has already shown the message locally, so a failure here only
     * informs the user and does not remove it.
     */
    @Override
    public void onFailed(int code) {
        if(code == 13004) {
            Toast.makeText(BiBiApplication.getAppContext(), "用户被禁言", Toast.LENGTH_SHORT).show();
        } else if(code == 13006) {
            Toast.makeText(BiBiApplication.getAppContext(), "全体禁言", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(BiBiApplication.getAppContext(), "消息发送失败：code:" + code,
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onSuccess(Object object) {
        ELog.e("suc");
    }
}
