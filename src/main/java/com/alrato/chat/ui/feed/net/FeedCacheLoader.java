/*
 * Shows a cached first page of a category feed before asking the network for a fresh one.
 * doInBackground reads and parses the JSON stored under the category key. onPostExecute runs on
 * the main thread: it hands any non-empty result to FeedNetUnit as a cache hit, then starts a
 * first-page network load for the same tag.
 */
package com.alrato.chat.ui.feed.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.storage.KvCacheTable;

final class FeedCacheLoader extends AsyncTask {
    final FeedNetUnit feedUnit;
    final long tagId;

    FeedCacheLoader(FeedNetUnit feedUnit, long tagId){
        this.feedUnit = feedUnit;
        this.tagId = tagId;
    }

    @Override
    protected final Object doInBackground(Object[] os) {
        String json = KvCacheTable.getInstance().getValue("CategoryFeed_" + this.tagId);
        FeedsResponseBean data = null;
        if(!TextUtils.isEmpty(json)) {
            data = (FeedsResponseBean)JSON.parseObject(json, FeedsResponseBean.class);
            if(data != null && data.data != null) {
                for(int i = 0; i < data.data.size(); ++i) {
                    // Only the first item of each entry is touched, and only when the entry has
                    // items, so an empty items list never reaches get(0).
                    if(data.data.get(i).items.size() > 0 && data.data.get(i).items.get(0).conversation_info != null){
                        data.data.get(i).items.get(0).conversation_info.clear();
                    }
                }
            }
        }

        return data;
    }

    @Override
    protected final void onPostExecute(Object result) {
        FeedsResponseBean data = (FeedsResponseBean)result;
        if(data != null && data.data != null && !data.data.isEmpty()) {
            this.feedUnit.dispatchFeedState(1, data, true);
        }

        // Runs on a cache miss too. A time tag and offset of 0 make this a first-page load, and
        // FeedNetCallback writes that page back under this same cache key.
        this.feedUnit.loadFeeds(this.tagId, 0L, 0L, "PULL_AUTO");
    }
};
