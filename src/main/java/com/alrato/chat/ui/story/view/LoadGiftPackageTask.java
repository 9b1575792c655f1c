/*
 * Loads the cached gift package off the UI thread. doInBackground parses the JSON stored under
 * "GiftPackageBean", and onPostExecute rebuilds the panel's giftMap, keyed by gift id, and passes
 * it to setGiftMap.
 */
package com.alrato.chat.ui.story.view;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.GiftPackageBean.GiftBean;
import com.alrato.chat.storage.KvCacheTable;

import java.util.HashMap;

final class LoadGiftPackageTask extends AsyncTask {
    final /* synthetic */ StoryHostPanel owner;

    LoadGiftPackageTask(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    protected final Object doInBackground(Object[] result) {
        return JSON.parseObject(KvCacheTable.getInstance().getValue("GiftPackageBean"), GiftPackageBean.class);
    }

    @Override
    protected final void onPostExecute(Object result) {
        GiftPackageBean response = (GiftPackageBean) result;
        // If the parse result or its list is null, giftMap stays as it was and setGiftMap is not
        // called.
        if (response != null && response.like_gift_list != null) {
            // The map is reused and cleared, so gifts absent from the new list are dropped; a
            // repeated id keeps the later gift.
            if (this.owner.giftMap == null) {
                this.owner.giftMap = new HashMap<>();
            } else {
                this.owner.giftMap.clear();
            }
            for (GiftPackageBean.GiftBean gift : response.like_gift_list) {
                this.owner.giftMap.put(gift.id, gift);
            }
            this.owner.setGiftMap(this.owner.giftMap);
        }
    }
}
