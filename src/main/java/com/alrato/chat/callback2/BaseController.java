/*
 * Base type holding a tag, a cancelled flag, a fixed limit of 20 and an optional list, supplied by
 * the caller, that addRequest appends to.
 */
package com.alrato.chat.callback2;

import android.content.Context;

import com.android.volley.p;

import java.util.LinkedList;

public
abstract
class BaseController {

    public String tag = "";

    public boolean cancelled = false;

    public void cancelRequests(Context context) {
    }

    public final int limit = 20;

    //存放网络请求列表
    private LinkedList<p> pendingRequests;

    /**
     * 添加请求到 pendingRequests（请求列表）
     */
    public final void addRequest(p req) {
        // Until setPendingRequests hands in a list, added items are dropped silently; the list
        // given is kept by reference, not copied.
        if (pendingRequests != null) {
            pendingRequests.add(req);
        }
    }

    public final void setPendingRequests(LinkedList<p> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }
}
