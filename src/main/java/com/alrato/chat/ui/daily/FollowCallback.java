/*
 * Handles the server reply to a follow request. A status of 1000 applies the returned relation to
 * the focus button and the cached story author, raises the fan count by one and refreshes the
 * footer row. Any other status shows a failure toast. Network errors and both reply paths hide the
 * follow progress indicator.
 */
package com.alrato.chat.ui.daily;

import android.view.View;

import com.android.volley.VolleyError;
import com.alrato.chat.R;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class FollowCallback extends ResponseCallback {
    final ReviewActivity activity;

    FollowCallback(ReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onError(VolleyError error) {
        // All UI work is skipped once the activity is finishing, including hiding the progress
        // indicator.
        if (!activity.activity.isFinishing()) {
            CommonUtils.showToast(activity.activity, R.string.net_error);
            activity.focusProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        FollowActionResult result = (FollowActionResult) response;
        if (!activity.activity.isFinishing()) {
            if (result.status == 1000) {
                activity.updateFocusButton(result.data);
                activity.storyData.story.create_user_info.relation = result.data;
                CommonUtils.showToast(activity.activity, R.string.focus_success);
                // The count is updated locally from the cached value rather than reloaded, so 41
                // fans becomes 42.
                activity.storyData.story.create_user_info.fans_count = activity.storyData.story.create_user_info.fans_count + 1;
                activity.fansCountView.setText(activity.storyData.story.create_user_info.fans_count + "");
                // Only a last row of view type 3 is given the updated story and rebound. Any other
                // last row is left untouched.
                if(activity.messageAdapter != null && activity.messageAdapter.getItemViewType(activity.messageAdapter.getItemCount() -1) == 3) {
                    activity.messageAdapter.setStoryField(activity.storyData);
                    activity.messageAdapter.notifyItemChanged(activity.messageAdapter.getItemCount() -1);
                    ELog.d("refreshBottom");
                }
            } else {
                CommonUtils.showToast(activity.activity, R.string.focus_fail);
            }
            activity.focusProgress.setVisibility(View.GONE);
        }
    }
}
