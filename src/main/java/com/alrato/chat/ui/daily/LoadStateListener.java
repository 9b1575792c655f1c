package com.alrato.chat.ui.daily;

import com.alrato.chat.callback2.FullLoadCallback;

/**
 * Maps each load phase of the story list onto a progress code for the view, then always calls
 * onDataChanged so the view redraws.
 */
final class LoadStateListener implements FullLoadCallback {
    final StorySerialController presenter;

    LoadStateListener(StorySerialController storySerialController) {
        this.presenter = storySerialController;
    }

    @Override
    public final void onStart() {
        this.presenter.storyView.onProgress(0);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Runs on both success and failure, before the view is told anything.
        StorySerialController.appendFollowItem(this.presenter);
        this.presenter.storyView.onProgress(3);
        // The list (and its adapter, on the first page) is built before the header reads it.
        this.presenter.storyView.onDataChanged();
        this.presenter.storyView.onStoryListChanged();
    }

    @Override
    public final void onFinish() {
        this.presenter.storyView.onProgress(2);
        this.presenter.storyView.onDataChanged();
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onFailure(Object obj) {
        // Failure sets no progress code, so the view keeps its last one.
        StorySerialController.appendFollowItem(this.presenter);
        this.presenter.storyView.onDataChanged();
    }

    @Override
    public final void onCancel() {
        this.presenter.storyView.onProgress(1);
        this.presenter.storyView.onDataChanged();
    }

    @Override
    public final void onRetry() {
        this.presenter.storyView.onDataChanged();
    }

    @Override
    public final void onCleanup() {
        this.presenter.storyView.onDataChanged();
    }
}
