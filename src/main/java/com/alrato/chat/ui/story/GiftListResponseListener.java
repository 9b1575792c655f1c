/*
 * Rebuilds StoryGroundActivity's gift cache from an init-info result. Only an InitInfoResponseBean
 * with status 1000 is used. The map is created on first use or emptied, filled from like_gift_list
 * keyed by gift id, and handed to the story action view if one exists. Anything else leaves the
 * cache unchanged.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.InitInfoResponseBean;

import java.util.HashMap;

final class GiftListResponseListener implements ResultListener {
    final StoryGroundActivity activity;

    GiftListResponseListener(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object o) {
        if (o instanceof InitInfoResponseBean) {
            InitInfoResponseBean response = (InitInfoResponseBean) o;
            if (response.status == 1000) {
                if (activity.giftCache == null) {
                    activity.giftCache = new HashMap<>();
                } else {
                    activity.giftCache.clear();
                }
                for (GiftPackageBean.GiftBean gift : response.data.gift_package
                        .like_gift_list) {
                    // For a repeated id, the later gift replaces the earlier one.
                    activity.giftCache.put(gift.id, gift);
                }
                if (activity.storyActionView != null) {
                    activity.storyActionView.setGiftMap(activity.giftCache);
                }
            }
        }
    }
}
