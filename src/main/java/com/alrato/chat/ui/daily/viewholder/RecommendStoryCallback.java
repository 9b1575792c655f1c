/*
 * Receives the reply requested by RecommendStoryLoader and passes its data to the owning holder's
 * showRecommendStories. The reply is dropped when the activity is finishing. It is cast to
 * RecommendStoryRespBean without a check.
 */
package com.alrato.chat.ui.daily.viewholder;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.RecommendStoryRespBean;

final class RecommendStoryCallback implements ResultListener {
    final RecommendStoryLoader parent;

    RecommendStoryCallback(RecommendStoryLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        if (!parent.owner.activity.isFinishing()) {
            RecommendStoryRespBean bean = (RecommendStoryRespBean) result;
            parent.owner.showRecommendStories(bean.data);
        }
    }
}
