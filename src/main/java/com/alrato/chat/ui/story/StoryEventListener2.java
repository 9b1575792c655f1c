/*
 * Callback contract for story room events, with one method per server command. The commands cover
 * comments and their deletion, praise, gifts, earning changes, host input, message updates and
 * deletions, and the end of a ground. Plain text, clearing and stopping have their own methods,
 * and each command method receives the decoded command bean.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.model.ChatRoomHostInputCmdBean;
import com.alrato.chat.model.ChatRoomMessageDeleteCmdBean;
import com.alrato.chat.model.ChatRoomMessageUpdateCmdBean;
import com.alrato.chat.model.CommentDelCmdBean;
import com.alrato.chat.model.EarningChangeCmdBean;
import com.alrato.chat.model.GiftMsgBean;
import com.alrato.chat.model.StoryCommentCmdBean;
import com.alrato.chat.model.StoryGroundEndBean;
import com.alrato.chat.model.StoryPraiseCmdBean;

public interface StoryEventListener2 {
    void onClear();

    void onCommentDeleted(CommentDelCmdBean cmd);

    void onCommentReceived(StoryCommentCmdBean cmd);

    void onEarningChanged(EarningChangeCmdBean cmd);

    void onGiftReceived(GiftMsgBean gift);

    void onGroundEnded(StoryGroundEndBean bean);

    void onHostInput(ChatRoomHostInputCmdBean cmd);

    void onMessageDeleted(ChatRoomMessageDeleteCmdBean cmd);

    void onMessageUpdated(ChatRoomMessageUpdateCmdBean cmd);

    void onPraiseReceived(StoryPraiseCmdBean cmd);

    void onStopped();

    void onTextReceived(String text);
}
