/*
 * Holder passed around a chat session that bundles the hosting activity, the room id, the session
 * type and the proxy used to send messages. All four fields are final and set once by the
 * constructor.
 */
package com.alrato.chat.uikit.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 会话的上下文：所在页面、会话(房间)id、会话类型和发送消息的代理
 */
public class Container {
    public final Activity activity;
    public final String roomId;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;

    public Container(Activity activity, String roomId, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.activity = activity;
        this.roomId = roomId;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }
}
