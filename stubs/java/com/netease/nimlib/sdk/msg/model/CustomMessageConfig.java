/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Per-message delivery settings; the in-process room reads none. */
public class CustomMessageConfig implements Serializable {
}
