/*
 * Pages through the user's participation records, hosted records and a given user's stories, and
 * deletes stories and participation records. Each load method needs a FullLoadCallback, marks the
 * unit busy through cancelled and queues a tagged request. That request's callback
 * (ParticipatesCallback, HostsCallback or StoriesCallback) turns the reply into a state code for
 * dispatch. dispatch updates the shared ParticipateRecordResponseBean and then tells the listener.
 * Participation records page by offset; hosts and stories page by a time value, where 0 means the
 * first page.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;

import com.android.volley.Request;
import java.util.HashMap;
import java.util.Map;

public class ParticipateRecordUnit extends BaseController {

    /**
     * Matches the "20" sent as limit or size; a shorter page ends paging.
     */
    private final int pageSize = 20;

    private Context context;
    /**
     * Store the caller passes in; dispatch replaces or appends its data and updates time_tag and
     * hasNext.
     */
    private ParticipateRecordResponseBean response;
    private FullLoadCallback listener;
    /**
     * Told when deleteStory or deleteParticipate starts, or told it finished at once when the id
     * is 0.
     */
    ErrorCallback storyLoadingListener;
    /**
     * Told only when clearParticipates starts.
     */
    ErrorCallback participateLoadingListener;


    public ParticipateRecordUnit(Context context, ParticipateRecordResponseBean response) {
        this.context = context;
        this.response = response;

        // cancelRequests cancels every request queued under this tag.
        tag = ParticipateRecordUnit.class.getSimpleName();
    }

    // Applies a load result to the shared response and notifies the listener by state code
    final void dispatch(int msg, ParticipateRecordResponseBean response) {
        // Cases 1 and 2 read the last item, so they need a non-empty page; the callbacks send
        // empty pages to 5 or 6 instead. Case 1 replaces the stored list and case 2 appends to it.
        // Both set time_tag to the last item's create_time and set hasNext to whether the page was
        // full: 20 items gives true, 9 gives false.
        switch (msg) {
            case 0:
                listener.onStart();
                break;

            case 1:
                this.response.time_tag = response.data.get(response.data.size() - 1).create_time;
                this.response.data.clear();
                if (response.data.size() < pageSize) {
                    this.response.hasNext = false;
                } else {
                    this.response.hasNext = true;
                }
                this.response.data.addAll(response.data);
                listener.onSuccess(null);
                break;
            case 2:
                this.response.time_tag = response.data.get(response.data.size() - 1).create_time;
                if (response.data.size() < pageSize) {
                    this.response.hasNext = false;
                } else {
                    this.response.hasNext = true;
                }
                this.response.data.addAll(response.data);
                listener.onFailure(null);
                break;
            case 3:
                listener.onFinish();
                break;
            case 4:
                listener.onCleanup();
                break;
            // An empty first page resets time_tag to 0 and clears the stored list.
            case 5:
                this.response.time_tag = 0;
                this.response.hasNext = false;
                this.response.data.clear();
                listener.onCancel();
                break;
            case 6:
                this.response.hasNext = false;
                listener.onRetry();
                break;

            // Reached when a further page is asked for while another load is pending.
            case 8:
                listener.onRelease();
                break;
            default:
                break;
        }
    }

    public final void clearParticipates() {
        if (participateLoadingListener != null) participateLoadingListener.onStart();

        // Sends one DELETE to the collection URL with no parameters; FanCallback receives the
        // reply.
        NetworkRequest request = NetworkRequest.requestWithMethod(tag, context, Request.Method.DELETE, "http://api.service.example/bbc/api/rest/user/ground_participates", null, RespStatusResultBean.class, new FanCallback(this));
        addRequest(request);
    }

    public final void loadParticipates(int offset) {
        if (listener == null) return;

        // While a load is pending, only a first-page load (offset 0) goes out; a later page is
        // refused with code 8.
        if (cancelled && offset > 0) {
            dispatch(8, null);

        } else {
            if (offset == 0) dispatch(0, null);

            // Cleared by the callback on error or on success; until then, further pages are
            // blocked.
            cancelled = true;

            Map<String, String> params = new HashMap<String, String>();
            params.put("offset", String.valueOf(offset));
            params.put("limit", "20");

            NetworkRequest request = NetworkRequest.requestWithMethod(tag, context, Request.Method.GET,
                    "http://api.service.example/bbc/api/rest/user/ground_participates", params, ParticipateRecordResponseBean.class, new ParticipatesCallback(this, offset));
            addRequest(request);
        }
    }

    public final void loadHosts(long time) {
        if (listener == null) return;

        // Same guard as loadParticipates, keyed on time instead of offset.
        if (cancelled && time > 0) {
            dispatch(8, null);

        } else {
            if (time == 0) dispatch(0, null);

            cancelled = true;

            Map<String, String> params = new HashMap<String, String>();
            params.put("time", String.valueOf(time));
            params.put("size", "20");

            NetworkRequest request = NetworkRequest.requestWithMethod(tag, context, Request.Method.GET,
                    "http://api.service.example/bbc/api/rest/user/ground_hosts", params, ParticipateRecordResponseBean.class, new HostsCallback(this, time));
            addRequest(request);
        }
    }

    public void deleteStory(long story_id, int position) {
        // An id of 0 sends nothing and only reports that the operation finished.
        if (story_id == 0) {
            if (storyLoadingListener != null) {
                storyLoadingListener.onFinish();
            }

        } else {
            if (storyLoadingListener != null) {
                storyLoadingListener.onStart();
            }

            String url = String.format("http://api.service.example/bbc/api/rest/user/stories/%d", story_id);
            // position is not sent to the server; it travels in the callback.
            NetworkRequest request = NetworkRequest.requestWithMethod(tag, context, Request.Method.DELETE, url, null, RespStatusResultBean.class, new FollowCallback(this, position));
            addRequest(request);
        }
    }

    public final void loadStories(long time, long userId) {
        if (listener == null) return;

        if (cancelled && time > 0) {
            dispatch(8, null);

        } else {
            if (time == 0) dispatch(0, null);

            cancelled = true;

            Map<String, String> params = new HashMap<String, String>();
            params.put("time", String.valueOf(time));
            params.put("size", "20");

            // userId is formatted into the path with %d.
            String url = String.format("http://api.service.example/bbc/api/rest/users/common/%d/stories", userId);

            NetworkRequest request = NetworkRequest.requestWithMethod(tag, context, Request.Method.GET,
                    url, params, ParticipateRecordResponseBean.class, new StoriesCallback(this, time));
            addRequest(request);
        }
    }

    @Override
    public void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag, context);
    }

    public void setListener(FullLoadCallback listener) {
        this.listener = listener;
    }

    public void setStoryLoadingListener(ErrorCallback storyLoadingListener) {
        this.storyLoadingListener = storyLoadingListener;
    }

    public void deleteParticipate(long ground_id, int position) {
        // Reports through storyLoadingListener, like deleteStory; an id of 0 sends nothing.
        if (ground_id == 0) {
            if (storyLoadingListener != null) {
                storyLoadingListener.onFinish();
            }

        } else {
            if (storyLoadingListener != null) {
                storyLoadingListener.onStart();
            }

            String url = String.format("http://api.service.example/bbc/api/rest/user/ground_participates/%d", ground_id);
            NetworkRequest request = NetworkRequest.requestWithMethod(tag, context, Request.Method.DELETE, url, null, RespStatusResultBean.class, new UnfollowCallback(this, position));
            addRequest(request);
        }
    }

    public void setParticipateLoadingListener(ErrorCallback participateLoadingListener) {
        this.participateLoadingListener = participateLoadingListener;
    }
}
