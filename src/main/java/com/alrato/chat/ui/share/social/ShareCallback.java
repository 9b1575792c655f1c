/*
 * Success-or-failure hook that the share helpers and their listeners report to.
 */
package com.alrato.chat.ui.share.social;

public abstract class ShareCallback {
    public abstract void onSuccess();

    public abstract void onFailure();
}
