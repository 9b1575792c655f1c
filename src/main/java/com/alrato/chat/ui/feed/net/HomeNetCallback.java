/*
 * Receives the home request sent by HomeCacheLoader. onResult compares the reply with the cached
 * text in FeedNetUnit.homeJson and rewrites the cache only when they differ. onSuccess and onError
 * report to the unit's home listener if one is set.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.HomeRespResultBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.util.ELog;

final class HomeNetCallback extends ResponseCallback {
    final FeedNetUnit feedUnit;

    HomeNetCallback(FeedNetUnit feedUnit) {
        this.feedUnit = feedUnit;
    }

    @Override
    public final void onError(ac error) {
        if (feedUnit.homeListener != null) {
            feedUnit.homeListener.onError(null);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        HomeRespResultBean resultBean = (HomeRespResultBean) result;
        if (resultBean != null && resultBean.status == 1000 && feedUnit.homeListener != null) {
            // Only status 1000 is forwarded, so a reply that onResult has already marked as
            // unchanged is not passed on if it reaches this method afterwards.
            feedUnit.homeListener.onSuccess(resultBean.data);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        HomeRespResultBean resultBean = (HomeRespResultBean) result;
        if (resultBean != null && resultBean.status == 1000) {

            String feedData = "";
            // A reply without data is compared as an empty string. If no cache was loaded,
            // homeJson is still empty too, so such a reply counts as unchanged and is not saved.
            if (resultBean.data != null) {
                feedData = resultBean.data.toJSONString();
            }
            if (!feedUnit.homeJson.equals(feedData)) {
                KvCacheTable.getInstance();
                KvCacheTable.saveKeyValue("HomeOperation", feedData);
            } else {
                ELog.d("FeedNetUnit", "v2/home 缓存与网络数据相同");
                // Changing the status marks the reply as identical to the cache.
                resultBean.status = 1020;
            }
        }
    }
}
