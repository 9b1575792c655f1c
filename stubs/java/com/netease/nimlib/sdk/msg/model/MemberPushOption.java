/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Push settings for named members; the in-process room pushes nothing. */
public class MemberPushOption implements Serializable {
}
