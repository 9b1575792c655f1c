/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk;

/** Result of an SDK call; the callback is run on the main looper. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
