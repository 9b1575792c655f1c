/*
 * Lets row holders report deletes and reply taps to the screen that owns the list.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.model.result.SystemMsgRespBean;

public interface SystemMsgCallback {
    /**
     * 删除之后的callback.
     */
    void onItemDeleted(int index);

    /**
     * 回复消息的Callback.
     */
    void onReplyRequested(SystemMsgRespBean.SystemMsgBean systemMsgBean);
}
