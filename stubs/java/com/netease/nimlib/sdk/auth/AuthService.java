/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /** Signs the account into the in-process room; the callback gets the LoginInfo. */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /** Signs out and leaves every room. */
    void logout();
}
