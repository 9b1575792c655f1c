/*
 * Reads the timeline page saved under TimeLineCache off the main thread, shows it as a first page
 * marked as coming from cache, then requests a fresh first page from the network.
 */
package com.alrato.chat.ui.feed.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.storage.KvCacheTable;

final class RecentCacheLoader extends AsyncTask<Object, Void, FeedsResponseBean> {
  final RecentNetUnit unit;

  RecentCacheLoader(RecentNetUnit unit) {
    this.unit = unit;
  }

  @Override
  protected final FeedsResponseBean doInBackground(Object... params) {
    return (FeedsResponseBean)JSON.parseObject((String)KvCacheTable.getInstance().getValue("TimeLineCache"), FeedsResponseBean.class);
  }

  @Override
  protected final void onPostExecute(FeedsResponseBean cached) {
    // A null or empty cache is skipped.
    if (cached != null && cached.data.size() > 0) {
      this.unit.dispatch(1, cached, true);
    }
    this.unit.loadFeeds(0L);
  }
}
