/*
 * Handles the result of following all the shown recommended authors at once, updating the owning
 * RecommendAuthorView's progress bar, follow-all label, done button and the fan count on each
 * card.
 */
package com.alrato.chat.ui.recent;

import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.RecommendAuthorBean;
import com.alrato.chat.ui.mine.MineHeaderController;
import com.alrato.chat.util.CommonUtils;

final class FollowCallback implements ErrorCallback {
    final RecommendAuthorView owner;

    FollowCallback(RecommendAuthorView owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(Object error) {
        // Returns early when the activity is gone or finishing, so no views of a closing screen
        // are touched; in that case the progress bar stays as it was.
        if (owner.activity == null || owner.activity.isFinishing())
            return;

        owner.progressBar.setVisibility(View.GONE);
        owner.followAllView.setText(R.string.have_focus);
        // With followedAll set, later follow-all taps return without sending a new request.
        owner.followedAll = true;

        owner.doneView.setVisibility(View.VISIBLE);

        for (int i = 0; i < owner.container.getChildCount(); i++) {
            View child = owner.container.getChildAt(i);
            RecommendAuthorBean recommendAuthorBean = (RecommendAuthorBean) child.getTag();

            // Authors already marked FOLLOW or BOTH, in any letter case, keep their count; every
            // other card goes up by one, e.g. 41 becomes 42.
            if ("FOLLOW".equalsIgnoreCase(recommendAuthorBean.follow_status)
                    || "BOTH".equalsIgnoreCase(recommendAuthorBean.follow_status)) {
                continue;
            }
            TextView tvFansCount = (TextView)child.findViewById(R.id.tv_fans_count);
            recommendAuthorBean.fans_count++;
            tvFansCount.setText(String.valueOf(recommendAuthorBean.fans_count));
        }

        // Sets the shared static flag on MineHeaderController so its code can refresh later.
        MineHeaderController.needRefresh = true;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onError(Object error) {
        if (owner.activity == null || owner.activity.isFinishing())
            return;

        owner.progressBar.setVisibility(View.GONE);
        CommonUtils.showToast(owner.activity, R.string.net_error);
    }
}
