/*
 * Loads and holds the data behind a feed screen: cached and network feed pages, plus the home
 * operation data. Cache loaders and network callbacks call back into dispatchFeedState, which
 * updates the shared feedData bean in place and maps each state code to one feedListener method.
 * The inherited cancelled flag is set by loadFeeds and cleared by FeedNetCallback, so a next-page
 * load is refused while any feed request is outstanding. The feed listener must be set before feed
 * data is loaded, because dispatchFeedState calls it without a null check.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.TaskExecutor;

import com.android.volley.Request;
import java.util.HashMap;

public final class FeedNetUnit extends BaseController {

    /**
     * Package-private so HomeCacheLoader and HomeNetCallback can report home data to it; both
     * check it for null before each call.
     */
    ErrorCallback homeListener;
    private FullLoadCallback feedListener;

    private String pendingTag = "";
    private final String logTag = "FeedNetUnit";
    /**
     * Supplied by the caller and updated in place: states 1 and 5 replace its list, and state 2
     * appends to it.
     */
    private FeedsResponseBean feedData;
    Context context;
    /**
     * Raw cached home JSON, written by HomeCacheLoader and compared by HomeNetCallback against
     * fresh data to decide whether to rewrite the cache.
     */
    String homeJson = "";

    public FeedNetUnit(Context context, FeedsResponseBean feedData) {
        this.context = context;
        this.feedData = feedData;
    }

    final void dispatchFeedState(int msg, FeedsResponseBean result, boolean fromCache) {
        switch(msg) {
            case 0:
                this.feedListener.onStart();
                break;
            // Replaces the list with a first page. The caller must pass a non-empty list, since
            // the last entry is read. With the request size of 20, a full page of 20 entries sets
            // hasNext, while 5 or fewer entries clear it. time_tag becomes the update time of the
            // last entry's first item and stays unchanged when that entry has no items.
            case 1:
                this.feedData.data.clear();
                this.feedData.status = result.status;
                this.feedData.hasNext = false;
                if(result.data.size() > 5){
                    this.feedData.hasNext = true;
                }
                if(result.data.get(result.data.size()-1).items.size() > 0){
                    this.feedData.time_tag = result.data.get(result.data.size()-1).items.get(0).update_time;
                }
                this.feedData.data.addAll(result.data);
                // A cache hit passes null and a network page passes a marker string, which lets
                // the listener tell them apart.
                this.feedListener.onSuccess(fromCache?null:"PlaySound");
                break;
            // Appends a next page. Any non-empty page keeps hasNext true, and, as in state 1, at
            // least one entry is required.
            case 2:
                this.feedData.status = result.status;
                this.feedData.hasNext = false;
                if(result.data.size() > 0){
                    this.feedData.hasNext = true;
                }
                if(result.data.get(result.data.size()-1).items.size() > 0){
                    this.feedData.time_tag = result.data.get(result.data.size()-1).items.get(0).update_time;
                }
                this.feedData.data.addAll(result.data);
                this.feedListener.onFailure(null);
                break;
            case 3:
                this.feedListener.onFinish();
                break;
            case 4:
                this.feedListener.onCleanup();
                break;
            // An empty first page clears the list and resets time_tag to 0, dropping the old
            // paging position.
            case 5:
                this.feedData.data.clear();
                this.feedData.hasNext = false;
                this.feedData.time_tag = 0;
                this.feedListener.onCancel();
                break;
            case 6:
                this.feedData.hasNext = false;
                this.feedListener.onRetry();
                break;
            // Dispatched by loadFeeds when a next-page load is refused because a request is still
            // outstanding. Codes not listed here, such as 7, are ignored.
            case 8:
                this.feedListener.onRelease();
                break;
            default:
                break;
        }

    }

    public final void loadHome() {
        TaskExecutor.executeTask(new HomeCacheLoader(this));
    }

    public final void loadCachedFeed(long tagId) {
        TaskExecutor.executeTask(new FeedCacheLoader(this, tagId));
    }

    public final void loadFeeds(long tagId, long timeTag, long offset, String operateType) {
        if(this.feedListener != null) {
            // A next-page load is dropped while the flag from an earlier request is still set;
            // first-page loads with a time tag of 0 always go ahead.
            if(timeTag > 0 && this.cancelled) {
                this.dispatchFeedState(8, null, false);
            } else {
                if(timeTag == 0) {
                    this.dispatchFeedState(0, null, false);
                }

                // Set before sending; FeedNetCallback clears it on success or error.
                this.cancelled = true;
                HashMap paras = new HashMap();
                paras.put("tag_id", "" + tagId);
                paras.put("offset", "" + offset);
                // The page size is fixed at 20, and every parameter is sent as a string.
                paras.put("size", "20");
                paras.put("time_tag", "" + timeTag);
                paras.put("operate_type", operateType);
                paras.put("gender", SettingsManager.getInstance(this.context).getGender());
                paras.put("app_start_cnt", "" + SettingsManager.getInstance(this.context).getAppStartCount());
                // Tagged with logTag so that cancelRequests can cancel it.
                NetworkRequest.requestWithMethod(this.logTag, this.context, Request.Method.GET, "https://api.chatapp.example/bbc/api/rest/common/v4/feeds", paras, FeedsResponseBean.class, new FeedNetCallback(this, timeTag, tagId));
            }
        }

    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(logTag, context);
    }


    public final void setFeedListener(FullLoadCallback listener) {
        this.feedListener = listener;
    }

    public final void setHomeListener(ErrorCallback listener) {
        this.homeListener = listener;
    }
}
