/*
 * Posts a new NotificationSettings event on the default EventBus whenever FeedPresenter.refresh's
 * red-point request returns a result; the result's content is ignored.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.holder.NotificationSettings;
import de.greenrobot.event.EventBus;

final class FeedRefreshCallback implements ResultListener {
    final FeedPresenter presenter;

    FeedRefreshCallback(FeedPresenter feedPresenter) {
        this.presenter = feedPresenter;
    }

    @Override
    public final void onResult(Object someResponse) {
        EventBus.getDefault().post(new NotificationSettings());
    }
}
