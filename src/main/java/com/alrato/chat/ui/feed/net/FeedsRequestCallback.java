/*
 * Maps a feed-list response for RecentNetUnit onto dispatch codes: 1 or 2 for items on the first
 * or a later page, 5 or 6 for an empty list, and 3 or 4 for an error, a null bean or a status
 * other than 1000. onResult keeps only image-style entries, prepares their first item, and caches
 * page 0 under TimeLineCache.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.ui.feed.FeedStyles;

import java.util.Iterator;

final class FeedsRequestCallback extends ResponseCallback {
    final RecentNetUnit hint;
    final long offset;

    FeedsRequestCallback(RecentNetUnit hint, long offset) {
    	this.hint = hint;
    	this.offset = offset;
    }

	@Override
	public final void onError(ac error) {
		if (offset == 0) {
			hint.dispatch(3, null, false);
		} else {
			hint.dispatch(4, null, false);
		}
		// Cleared on error here and after every response in onSuccess, so the next load is not
		// blocked.
		hint.cancelled = false;
	}

	@Override
	public final void onSuccess(RespStatusResultBean respBean) {
		FeedsResponseBean feedResponse = (FeedsResponseBean) respBean;
		super.onSuccess(feedResponse);
		if (feedResponse != null
				&& feedResponse.status == 1000) {
			if (feedResponse.data.size() > 0) {
				if (offset == 0) {
					hint.dispatch(1, feedResponse, false);
				} else {
					hint.dispatch(2, feedResponse, false);
				}
			} else {
				if (offset == 0) {
					hint.dispatch(5, feedResponse, false);
				} else {
					hint.dispatch(6, feedResponse, false);
				}
			}
		} else {
			if (offset == 0) {
				hint.dispatch(3, feedResponse, false);
			} else {
				hint.dispatch(4, feedResponse, false);
			}
		}
		hint.cancelled = false;
	}

	@Override
	public final void onResult(RespStatusResultBean respBean) {
		FeedsResponseBean feedResponse = (FeedsResponseBean) respBean;
		if (feedResponse != null
				&& feedResponse.status == 1000) {
			if (feedResponse.data.size() > 0) {
				for (Iterator<FeedsResponseBean.FeedDataBean> iter = feedResponse.data
						.iterator(); iter.hasNext();) {
					FeedsResponseBean.FeedDataBean dataBean = iter
							.next();
					// Entries with non-image layouts are removed. For image entries, only the
					// first item gets generateTagAndCategory, and an empty item list is skipped.
					if (FeedStyles.isImageStyle(dataBean.layout)) {
						if (dataBean.items.size() > 0) {
							dataBean.items.get(0)
									.generateTagAndCategory();
						}
					} else {
						iter.remove();
					}
				}
			}
			// Page 0 is cached even when filtering left no entries.
			if (offset == 0) {
				KvCacheTable.getInstance().saveKeyValue(
						"TimeLineCache",
						feedResponse.toJSONString());
			}
		}
	}
}
