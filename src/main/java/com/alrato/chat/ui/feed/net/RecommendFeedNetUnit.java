/*
 * Loads one page of recommended stories for a section named in the URL path and puts it into a
 * FeedsResponseBean the caller owns. loadRecommend always sends time_tag 0 and no size, reports
 * the start through dispatch(0), and passes the reply to RecommendFeedResponseListener. That
 * listener calls dispatch with a result code. setListener must be called first, since
 * loadRecommend does nothing without a listener.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.net.NetworkRequest;

import com.android.volley.Request;
import java.util.HashMap;

public final class RecommendFeedNetUnit extends BaseController {
  private Context context;
  private FeedsResponseBean feeds;
  private final String tag;
  private FullLoadCallback listener;

  public RecommendFeedNetUnit(Context context, FeedsResponseBean feeds) {
    tag = "RecommendFeedNetUnit";
    this.context = context;
    this.feeds = feeds;
  }

  // 0: started, 1: first page, 2: next page, 3/4: error, 5/6: empty result, 8: request already running
  final void dispatch(int what, FeedsResponseBean response) {
    boolean hasMore = true;
    switch (what) {
      // Unknown codes return without calling the listener; code 8 falls through to onRelease after
      // the switch.
      default: {
        return;
      }
      case 0: {
        this.listener.onStart();
        return;
      }
      case 1: {
        this.feeds.data.clear();
        // The reply's status is copied onto the shared bean here and on later pages.
        this.feeds.status = response.status;
        FeedsResponseBean current = this.feeds;
        // More than five entries counts as having more: 6 gives hasNext true, 5 gives false.
        hasMore = response.data.size() > 5;
        current.hasNext = hasMore;
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
        }
        this.feeds.data.addAll(response.data);
        this.listener.onSuccess("PlaySound");
        return;
      }
      case 2: {
        this.feeds.status = response.status;
        FeedsResponseBean current = this.feeds;
        // A later page keeps paging on as long as it brings any entry at all.
        hasMore = response.data.size() > 0;
        current.hasNext = hasMore;
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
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
        this.feeds.time_tag = 0L;
        this.listener.onCancel();
        return;
      }
      case 6: {
        this.feeds.hasNext = false;
        this.listener.onRetry();
        return;
      }
      case 8: 
    }
    // Reached only for code 8, since every other case returns inside the switch.
    this.listener.onRelease();
  }

  @Override
  public final void cancelRequests(Context context) {
    NetworkRequest.cancelRequests(this.tag, context);
  }

  public final void setListener(FullLoadCallback listener) {
    this.listener = listener;
  }

  public final void loadRecommend(String section) {
    if (this.listener != null) {
      if (0 > 0 && this.cancelled) {
        this.dispatch(8, null);
        return;
      }
      if (0 == 0) {
        this.dispatch(0, null);
      }
      // Marks a request in flight; the listener clears it on every outcome.
      this.cancelled = true;
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("time_tag", "0");
      // The section fills the %s slot, so "home" would give .../rest/home/recommend_stories.
      section = String.format("http://api.service.example/bbc/api/rest/%s/recommend_stories", section);
      NetworkRequest.requestWithMethod(this.tag, this.context, Request.Method.GET, section, params, FeedsResponseBean.class, new RecommendFeedResponseListener(this));
    }
  }
}
