/*
 * Builds and sends the story and ground REST calls through NetworkRequest, each mapping its
 * response to a bean class and reporting to the caller's callback. Most requests pass the tag
 * field, which cancelRequests later hands to NetworkRequest.cancelRequests. Background changes
 * take two stages: UploadImageTask first uploads a local path, and the returned URL comes back
 * into updateBackground, wrapped by BackgroundUpdateCallback. Tag loading relies on shared state:
 * setTagListener must come before refreshTags. refreshTags serves the cached list through
 * LoadCachedTagsTask and then calls requestTags, whose StoryTagCallback reports to the same
 * listener and refreshes the cache.
 */
package com.alrato.chat.ui.story.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryExtraInfoResponseBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.AddRoleResponseBean;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.GroundAudienceResponseBean;
import com.alrato.chat.model.result.HotStoryResponseBean;
import com.alrato.chat.model.result.LikeBooResponseBean;
import com.alrato.chat.model.result.ModifyStoryBackgroundRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.model.result.StoryTagResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.TaskExecutor;

import com.android.volley.Request;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class StoryApi extends BaseController {

    /**
     * Simple class name used as the request tag; cancelRequests cancels by this same value.
     */
    final String tag = StoryApi.class.getSimpleName();

    /**
     * Application context taken in the constructor; UploadImageTask also reads it for uploading
     * and for its failure toast.
     */
    Context context;
    /**
     * Listener shared by LoadCachedTagsTask and StoryTagCallback and read at each tag event. It
     * must be set before refreshTags and stay non-null while a tag request is pending.
     */
    ErrorCallback tagListener;


    public StoryApi(Context context) {
        // Keeps the application context rather than the context passed in, which may be an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public final void getStoryExtraInfo(long groundId, ResponseCallback<StoryExtraInfoResponseBean> listener) {
        String url = String.format("http://api.storyapp.example/bbc/api/rest/story_grounds/common/%d/extra_info", Long.valueOf(groundId));
        NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, url, null, StoryExtraInfoResponseBean.class, listener);
    }

    public final void getRecentSupporters(long storyId, ResponseCallback<GroundAudienceResponseBean> listener) {
        // Example: storyId 42 puts "42" in the path and asks for viewpoints NO with a limit of 3.
        String url = String.format("http://api.storyapp.example/bbc/api/rest/grounds/%1$s/lastSupportPlayers", String.valueOf(storyId));
        HashMap<String, String> params = new HashMap<>();
        params.put("viewpoints", "NO");
        params.put("limit", "3");
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, url, params, GroundAudienceResponseBean.class, listener));
    }

    public final void getHotStories(long storyId, long grandId, ResponseCallback<HotStoryResponseBean> listener) {
        String format = String.format("http://api.storyapp.example/bbc/api/rest/common/hot_stories/%1$s", Long.valueOf(storyId));
        HashMap<String, String> params = new HashMap<>();
        // uid is sent only for a logged-in user; otherwise the call carries just storyId.
        if (LoginUtil.isLoggedIn(context)) {
            params.put("uid", String.valueOf(UserInfoStore.getInstance(context).getUserIdAsLong()));
        }
        // The storyId query parameter takes grandId, while the storyId argument fills the path.
        params.put("storyId", String.valueOf(grandId));
        // Sent through NetworkRequest.request, which is not given the tag.
        addRequest(NetworkRequest.request(context, Request.Method.GET, format, params, HotStoryResponseBean.class, listener));
    }

    public final void getSupportPlayers(long storyId, String viewPoints, ResponseCallback<GroundAudienceResponseBean> listener) {
        // A null listener is logged and the call is dropped before any request is built.
        if (listener == null) {
            ELog.e("readyListener =null");
            return;
        }
        String format = String.format("http://api.storyapp.example/bbc/api/rest/grounds/%1$s/lastSupportPlayers", String.valueOf(storyId));
        HashMap<String, String> params = new HashMap<>();
        params.put("viewpoints", viewPoints);
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.GET,
                format, params, GroundAudienceResponseBean.class, listener));
    }


    public final void getCommonStory(long groundId, ResponseCallback<StoryResponseBean> listener) {
        String url = String.format("http://api.storyapp.example/bbc/api/rest/story_grounds/common/%d", Long.valueOf(groundId));
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, url, null, StoryResponseBean.class, listener));
    }

    public final void getStory(long storyId, ResponseCallback<StoryResponseBean> listener) {
        String url = String.format("http://api.storyapp.example/bbc/api/rest/common/stories/%d", Long.valueOf(storyId));
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, url, null, StoryResponseBean.class, listener));
    }


    public final void deleteMessage(long groundId, String messageId, ResponseCallback<RespStatusResultBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // messageId is inserted into the path as given; the params map stays empty.
        String deleteMesUrl = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%1$s/messages/%2$s", String.valueOf(groundId), messageId);
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.DELETE, deleteMesUrl, params, RespStatusResultBean.class, listener));
    }

    public final void leaveRoom(long groundId, ResponseCallback<RespStatusResultBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The leave is expressed as status LEAVE_ROOM in a PUT built by putRequestWithHeaders.
        params.put("status", "LEAVE_ROOM");
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%1$s/status", String.valueOf(groundId));
        addRequest(NetworkRequest.putRequestWithHeaders(context, url, params, null, RespStatusResultBean.class, listener));
    }

    public final void endGround(long groundId, ResponseCallback<CommonResponseBean> listener) {
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%d/end", Long.valueOf(groundId));
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, url, null, CommonResponseBean.class, listener));
    }

    public final void createGround(long storyId, ErrorCallback listener) {
        // onStart fires before the request is built, so listener must be non-null.
        // StoryStartCallback later reports success or error to it.
        listener.onStart();
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/stories/%d/grounds", Long.valueOf(storyId));
        NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, url, null, StoryStartRespBean.class, new StoryStartCallback(this, listener));
    }

    public final void addRole(long groundId, String roleAvatar, String roleName, String roleColor, int colorNo, boolean flag, ResponseCallback<AddRoleResponseBean> listener) {
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%d/roles", Long.valueOf(groundId));
        HashMap<String, String> params = new HashMap<>();
        // flag drives both the position and the main flag. true gives RIGHT and "true", false
        // gives LEFT and "false". A colorNo of 3 is sent as "3".
        params.put("dialog_position", flag ? "RIGHT" : "LEFT");
        params.put("main_flag", String.valueOf(flag));
        params.put("role_avatar", roleAvatar);
        params.put("role_color", roleColor);
        params.put("role_color_no", String.valueOf(colorNo));
        // role_desc is always sent empty.
        params.put("role_desc", "");
        params.put("role_name", roleName);
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, url, params, AddRoleResponseBean.class, listener));
    }

    public final void deleteRole(long groundId, String roleId, ResponseCallback<CommonResponseBean> listener) {
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%d/roles/%s", Long.valueOf(groundId), roleId);
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.DELETE, url, null, CommonResponseBean.class, listener));
    }

    public final void reportMessageStat(long groundId, ArrayList<String> messageIds, ResponseCallback<LikeBooResponseBean> listener) {
        // An empty id list returns with no callback at all, so a caller waiting on the listener
        // hears nothing.
        if (messageIds.size() == 0)
            return;
        if (listener == null) {
            ELog.e("endListener =null");
            return;
        }
        String url = String.format("http://api.storyapp.example/bbc/api/rest/grounds/common/%s/messageStat", String.valueOf(groundId));
        // The map holds Objects because message_ids is a JSONArray and ground_id a Long. They go
        // through requestWithBody with method 1, which is Volley's POST.
        HashMap<String, Object> params = new HashMap<>();
        JSONArray ids = new JSONArray();
        for (String messageId : messageIds) {
            ids.put(messageId);
        }
        params.put("message_ids", ids);
        params.put("ground_id", groundId);
        addRequest(NetworkRequest.requestWithBody(tag, context, 1, url, params, LikeBooResponseBean.class, listener));
    }

    public final void updateSubscription(String status, long groundId, ResponseCallback<RespStatusResultBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        // status is passed through unchanged as op.
        params.put("op", status);
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%1$s/sub", String.valueOf(groundId));
        addRequest(NetworkRequest.putRequestWithHeaders(context, url, params, null, RespStatusResultBean.class, listener));
    }


    public final void setStoryBackground(long groundId, String path, ResponseCallback<ModifyStoryBackgroundRespBean> listener) {
        // An empty or null path skips the upload and sends "" as the background for groundId;
        // otherwise the file is uploaded first. A storyId of -1 selects the ground branch in
        // updateBackground.
        if (TextUtils.isEmpty(path))
            updateBackground(-1L, groundId, "", listener);
        else
            uploadBackground(-1L, groundId, path, listener);
    }

    public final void setGroundBackground(long storyId, String path, ResponseCallback<ModifyStoryBackgroundRespBean> listener) {
        // Here the first argument fills storyId and groundId is -1. After the upload,
        // updateBackground therefore puts the URL into image on the stories path.
        uploadBackground(storyId, -1L, path, listener);
    }

    /**
     * Picks the target from whichever id is positive, checking storyId first, so if both are
     * positive the story is changed. Example: (7, -1) sets image on story 7; (-1, 9) sets
     * background on ground 9; (-1, -1) logs and calls onError(null) without sending a request.
     */
    final void updateBackground(long storyId, long groundId, String url, ResponseCallback<ModifyStoryBackgroundRespBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        String requestUrl;
        if (storyId > 0) {
            params.put("image", url);
            requestUrl = String.format("http://api.storyapp.example/bbc/api/rest/user/stories/%1$s", String.valueOf(storyId));
        } else if (groundId > 0) {
            params.put("background", url);
            requestUrl = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%1$s", String.valueOf(groundId));
        } else {
            ELog.e("数据异常 storyId：" + storyId + " groundId：" + groundId + "  有且只有一个大于0");
            listener.onError(null);
            return;
        }
        // The wrapper is given url so that a status-1000 response carries it back to listener.
        addRequest(NetworkRequest.putRequestWithHeaders(context, requestUrl, null, params, ModifyStoryBackgroundRespBean.class, new BackgroundUpdateCallback(this, url, listener)));
    }

    private void uploadBackground(long storyId, long groundId, String path, ResponseCallback<ModifyStoryBackgroundRespBean> listener) {
        // The upload runs off the main thread. UploadImageTask then calls updateBackground with
        // the uploaded URL, or reports an empty bean on failure.
        TaskExecutor.executeTask(new UploadImageTask(this, path, listener, storyId, groundId));
    }

    // 向服务器请求标签
    void requestTags() {
        HashMap<String, String> params = new HashMap<>();
        // navigation is fixed at "0"; StoryTagCallback forwards the response and caches it.
        params.put("navigation", "0");
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.GET, "http://api.storyapp.example/bbc/api/rest/v2/story_tags?", params, StoryTagResponseBean.class, new StoryTagCallback(this)));
    }

    public final void setTagListener(ErrorCallback errorCallback) {
        // Replaces any previous listener; pending tag callbacks read the field when they fire, so
        // they report to the new one.
        this.tagListener = errorCallback;
    }

    public final void refreshTags() {
        // Without a listener nothing happens, not even the network request.
        if (tagListener != null) {
            TaskExecutor.executeTask(new LoadCachedTagsTask(this));
        }
    }

    public final void createStory(OfflineStoryBean offlineStoryBean, ErrorCallback errorCallback) {
        // A null bean does nothing and reports nothing. errorCallback is optional and is
        // null-checked here and in StoryStartListener.
        if (offlineStoryBean != null) {
            if (errorCallback != null)
                errorCallback.onStart();
            HashMap<String, Object> params = new HashMap<>();
            params.put("title", offlineStoryBean.title);
            params.put("image", offlineStoryBean.image);
            params.put("desc", offlineStoryBean.desc);
            // start_now is always sent as true.
            params.put("start_now", true);
            JSONArray ids = new JSONArray();
            for (StoryTagBean storyTagBean : offlineStoryBean.tags) {
                // Each tag is turned into a JSON object with toJSONObject and added to the tags
                // array in list order.
                ids.put(storyTagBean.toJSONObject());
            }
            params.put("tags", ids);
            NetworkRequest.requestWithBody(tag, context, 1, "http://api.storyapp.example/bbc/api/rest/user/stories", params, StoryStartRespBean.class, new StoryStartListener(this, errorCallback));
        }
    }

    public final void getGroundHosts(long groundId, String roleId, ResponseCallback<RespStatusResultBean> listener) {
        // roleId is appended to the query string as given rather than through params.
        String url = String.format("http://api.storyapp.example/bbc/api/rest/user/story_grounds/%d/hosts", Long.valueOf(groundId)) + "?roleId=" + roleId;
        addRequest(NetworkRequest.requestWithMethod(tag, context, Request.Method.POST, url, null, RespStatusResultBean.class, listener));
    }


    @Override
    public final void cancelRequests(Context context) {
        // Ignores the argument and cancels by this object's tag and stored context.
        NetworkRequest.cancelRequests(this.tag, this.context);
    }
}
