/*
 * Loads the user timeline in pages of 20 into a FeedsResponseBean the caller owns, and separately
 * loads recommended authors. loadFeeds checks the listener and the inherited cancelled flag, then
 * sends a GET keyed by time_tag. FeedsRequestCallback reports back through dispatch, which edits
 * the shared bean and calls the matching FullLoadCallback method. setListener must run before
 * loading, since loadFeeds does nothing without a listener. loadRecommendAuthors needs
 * setRecommendAuthor first and otherwise only logs.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.ParticipateRecordBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RecommendAuthorResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.TaskExecutor;

import com.android.volley.Request;
import java.util.Comparator;
import java.util.HashMap;

public final class RecentNetUnit extends BaseController {
  private final String tag;
  private Context context;
  private FullLoadCallback listener;
  private FeedsResponseBean feeds;
  /**
   * Left package-visible so code in this package can reach the recommend-author state set by
   * setRecommendAuthor.
   */
  SimpleCallback2 recommendListener;
  RecommendAuthorResponseBean authorBean;
  private Comparator<ParticipateRecordBean> comparator;

  public RecentNetUnit(Context context, FeedsResponseBean feeds) {
    this.tag = "RecentNetUnit";
    this.comparator = new ParticipateRecordComparator(this);
    this.context = context;
    this.feeds = feeds;
  }

  // 0: started, 1: first page, 2: next page, 3/4: error, 5/6: empty result, 8: request already running
  final void dispatch(int what, FeedsResponseBean response, boolean fromCache) {
    boolean hasMore = true;
    switch (what) {
      case 0: {
        this.listener.onStart();
        return;
      }
      case 1: {
        this.feeds.data.clear();
        // Requires a non-empty list, as the cache loader ensures; the last entry's first item
        // supplies the update_time used as the paging marker.
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
        }
        FeedsResponseBean current = this.feeds;
        // A page of 20, the size requested, leaves hasNext true; fewer ends paging.
        hasMore = response.data.size() >= 20;
        current.hasNext = hasMore;
        this.feeds.data.addAll(response.data);
        // no sound when the page comes from the local cache
        this.listener.onSuccess(fromCache ? null : "Sound");
        return;
      }
      case 2: {
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
        }
        FeedsResponseBean current = this.feeds;
        hasMore = response.data.size() >= 20;
        current.hasNext = hasMore;
        this.feeds.data.addAll(response.data);
        this.listener.onFailure(null);
        return;
      }
      case 3: {
        // A failed first page also turns paging off.
        this.feeds.hasNext = false;
        this.listener.onFinish();
        return;
      }
      case 4: {
        this.listener.onCleanup();
        return;
      }
      case 5: {
        // An empty first page resets the paging marker and the list together.
        this.feeds.time_tag = 0;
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
    TaskExecutor.executeTask(new RecentCacheLoader(this));
  }

  public final void loadFeeds(long timeTag) {
    if (this.listener != null) {
      // While a request is in flight, a next-page load is answered with code 8 and sends nothing;
      // a first-page load (0) still goes out.
      if (timeTag > 0 && this.cancelled) {
        this.dispatch(8, null, false);
        return;
      }
      if (timeTag == 0) {
        this.dispatch(0, null, false);
      }
      this.cancelled = true;
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("time_tag", String.valueOf(timeTag));
      params.put("size", "20");
      // Passing timeTag lets the callback tell whether this reply is a first page (0) or a later
      // one.
      NetworkRequest.getRequest(this.tag, this.context, "http://api.service.example/bbc/api/rest/user/v2/timeline", params, FeedsResponseBean.class, new FeedsRequestCallback(this, timeTag));
    }
  }

  @Override
  public final void cancelRequests(Context context) {
    NetworkRequest.cancelRequests(this.tag, context);
  }

  public final void setListener(FullLoadCallback listener) {
    this.listener = listener;
  }

  public final void setRecommendAuthor(RecommendAuthorResponseBean authorBean, SimpleCallback2 recommendListener) {
    this.authorBean = authorBean;
    this.recommendListener = recommendListener;
  }

  public final void loadRecommendAuthors() {
    if (this.authorBean != null && this.recommendListener != null) {
      HashMap<String, String> params = new HashMap<String, String>();
      // Appending an empty string turns the numeric category id into the string the parameter map
      // needs.
      params.put("categoryId", this.authorBean.data.author_category.id + "");
      // onStart fires before the request is sent; if either field is unset, nothing is sent and
      // only an error is logged.
      this.recommendListener.onStart();
      NetworkRequest.request(this.context, Request.Method.GET, "http://api.service.example/bbc/api/rest/user/v3/recommend_authors?", params, RecommendAuthorResponseBean.class, new RecommendAuthorCallback(this));
      return;
    }
    ELog.e("recommendAuthorListBean ==null||recommendListener==null");
  }
}
