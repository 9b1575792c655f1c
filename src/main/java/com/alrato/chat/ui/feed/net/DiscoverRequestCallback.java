/*
 * Turns a discover response into DiscoverNetUnit result codes. Status 1000 with items gives 1 for
 * page 0 or 2 for later pages, and an empty list gives 5 or 6. Any other status, a null bean or an
 * error gives 3 or 4. onResult filters the same bean in place and caches page 0 as JSON under
 * DiscoverCache, which DiscoverCacheLoadTask reads back.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.model.result.DiscoverResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;

import java.util.Iterator;

final class DiscoverRequestCallback extends ResponseCallback {
    final DiscoverNetUnit unit;
    final long offset;

    DiscoverRequestCallback(DiscoverNetUnit unit, long offset) {
    	this.unit = unit;
        this.offset = offset;
    }

	@Override
	public final void onError(ac error) {
		if (offset == 0) {
			unit.dispatchResult(3, null, false);
		} else {
			unit.dispatchResult(4, null, false);
		}
		// Clearing the flag on every outcome lets the next later-page load be sent.
		unit.cancelled = false;
	}

	@Override
	public final void onSuccess(RespStatusResultBean respBean) {
		DiscoverResponseBean discoverBean = (DiscoverResponseBean) respBean;
		if (discoverBean != null
				&& discoverBean.status == 1000) {
			if (discoverBean.data.size() > 0) {
				if (offset == 0) {
					unit.dispatchResult(1, discoverBean, false);
				} else {
					unit.dispatchResult(2, discoverBean, false);
				}
			} else {
				if (offset == 0) {
					unit.dispatchResult(5, discoverBean, false);
				} else {
					unit.dispatchResult(6, discoverBean, false);
				}
			}
		} else {
			if (offset == 0) {
				unit.dispatchResult(3, discoverBean, false);
			} else {
				unit.dispatchResult(4, discoverBean, false);
			}
		}
		unit.cancelled = false;
	}

	@Override
	public final void onResult(RespStatusResultBean respBean) {
		DiscoverResponseBean discoverBean = (DiscoverResponseBean) respBean;
		if (discoverBean != null
				&& discoverBean.status == 1000) {
			// Drops entries whose layout is not Subject, RecommandUser or Banner, and Subject
			// entries with a null subject or fewer than three stories; a Subject with two stories
			// is removed.
			for (Iterator<DiscoverBean> iterator = discoverBean.data.iterator(); iterator.hasNext();) {
				DiscoverBean data = iterator.next();
				String layout = data.layout;
				// 只保留支持的布局类型
				boolean supported = "Subject".equals(layout)
						|| "RecommandUser".equals(layout)
						|| "Banner".equals(layout);
				if (!supported) {
					iterator.remove();
				}
				// 专题故事少于3个时不显示
				if ("Subject".equals(data.layout)
						&& (data.subject == null || data.subject.story_list.size() < 3)) {
					iterator.remove();
				}
			}
			// Only the first page is cached, after filtering, so later pages never replace the
			// cached first page.
			if (offset == 0) {
				KvCacheTable.getInstance().saveKeyValue(
						"DiscoverCache",
						discoverBean.toJSONString());
			}
		}
	}
}
