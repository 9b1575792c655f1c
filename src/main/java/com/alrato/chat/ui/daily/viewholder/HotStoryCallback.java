/*
 * Handles the hot-stories response for DailyStoryViewHolder. onResult calls generateTagAndCategory
 * on each item, only when the status is 1000 and the list is present, before handing the bean to
 * the base class. In onSuccess only status 1000 passes the list on. onError and any other status
 * show the network-error toast and pass null, which hides the hot-story section.
 */
package com.alrato.chat.ui.daily.viewholder;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.result.HotStoryResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.util.CommonUtils;

final class HotStoryCallback extends ResponseCallback {
    final DailyStoryViewHolder viewHolder;

    HotStoryCallback(final DailyStoryViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onError(ac error) {
        CommonUtils.showToast(viewHolder.activity, R.string.net_error);
        viewHolder.showHotStories(null);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        final HotStoryResponseBean bean = (HotStoryResponseBean) result;
        super.onSuccess(bean);
        if (bean.status == 1000) {
            viewHolder.showHotStories(bean.data.hot_story);
        } else {
            CommonUtils.showToast(viewHolder.activity, R.string.net_error);
            viewHolder.showHotStories(null);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        final HotStoryResponseBean bean = (HotStoryResponseBean) result;
        if (bean.status == 1000 && bean.data != null && bean.data.hot_story != null) {
            for (FeedItemBean item : bean.data.hot_story) {
                item.generateTagAndCategory();
            }
        }
        super.onResult(bean);
    }
}
