/*
 * Requests a random lucky entry by GET with no parameters.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.LuckyResponseBean;
import com.alrato.chat.net.NetworkRequest;

public final class LuckNetUnit extends BaseController {
    /**
     * LuckCallback reads this when the response arrives, so setListener must run before then.
     */
    ErrorCallback listener;
    private final String tag = "LuckNetUnit";

    @Override
    public final void cancelRequests(Context context) {
        // Uses the same fixed tag string as loadRandomLucky, so this drops its pending requests.
        NetworkRequest.cancelRequests("LuckNetUnit", context);
    }

    public final void setListener(ErrorCallback listener) {
        this.listener = listener;
    }

    /**
     * Does not call listener.onStart before sending.
     */
    public final void loadRandomLucky(Context context) {
        NetworkRequest.getRequest("LuckNetUnit", context, "http://api.chat.example/bbc/api/rest/grounds/random", null, LuckyResponseBean.class, new LuckCallback(this));
    }
}
