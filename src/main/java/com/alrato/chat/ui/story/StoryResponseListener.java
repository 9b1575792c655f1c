/*
 * Finishes a story load for StoryGroundActivity and passes the StoryApi given at construction on
 * to onStoryLoaded. A network error shows the error view and a net_error toast.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.util.CommonUtils;

/**
 * Handles the story load response: status 1000 hides the loading view, anything else shows the error view
 * with a toast.
 */
final class StoryResponseListener extends ResponseCallback {
    final StoryGroundActivity activity;
    final StoryApi roleRepository;

    StoryResponseListener(StoryGroundActivity activity, StoryApi roleRepository) {
        this.activity = activity;
        this.roleRepository = roleRepository;
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        activity.loadingView.showError();
        CommonUtils.showToast(activity.appContext, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        StoryResponseBean responseBean = (StoryResponseBean) response;
        // super.onSuccess runs before the status check, so the base callback sees every reply,
        // including ones treated as errors here.
        super.onSuccess(responseBean);
        if (responseBean.status == 1000) {
            // The loading view is hidden before the closed check, so it stays hidden whichever way
            // that check goes.
            activity.loadingView.showHidden();
            // onStoryLoaded runs only when checkGroundClosed returns false.
            if (!activity.checkGroundClosed(responseBean)) {
                activity.onStoryLoaded(responseBean, roleRepository);
            }
        } else {
            activity.loadingView.showError();
            CommonUtils.showToast(activity.appContext, R.string.data_error);
        }
    }
}
