/*
 * Links a StatusCallback view to a DiscoverNetUnit that fills the shared DiscoverResponseBean, and
 * wires a DiscoverCallback so that load events reach the view.
 */
package com.alrato.chat.ui.recent;

import android.content.Context;

import com.alrato.chat.callback.StatusCallback;
import com.alrato.chat.model.result.DiscoverResponseBean;
import com.alrato.chat.ui.feed.net.DiscoverNetUnit;

public final class DiscoverPresenter {
    Context context;
    DiscoverResponseBean response;
    StatusCallback view;
    private DiscoverNetUnit loader;

    public DiscoverPresenter(Context context, StatusCallback view, DiscoverResponseBean response) {
        // Keeping the application context means the presenter does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        this.view = view;
        this.response = response;
        this.loader = new DiscoverNetUnit(this.context.getApplicationContext(), this.response);
        this.loader.setCallback(new DiscoverCallback(this));
    }

    public final void stop() {
        loader.refresh();
    }

    public final void refresh() {
        loader.loadPage(0);
    }

    public final void loadMore() {
        // Passes the number of items already held, e.g. 20 items gives loadPage(20), while refresh
        // passes 0.
        loader.loadPage(response.data.size());
    }

    public final void destroy() {
        if (loader != null) {
            loader.cancelRequests(context);
        }
    }
}
