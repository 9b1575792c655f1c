/*
 * Reports recommended-author loading to RecentPresenter's view, choosing state 2 or 3 by whether
 * the recommendation list is empty.
 */
package com.alrato.chat.ui.recent;

import com.alrato.chat.callback2.SimpleCallback2;

final class RecommendCallback implements SimpleCallback2 {
    final RecentPresenter presenter;

    RecommendCallback(RecentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        // At start, the view's loadMoreRecommend runs only when some authors are already held.
        if (presenter.recommend.data.list.size() > 0)
            presenter.view.loadMoreRecommend();
    }

    @Override
    public final void onSuccess(Object error) {
        presenter.view.showRecommend();
        presenter.view.onStateChanged(3, false);
    }

    @Override
    public final void onFinish() {
        // Finish and cancel both give state 2 for an empty list and state 3 otherwise.
        if (presenter.recommend.data.list.size() <= 0)
            presenter.view.onStateChanged(2, false);
        else
            presenter.view.onStateChanged(3, false);
    }

    @Override
    public final void onCancel() {
        if (presenter.recommend.data.list.size() <= 0)
            presenter.view.onStateChanged(2, false);
        else
            presenter.view.onStateChanged(3, false);
    }
}
