/*
 * Handler, bound to the looper of the thread that creates it, that a StoryAdapter uses to clear
 * its pending host input command on message 111; other message codes are ignored.
 */
package com.alrato.chat.ui.story;

import android.os.Handler;
import android.os.Message;

import com.alrato.chat.model.ChatRoomHostInputCmdBean;

final class StoryMessageHandler extends Handler {
    final StoryAdapter presenter;
    
    StoryMessageHandler(StoryAdapter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            // Clears the pending host input command
            case 111:
                if(this.presenter.inputCmd != null) {
                    this.presenter.setInputCmd(((ChatRoomHostInputCmdBean)null));
                }
        }
    }
}
