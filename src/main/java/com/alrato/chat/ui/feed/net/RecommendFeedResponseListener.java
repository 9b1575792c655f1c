/*
 * Turns the reply to a recommended-stories request into a dispatch code for RecommendFeedNetUnit
 * and prunes the reply's entries. Its timeTag is fixed at 0, so only the first-page codes 1, 5 and
 * 3 are ever sent. onResult keeps only entries whose layout FeedStyles accepts as an image style
 * and tags the first item of each kept entry. It edits response.data in place, so anything that
 * later reads the same object sees the pruned list.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.feed.FeedStyles;

import java.util.Iterator;

final class RecommendFeedResponseListener extends ResponseCallback {
  final RecommendFeedNetUnit unit;
  final long timeTag;

  RecommendFeedResponseListener(RecommendFeedNetUnit unit) {
    this.unit = unit;
    this.timeTag = 0L;
  }

  @Override
  public final void onError(ac error) {
    if (this.timeTag == 0L) {
      this.unit.dispatch(3, null);
    } else {
      this.unit.dispatch(4, null);
    }
    this.unit.cancelled = false;
  }

  @Override
  public final void onSuccess(RespStatusResultBean result) {
    FeedsResponseBean response = (FeedsResponseBean)result;
    super.onSuccess(response);
    if (response.status == 1000) {
      if (this.timeTag == 0L) {
        if (response.data.size() > 0) {
          this.unit.dispatch(1, response);
        } else {
          this.unit.dispatch(5, response);
        }
      } else if (response.data.size() > 0) {
        this.unit.dispatch(2, response);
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
    FeedsResponseBean response = (FeedsResponseBean)result;
    if (response != null && response.status == 1000 && response.data.size() > 0) {
      // An explicit Iterator is used because entries are removed during the loop; removing through
      // the list inside a for-each would throw ConcurrentModificationException.
      Iterator<FeedsResponseBean.FeedDataBean> iterator = response.data.iterator();
      while (iterator.hasNext()) {
        FeedsResponseBean.FeedDataBean feedDataBean = iterator.next();
        if (FeedStyles.isImageStyle(feedDataBean.layout)) {
          // A kept entry with no items is left as it is.
          if (feedDataBean.items.size() <= 0) continue;
          feedDataBean.items.get(0).generateTagAndCategory();
          continue;
        }
        // drop entries whose layout is not supported
        iterator.remove();
      }
    }
  }
}
