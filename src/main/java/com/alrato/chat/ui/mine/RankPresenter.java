/*
 * Starts ranking page loads through a RankListNetUnit built over the shared RankResponseBean,
 * whose events RankCallback reports to the view.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.RankResponseBean;
import com.alrato.chat.ui.mine.account.RankListNetUnit;

public final class RankPresenter {
    BaseCallback view;
    private RankListNetUnit api;
    private RankResponseBean rankResponse;
    private Activity activity;

    public RankPresenter(Activity activity, BaseCallback view, RankResponseBean rankResponse) {
        this.activity = activity;
        this.view = view;
        this.rankResponse = rankResponse;
        this.api = new RankListNetUnit(this.activity.getApplicationContext(), this.rankResponse);
        this.api.setListener(new RankCallback(this));
    }

    public final void loadRank(int i) {
        // The page index goes to the network unit unchecked.
        this.api.loadPage(i);
    }
}
