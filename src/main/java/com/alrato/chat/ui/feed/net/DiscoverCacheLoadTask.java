/*
 * Parses the cached discover JSON from the key-value table in the background. When it has items,
 * they are shown as the first page. In every case it then requests page 0 from the network.
 */
package com.alrato.chat.ui.feed.net;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.DiscoverResponseBean;
import com.alrato.chat.storage.KvCacheTable;

final class DiscoverCacheLoadTask extends AsyncTask {
    final DiscoverNetUnit unit;

    DiscoverCacheLoadTask(DiscoverNetUnit unit) {
    	this.unit = unit;
    }

	@Override
	protected final Object doInBackground(Object[] params) {
		DiscoverResponseBean discoverBean = (DiscoverResponseBean) JSON.parseObject(
				KvCacheTable.getInstance().getValue("DiscoverCache"),
				DiscoverResponseBean.class);
		return discoverBean;
	}

	@Override
	protected final void onPostExecute(Object result) {
		DiscoverResponseBean discoverBean = (DiscoverResponseBean) result;
		// Passing true for motdOnly makes the callback receive null instead of the "Sound"
		// argument that network results carry.
		if (discoverBean != null && discoverBean.data.size() > 0) {
			unit.dispatchResult(1, discoverBean, true);
		}

		unit.loadPage(0);
	}
}
