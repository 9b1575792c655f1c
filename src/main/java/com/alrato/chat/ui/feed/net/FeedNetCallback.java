/*
 * Handles the response to one feed-page request made by FeedNetUnit.loadFeeds. onResult filters
 * the entries and, for a first page, stores them in the key-value cache that FeedCacheLoader
 * reads. onSuccess and onError turn the outcome into a state code for dispatchFeedState. A time
 * tag of 0 marks a first-page request; any other value marks a next-page request. Both outcome
 * paths clear the unit's cancelled flag that loadFeeds set.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.ui.feed.FeedStyles;

import java.util.Iterator;

final class FeedNetCallback extends ResponseCallback {
    final FeedNetUnit feedUnit;
    final long timeTag;
    final long tagId;

    FeedNetCallback(FeedNetUnit feedUnit, long timeTag, long tagId){
        this.feedUnit = feedUnit;
        this.timeTag = timeTag;
        this.tagId = tagId;
    }

    @Override
    public final void onError(ac error) {
        // First-page errors map to state 3 and next-page errors to state 4, the same codes used by
        // the status-failure branch in onSuccess.
        if(this.timeTag == 0) {
            this.feedUnit.dispatchFeedState(3, null, false);
        } else {
            this.feedUnit.dispatchFeedState(4, null, false);
        }

        // Clearing the flag lets the next loadFeeds call with a non-zero time tag send a request
        // instead of dispatching state 8.
        this.feedUnit.cancelled = false;
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        FeedsResponseBean resultBean = (FeedsResponseBean)result;
        super.onSuccess(resultBean);
        // Only status 1000 counts as success. An empty list still succeeds but maps to state 5 or
        // 6, so dispatchFeedState never reads the last entry of an empty list.
        if(resultBean.status == 1000) {
            if(this.timeTag == 0) {
                if(resultBean.data.size() > 0) {
                    this.feedUnit.dispatchFeedState(1, resultBean, false);
                } else {
                    this.feedUnit.dispatchFeedState(5, resultBean, false);
                }
            } else if(resultBean.data.size() > 0) {
                this.feedUnit.dispatchFeedState(2, resultBean, false);
            } else {
                this.feedUnit.dispatchFeedState(6, resultBean, false);
            }
        } else if(this.timeTag == 0) {
            this.feedUnit.dispatchFeedState(3, resultBean, false);
        } else {
            this.feedUnit.dispatchFeedState(4, resultBean, false);
        }

        this.feedUnit.cancelled = false;
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        FeedsResponseBean resultBean = (FeedsResponseBean)result;
        if(resultBean != null && resultBean.status == 1000 && resultBean.data.size() > 0) {
            Iterator iterator = resultBean.data.iterator();

            // drop feed entries whose layout is not supported
            while(iterator.hasNext()) {
                FeedsResponseBean.FeedDataBean mData = (FeedsResponseBean.FeedDataBean)iterator.next();
                if(FeedStyles.isImageStyle((mData.layout))) {
                    if(mData.items.size() > 0){
                        mData.items.get(0).generateTagAndCategory();
                    }
                } else {
                    // Removal goes through the iterator, so the list shrinks in place and both the
                    // cached and the dispatched data hold only image-style entries.
                    iterator.remove();
                }
            }

            // Only first-page responses overwrite this key, so later pages never replace the
            // cached first page.
            if(this.timeTag == 0) {
                KvCacheTable.getInstance();
                KvCacheTable.saveKeyValue("CategoryFeed_" + this.tagId, resultBean.toJSONString());
            }
        }

    }
};
