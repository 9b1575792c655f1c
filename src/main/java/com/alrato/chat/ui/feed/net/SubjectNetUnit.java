/*
 * Loads the stories of one subject page by page into a FeedsResponseBean the caller owns.
 * loadSubject sends a GET with time_tag and size 20 to a URL built from the subject id.
 * SubjectResponseListener answers through dispatch, which edits the shared bean and calls the
 * matching FullLoadCallback method. The inherited cancelled flag marks a request in flight;
 * loadSubject sets it and the listener clears it on every outcome.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.net.NetworkRequest;

import java.util.HashMap;

public final class SubjectNetUnit extends BaseController {
  private Context context;
  private final String tag;
  private FullLoadCallback listener;
  private FeedsResponseBean feeds;

  public SubjectNetUnit(Context context, FeedsResponseBean feeds) {
    this.tag = "SubjectNetUnit";
    this.context = context;
    this.feeds = feeds;
  }

  // 0: started, 1: first page, 2: next page, 3/4: error, 5/6: empty result, 8: request already running
  void dispatch(int what, FeedsResponseBean response) {
    switch (what) {
      case 0: {
        this.listener.onStart();
        return;
      }
      case 1: {
        this.feeds.data.clear();
        // 20 entries, the requested size, leaves hasNext true; 19 ends paging.
        this.feeds.hasNext = response.data.size() >= 20;
        // Reached only with a non-empty list, since the listener dispatches 1 and 2 only when data
        // has entries.
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
        }
        this.feeds.data.addAll(response.data);
        this.listener.onSuccess(null);
        return;
      }
      case 2: {
        this.feeds.hasNext = response.data.size() >= 20;
        if (response.data.get(response.data.size() - 1).items.size() > 0) {
          this.feeds.time_tag = response.data.get(response.data.size() - 1).items.get(0).update_time;
        }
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
        // An empty first page resets the paging marker along with the list.
        this.feeds.time_tag = 0L;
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

  @Override
  public final void cancelRequests(Context context) {
    NetworkRequest.cancelRequests(tag, context);
  }

  public final void setListener(FullLoadCallback listener) {
    this.listener = listener;
  }

  public final void loadSubject(long subjectId, long timeTag) {
    if (this.listener != null) {
      // A next-page load during a pending request gets code 8 and sends nothing; a first-page load
      // goes ahead.
      if (timeTag > 0 && this.cancelled) {
        this.dispatch(8, null);
        return;
      }
      if (timeTag == 0) {
        this.dispatch(0, null);
      }
      this.cancelled = true;
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("time_tag", String.valueOf(timeTag));
      params.put("size", "20");
      // The id fills %d, so subject 42 gives .../subjects/42/stories.
      String url = String.format("http://api.service.example/bbc/api/rest/discover/common/subjects/%d/stories", subjectId);
      NetworkRequest.getRequest(this.tag, this.context, url, params, FeedsResponseBean.class, new SubjectResponseListener(this, timeTag));
    }
  }
}
