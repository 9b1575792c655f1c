/*
 * Requests the story-tag list by GET with navigation=1 and passes the reply to
 * CategoryTagsCallback. The callback fills the response bean given to the constructor and notifies
 * the listener. setListener must be called before loadStoryTags; with no listener, the load is
 * logged and skipped.
 */
package com.alrato.chat.ui.category2;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.util.ELog;

import com.android.volley.Request;
import java.util.HashMap;

public final class CategoryTagsPresenter extends BaseController {

    private Context context;

    SimpleCallback2 listener;
    /**
     * Shared with the callback, which clears and refills its data list in place rather than
     * replacing the object.
     */
    CategoryResponseBean response;

    public CategoryTagsPresenter(Context context, CategoryResponseBean response) {
        this.context = context;
        this.response = response;
    }

    public final void setListener(SimpleCallback2 listener) {
        this.listener = listener;
    }

    public final void loadStoryTags() {
        if (listener == null) {
            ELog.e("listener=null");
            return;
        }
        // onStart fires before the request goes out; the callback later answers with onSuccess,
        // onCancel or onFinish.
        listener.onStart();
        HashMap<String, String> params = new HashMap<>();
        params.put("navigation", "1");
        NetworkRequest.request(context, Request.Method.GET, "http://api.chat-service.example/bbc/api/rest/v2/story_tags?", params, CategoryResponseBean.class, new CategoryTagsCallback(this));
    }

    @Override
    public final void cancelRequests(Context context) {

    }
}
