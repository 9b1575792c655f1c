/*
 * Sends one GET request for story template data, parses the reply into a StoryTemplateRespBean and
 * hands it to the caller's callback; the request is registered through the inherited addRequest.
 */
package com.alrato.chat.ui.offline.request;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.android.volley.Request;

public final class TemplateLoader extends BaseController {
    public final void loadTemplates(Context context, ResponseCallback<StoryTemplateRespBean> callback) {
        addRequest(NetworkRequest.request(context, Request.Method.GET, "http://api.chatapp.example/bbc/api/rest/launch/roles_module", null, StoryTemplateRespBean.class, callback));
    }
}
