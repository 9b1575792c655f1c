/*
 * Fetches chat-room messages around a time tag for one ground, in three kinds: older, newer and
 * changes. Each method queues one Volley GET, and its callback converts the reply and reports to
 * the caller's SimpleCallback2. Older and newer loads each have their own flag, set here and
 * cleared by their callback. So one of each may run at a time and a duplicate is dropped, while
 * loadChanges has no such guard.
 */
package com.alrato.chat.ui.story.adapter;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.ModifyResponseBean;
import com.alrato.chat.model.result.ChatRoomMsgRespBean;
import com.alrato.chat.net.NetworkRequest;

import com.android.volley.Request;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 消息loader
 */
public final class MessageLoader extends BaseController {
    /**
     * Package-visible so the callbacks can reset them once a reply or error arrives.
     */
    boolean olderLoading = false;// 历史消息loading
    boolean newerLoading = false;// 新消息loading

    private Context context;
    private long groundId;
    /**
     * Passed on to the callbacks for building stored messages from server data.
     */
    long selfUid;

    public MessageLoader(Context context, long groundId, long selfUid) {
        this.context = context;
        this.groundId = groundId;
        this.selfUid = selfUid;
    }

    /**
     * 加载历史消息
     *
     * @param timeTag  时间标记
     * @param callback 消息结果回调
     */
    public final void loadOlder(long timeTag, SimpleCallback2 callback) {
        // A null callback or an older load already in flight makes the call do nothing, with no
        // signal.
        if (callback == null || olderLoading) {
            return;
        }
        // Moves the tag one step back, then sends it negated both as a parameter and in the path.
        // Example: groundId 7 and timeTag 500 give timeTag=-499 and the path segment 7:-499,
        // URL-encoded as 7%3A-499.
        timeTag = timeTag - 1;
        olderLoading = true;
        HashMap<String, String> params = new HashMap<>();
        // 历史消息使用取负的timeTag
        params.put("timeTag", String.valueOf(-timeTag));
        // hostLimit 9999 is the batch size the callbacks compare against to decide whether more
        // messages remain.
        params.put("hostLimit", "9999");
        params.put("audienceLimit", "0");
        params.put("offset", "0");
        String url = "http://api.service.example/svc/api/rest/grounds/%1$s/messages";
        url = String.format(url, URLEncoder.encode(groundId + ":" + -timeTag));
        addRequest(NetworkRequest.request(context, Request.Method.GET, url, params,
                ChatRoomMsgRespBean.class, new OlderMessagesCallback(this, callback)));
    }

    /**
     * 加载新消息
     *
     * @param timeTag  时间标记
     * @param callback 消息结果回调
     */
    public final void loadNewer(long timeTag, SimpleCallback2 callback) {
        if (callback == null || newerLoading) {
            return;
        }
        newerLoading = true;
        // Moves the tag one step forward and sends it without negation. Example: groundId 7 and
        // timeTag 500 give timeTag=501 and the path segment 7%3A501.
        timeTag = timeTag + 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("timeTag", String.valueOf(timeTag));
        params.put("hostLimit", "9999");
        params.put("audienceLimit", "0");
        params.put("offset", "0");
        String url = "http://api.service.example/svc/api/rest/grounds/%1$s/messages";
        url = String.format(url, URLEncoder.encode(groundId + ":" + timeTag));
        addRequest(NetworkRequest.request(context, Request.Method.GET, url, params,
                ChatRoomMsgRespBean.class, new NewerMessagesCallback(this, callback)));
    }

    /**
     * 消息变化
     *
     * @param timeTag  时间标记
     * @param callback 消息结果回调
     */
    public final void loadChanges(long timeTag, SimpleCallback2 callback) {
        // No null check or in-flight guard here. The path holds the plain groundId, the tag is
        // sent unchanged with type=change, and ChangesCallback reports the result.
        HashMap<String, String> params = new HashMap<>();
        params.put("timeTag", String.valueOf(timeTag));
        params.put("type", "change");
        String url = "http://api.service.example/svc/api/rest/grounds/%1$s/messages";
        url = String.format(url, String.valueOf(groundId));
        addRequest(NetworkRequest.request(context, Request.Method.GET, url, params,
                ModifyResponseBean.class, new ChangesCallback(this, callback)));
    }
}
