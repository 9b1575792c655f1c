/*
 * Sends a GET request and hands the raw response text to a callback without any JSON parsing. The
 * request is tagged, started and returned to the caller in one call.
 */
package com.alrato.chat.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.a.b_2;
import com.android.volley.w;

/**
 * 发送只取返回文本的 GET 请求（如 QQ unionid 查询），文本交给 StringErrorCallback
 */
public final class HttpRequester {

    private HttpRequester() {
    }

    public static Request request(String tag, Context context, String url, StringErrorCallback callback) {
        TextRequest request = new TextRequest(url, new ErrorCallbackHolder(callback), new NoOpErrorListener(callback));
        request.setTag(tag);
        request.start();
        return request;
    }

    private static final class TextRequest extends Request {
        private final b_2 listener;

        TextRequest(String url, b_2 listener, w errorListener) {
            super(Request.Method.GET, url, errorListener);
            this.listener = listener;
        }

        @Override
        protected Object parseResponse(String body) {
            // The body is passed on unchanged, so the callback receives the text exactly as it was
            // read.
            return body;
        }

        @Override
        protected void deliverResponse(Object response) {
            listener.a((String) response);
        }
    }
}
