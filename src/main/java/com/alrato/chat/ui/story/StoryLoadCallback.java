/*
 * Handles the reply to the story load request. A network error or a non-1000 status shows a toast
 * and puts the loading view in its error state. A successful reply hides the loading view and
 * passes the bean and the data adapter to the activity.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.util.CommonUtils;

final class StoryLoadCallback extends ResponseCallback {

    final StoryGroundActivity activity;
    final StoryApi dataAdapter;


    StoryLoadCallback(final StoryGroundActivity activity, final StoryApi adapter) {
        super();
        this.activity = activity;
        this.dataAdapter = adapter;
    }


    @Override
    public final void onError(final com.android.volley.ac error) {
        CommonUtils.showToast(activity.appContext, R.string.net_error);
        activity.loadingView.showError();
    }


    @Override
    public final void onSuccess(final RespStatusResultBean b) {
        final StoryResponseBean bean = (StoryResponseBean) b;
        super.onSuccess(bean);
        if (bean.status == 1000) {
            // The loading view is hidden before the response is applied.
            activity.loadingView.showHidden();
            // onStoryLoaded runs only when checkGroundClosed returns false.
            if (!activity.checkGroundClosed(bean)) {
                activity.onStoryLoaded(bean, dataAdapter);
            }
        } else {
            // A reply that arrives with another status is reported as a data problem rather than a
            // network one, but it leaves the same error view.
            CommonUtils.showToast(activity.appContext, R.string.data_error);
            activity.loadingView.showError();
        }
    }
}
