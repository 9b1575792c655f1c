/*
 * Reads the gift package cached under the key "GiftPackageBean" and parses it with fastjson off
 * the main thread. Back on the main thread, it stores the first gift in the holder's giftBean,
 * which the reward button sends. When the parse yields null or an empty list, giftBean is left as
 * it was.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.storage.KvCacheTable;

final class GiftPackageLoadTask extends AsyncTask<Void, Void, GiftPackageBean> {
    final DailyStoryViewHolder holder;

    GiftPackageLoadTask(DailyStoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected final GiftPackageBean doInBackground(Void... params) {
        return JSON.parseObject(KvCacheTable.getInstance().getValue("GiftPackageBean"), GiftPackageBean.class);
    }

    @Override
    protected final void onPostExecute(GiftPackageBean bean) {
        if (bean != null && bean.reward_gift_list.size() > 0) {
            holder.giftBean = bean.reward_gift_list.get(0);
        }
    }
}
