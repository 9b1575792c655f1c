/*
 * Maps ParticipateRecordUnit's story-list callbacks onto the page. onSuccess sends status 2, which
 * UserStoryPage passes to UserInfoCard.showEmptyState to hide the empty view. onFinish and
 * onCancel act only when no records are held, sending 1 (load-failed text) and 0 (no-story text).
 */
package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.callback2.FullLoadCallback;

final class StoryLoadListener implements FullLoadCallback {
    final UserStoryPresenter presenter;

    StoryLoadListener(UserStoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.pageListener.onProgress(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Skipped while user info is missing; UserInfoLoadListener calls onStart itself once that
        // info first arrives.
        if (presenter.userInfo != null) {
            presenter.pageListener.onStart();
            presenter.pageListener.onFinish();
        }
        presenter.pageListener.onStatusChanged(2);
    }

    @Override
    public final void onFinish() {
        if (presenter.records == null || presenter.records.data == null || presenter.records.data.size() == 0) {
            presenter.pageListener.onStatusChanged(1);
        }
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void onCleanup() {

    }

    @Override
    public final void onFailure(Object data) {
        presenter.pageListener.onStart();
    }

    @Override
    public final void onCancel() {
        if (presenter.records == null || presenter.records.data == null || presenter.records.data.size() == 0) {
            presenter.pageListener.onStatusChanged(0);
        }
    }

    @Override
    public final void onRetry() {
        presenter.pageListener.onStart();
    }
}
