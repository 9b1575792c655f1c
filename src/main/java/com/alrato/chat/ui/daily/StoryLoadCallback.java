package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.StoryDetailBean;
import com.alrato.chat.util.CommonUtils;

final class StoryLoadCallback implements ErrorCallback {
    final ReviewActivity activity;

    StoryLoadCallback(ReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showRefresh();
    }

    @Override
    public final void onSuccess(Object object) {
        StoryDetailBean result = (StoryDetailBean) object;
        // storyData must be replaced before restoreReadIndex and initData run, because both read
        // it.
        activity.storyData = result.data;
        activity.restoreReadIndex();
        activity.initData(result.isFromCache);
    }

    @Override
    public final void onFinish() {
        // Runs after loading completes, hiding the loading view and the refresh indicator.
        activity.loadingView.showHidden();
        activity.hideRefresh();
    }

    @Override
    public final void onError(Object object) {
        CommonUtils.showToast(activity.appContext, R.string.net_error);
        // On error the retry view is shown and clickLayout is hidden.
        activity.loadingView.showError();
        activity.clickLayout.setVisibility(View.GONE);
        activity.hideRefresh();
    }
}
