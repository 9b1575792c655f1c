/*
 * Loads a user's follow list or fan list in pages of 20, and sends follow and unfollow requests.
 * loadPeople builds a GET request and gives a PeopleListCallback the offset. That callback turns
 * the server reply into a state code and calls dispatch, which writes into the shared
 * PeopleListResponseBean and then notifies the FullLoadCallback. The cancelled flag is set when a
 * load starts and cleared by the callback; while it is set, a later page is not sent. setListener
 * must be called first, or loadPeople does nothing.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.CommonUtils;

import com.android.volley.Request;
import java.util.HashMap;
import java.util.Map;

public final class FollowAndFanListUnit extends BaseController {

    private FullLoadCallback listener;
    /**
     * 0 selects the follows endpoint; any other value selects fans.
     */
    private int listType = 0;
    private Context context;
    /**
     * Shared page store that the caller reads after each listener call; only the three-argument
     * constructor sets it.
     */
    private PeopleListResponseBean response;

    public FollowAndFanListUnit(Context context){
        // Keeps the application context; response stays unset and listType stays 0.
        this.context = context.getApplicationContext();
        tag = "FollowAndFanListNetUnit";
    }

    public FollowAndFanListUnit(Context context, int action, PeopleListResponseBean response) {
        this.context = context;
        listType = action;
        this.response = response;
        tag = "FollowAndFanListNetUnit";
    }

    // Applies a load result to the shared response and notifies the listener by state code
    void dispatch(int msg, PeopleListResponseBean bean) {
        // Codes: 0 start; 1 first page, replacing data; 2 next page, appending; 3 or 4 first or
        // next page failed; 5 or 6 first or next page empty; 8 a page was asked for during a
        // pending load. hasNext is true only for a full page: 20 items gives true, 12 gives false.
        switch (msg) {
            case 0:
                listener.onStart();
                break;

            case 1:
                response.data.clear();
                response.status = bean.status;
                response.hasNext = bean.data.size() < 20 ? false : true;
                response.data.addAll(bean.data);
                listener.onSuccess(null);
                break;

            case 2:
                response.status = bean.status;
                response.hasNext = bean.data.size() < 20 ? false : true;
                response.data.addAll(bean.data);
                listener.onFailure(null);
                break;

            case 3:
                listener.onFinish();
                break;

            case 4:
                listener.onCleanup();
                break;

            case 5:
                response.hasNext = false;
                listener.onCancel();
                break;

            case 6:
                response.hasNext = false;
                listener.onRetry();
                break;

            case 8:
                listener.onRelease();
                break;

            default:
                break;
        }
    }

    @Override
    public void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag, context);
    }

    public void setListener(FullLoadCallback listener) {
        this.listener = listener;
    }

    public void loadPeople(String user_id, int offset) {
        if (listener == null) return;

        if (TextUtils.isEmpty(user_id)) {
            dispatch(5, null);

        } else if (cancelled && offset > 0) {
            dispatch(8, null);

        } else {
            if (offset == 0) dispatch(0, null);

            // Cleared again by PeopleListCallback on error or on success.
            cancelled = true;

            Map<String, String> params = new HashMap<String, String>();
            params.put("size", "20");
            params.put("offset", String.valueOf(offset));

            String url = null;

            if (listType == 0) {
                url = String.format("http://api.service.example/bbc/api/rest/users/common/%s/follows", user_id);
            } else {
                url = String.format("http://api.service.example/bbc/api/rest/users/common/%s/fans", user_id);
            }
            NetworkRequest.request(context, Request.Method.GET, url, params, PeopleListResponseBean.class, new PeopleListCallback(this, offset));
        }
    }

    public void unfollow(String friend_id, ResponseCallback<FollowActionResult> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("follow_id", friend_id);
        NetworkRequest.request(context, Request.Method.DELETE, "http://api.service.example/bbc/api/rest/user/follows" + "/" + friend_id, params, FollowActionResult.class, new UnfollowCallback2(this, listener));
    }

    public void follow(String friend_id, ResponseCallback<FollowActionResult> listener) {
        // Following oneself is refused here with a toast, and no request is sent.
        if (UserInfoStore.getInstance(context).getUserId().equals(friend_id)) {
            CommonUtils.showToastText(context, "不能关注自己");
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("follow_id", friend_id);
            NetworkRequest.request(context, Request.Method.POST, "http://api.service.example/bbc/api/rest/user/follows" + "/" + friend_id, params, FollowActionResult.class, new FollowCallback2(this, listener));
        }
    }
}
