/*
 * Turns recommended-author load events into BaseCallback calls on RecommendFollowPresenter's view:
 * progress code 0 on start, 1 on finish, and a data refresh with code 3 on success or cancel.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.callback2.SimpleCallback2;

final class RecommendFollowCallback implements SimpleCallback2 {
    final RecommendFollowPresenter owner;

    RecommendFollowCallback(RecommendFollowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        this.owner.view.onProgress(0);
    }

    @Override
    public void onSuccess(Object result) {
        this.owner.view.onDataChanged();
        this.owner.view.onProgress(3);
    }

    @Override
    public void onFinish() {
        // Finish uses code 1 here, whereas RankCallback uses 2 for finish.
        this.owner.view.onProgress(1);
    }

    @Override
    public void onCancel() {
        // Cancel reports code 3 before onDataChanged, the reverse of the order on success.
        this.owner.view.onProgress(3);
        this.owner.view.onDataChanged();
    }
}
