/*
 * Turns the reply to one live-show request into a dispatch code for its unit, using the request's
 * timeTag to tell a first page (0) from a later page. It also tags each entry's first item. For a
 * good first page, it saves the whole reply as JSON under LiveShowCache, the key
 * LiveShowCacheLoader reads back.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;

final class LiveShowResponseListener extends ResponseCallback {
  final LiveShowNetUnit unit;
  final long timeTag;

  LiveShowResponseListener(LiveShowNetUnit unit, long timeTag) {
    this.unit = unit;
    this.timeTag = timeTag;
  }

  @Override
  public final void onError(ac error) {
    if (this.timeTag == 0L) {
      this.unit.dispatch(3, null);
    } else {
      this.unit.dispatch(4, null);
    }
    // Clearing the flag after every outcome lets the next page load proceed; without it loadFeeds
    // would keep answering with code 8.
    this.unit.cancelled = false;
  }

  @Override
  public final void onSuccess(RespStatusResultBean result) {
    FeedsResponseBean response = (FeedsResponseBean)result;
    // Status 1000 with entries gives 1 or 2, with no entries 5 or 6; any other status or a null
    // reply gives 3 or 4.
    if (response != null && response.status == 1000) {
      if (response.data.size() > 0) {
        if (this.timeTag == 0L) {
          this.unit.dispatch(1, response);
        } else {
          this.unit.dispatch(2, response);
        }
      } else if (this.timeTag == 0L) {
        this.unit.dispatch(5, response);
      } else {
        this.unit.dispatch(6, response);
      }
    } else if (this.timeTag == 0L) {
      this.unit.dispatch(3, response);
    } else {
      this.unit.dispatch(4, response);
    }
    this.unit.cancelled = false;
  }

  @Override
  public final void onResult(RespStatusResultBean result) {
    int index;
    FeedsResponseBean response = (FeedsResponseBean)result;
    if (response != null) {
      if (response.status == 1000) {
        index = 0;
        while (index < response.data.size()) {
          FeedsResponseBean.FeedDataBean feedDataBean = response.data.get(index);
          if (feedDataBean.items.size() > 0) {
            feedDataBean.items.get(0).generateTagAndCategory();
          }
          ++index;
        }
      }
      if (this.timeTag == 0L && response.status == 1000) {
        KvCacheTable.getInstance();
        KvCacheTable.saveKeyValue("LiveShowCache", response.toJSONString());
      }
    }
  }
}
