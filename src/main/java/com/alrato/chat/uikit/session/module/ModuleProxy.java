/*
 * Calls from session modules back to their host: sending a message reports its outcome as a
 * boolean, and input panel expansion and collapse are signalled.
 */
package com.alrato.chat.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话模块的代理：输入面板通过它发送消息
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
