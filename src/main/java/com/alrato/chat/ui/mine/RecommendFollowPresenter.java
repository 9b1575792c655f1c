/*
 * Loads the recommended-author list through a RecommendFollowNetUnit built over the shared
 * response bean and reporting to RecommendFollowCallback, and can cancel those requests.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.RecommendFollowResponseBean;
import com.alrato.chat.ui.mine.account.RecommendFollowNetUnit;

public final class RecommendFollowPresenter {
    private Activity activity;
    BaseCallback view;
    private RecommendFollowResponseBean response;
    private RecommendFollowNetUnit api;

    public RecommendFollowPresenter(Activity activity, BaseCallback view,
                                    RecommendFollowResponseBean response) {
        this.activity = activity;
        this.view = view;
        this.response = response;
        this.api = new RecommendFollowNetUnit(this.response, new RecommendFollowCallback(this));
    }

    public final void loadFollowers() {
        // Loading and cancelling both pass the application context rather than the activity.
        this.api.loadRecommendList(this.activity.getApplicationContext());
    }

    public final void cancelLoad() {
        if (this.api != null) {
            this.api.cancelRequests(this.activity.getApplicationContext());
        }
    }
}
