/*
 * Home-request listener that FeedPresenter registers on FeedNetUnit. Each success posts a
 * HomeLeftLowerHolder on the default EventBus. Start, finish and error do nothing.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.holder.HomeLeftLowerHolder;
import com.alrato.chat.model.result.HomeRespResultBean;
import de.greenrobot.event.EventBus;

final class FeedHomeCallback implements ErrorCallback {
    final FeedPresenter presenter;

    FeedHomeCallback(FeedPresenter feedPresenter) {
        this.presenter = feedPresenter;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj instanceof HomeRespResultBean.HomeResponseBean) {
            HomeRespResultBean.HomeResponseBean response = (HomeRespResultBean.HomeResponseBean) obj;
            EventBus.getDefault().post(new HomeLeftLowerHolder(response.home_left_lower));
            return;
        }
        // Any other object, null included, posts a holder carrying null, so subscribers get an
        // event on every success.
        EventBus.getDefault().post(new HomeLeftLowerHolder(null));
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(Object obj) {
    }
}
