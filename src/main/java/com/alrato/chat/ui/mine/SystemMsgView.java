/*
 * View contract adding a reply-sent result to BaseCallback's events.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback.BaseCallback;

public interface SystemMsgView extends BaseCallback
{
    void onCommentSent(boolean success);
}
