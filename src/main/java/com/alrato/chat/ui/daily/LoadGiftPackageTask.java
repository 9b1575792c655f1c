/*
 * Reads the gift package cached as JSON under the key "GiftPackageBean" on a background thread.
 * Back on the main thread it keeps the package's first reward gift in activity.giftPackage and
 * opens the reward dialog.
 */
package com.alrato.chat.ui.daily;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.storage.KvCacheTable;

final class LoadGiftPackageTask extends AsyncTask {
	final ReviewActivity activity;

	LoadGiftPackageTask(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		GiftPackageBean packageBean;
		String jsonStr = KvCacheTable.getInstance()
		.getValue("GiftPackageBean");
		packageBean = JSON.parseObject(jsonStr, GiftPackageBean.class);
		return packageBean;
	}

	@Override
	protected final void onPostExecute(Object packageBean) {
		GiftPackageBean result = (GiftPackageBean) packageBean;
		if (result != null && result.reward_gift_list.size() > 0) {
			activity.giftPackage = result.reward_gift_list.get(0);
		}
		// Runs even when no gift was found, in which case giftPackage keeps whatever value it
		// already had.
		activity.showRewardDialog();
	}
}
