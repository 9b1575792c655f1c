/*
 * Loads the live-show feed page by page into a FeedsResponseBean that the caller passes in and
 * keeps reading. loadFeeds sends a GET with time_tag, size 20 and ground_status, and hands the
 * reply to LiveShowResponseListener. That listener turns the reply into a dispatch code, and
 * dispatch updates the shared bean and calls the matching FullLoadCallback method. The inherited
 * cancelled flag marks a request in flight: loadFeeds sets it, and the listener clears it when the
 * reply or error arrives. loadCache shows the stored first page, and its loader then calls
 * loadFeeds.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.util.TaskExecutor;

import com.android.volley.Request;
import java.util.HashMap;

public final class LiveShowNetUnit extends BaseController {
  public final String tag = "LiveShowNetUnit";
  private Context context;
  private FullLoadCallback listener;
  private FeedsResponseBean feeds;

  public LiveShowNetUnit(Context context, FullLoadCallback listener, FeedsResponseBean feeds) {
    this.context = context;
    this.listener = listener;
    this.feeds = feeds;
  }

  // 0: started, 1: first page, 2: next page, 3/4: error, 5/6: empty result, 8: request already running
  void dispatch(int what, FeedsResponseBean response) {
    boolean hasMore = true;
    switch (what) {
      case 0: {
        this.listener.onStart();
        return;
      }
      case 1: {
        // A first page replaces the list; a later page (case 2) appends to it.
        this.feeds.data.clear();
        FeedsResponseBean current = this.feeds;
        // The request asks for 20 entries, so a full page means more may follow: 20 entries gives
        // hasNext true, 19 gives false.
        hasMore = response.data.size() >= 20;
        current.hasNext = hasMore;
        // This line is only reached with a non-empty list, since both the listener and the cache
        // loader dispatch 1 or 2 only when data has entries. The first item of the last entry
        // supplies the update_time and status that become the paging markers.
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
          this.feeds.ground_status_tag = response.data.get(response.data.size() - 1).items.get(0).status;
        }
        this.feeds.data.addAll(response.data);
        this.listener.onSuccess("Load From Net");
        return;
      }
      case 2: {
        FeedsResponseBean current = this.feeds;
        hasMore = response.data.size() >= 20;
        current.hasNext = hasMore;
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
          this.feeds.ground_status_tag = response.data.get(response.data.size() - 1).items.get(0).status;
        }
        this.feeds.data.addAll(response.data);
        this.listener.onFailure(null);
        return;
      }
      case 3: {
        this.listener.onFinish();
        return;
      }
      case 4: {
        this.listener.onCleanup();
        return;
      }
      case 5: {
        this.feeds.data.clear();
        this.feeds.hasNext = false;
        this.listener.onCancel();
        return;
      }
      case 6: {
        this.feeds.hasNext = false;
        this.listener.onRetry();
        return;
      }
      case 8: {
        this.listener.onRelease();
        return;
      }
    }
  }

  public final void loadCache() {
    if (this.listener != null) {
      TaskExecutor.executeTask(new LiveShowCacheLoader(this));
    }
  }

  public final void loadFeeds(long timeTag, String groundStatus) {
    if (this.listener != null) {
      // While a request is in flight, a next-page load is answered with code 8; a first-page load
      // (timeTag 0) always goes ahead.
      if (this.cancelled && timeTag > 0L) {
        this.dispatch(8, null);
        return;
      }
      if (timeTag == 0L) {
        this.dispatch(0, null);
      }
      this.cancelled = true;
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("time_tag", String.valueOf(timeTag));
      params.put("size", "20");
      params.put("ground_status", groundStatus);
      NetworkRequest.requestWithMethod(tag, this.context, Request.Method.GET, "http://api.service.example/bbc/api/rest/common/live_feeds", params, FeedsResponseBean.class, new LiveShowResponseListener(this, timeTag));
    }
  }

  @Override
  public final void cancelRequests(Context context) {
    NetworkRequest.cancelRequests(tag, context);
  }
}
