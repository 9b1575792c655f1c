/*
 * Handles the server reply to a follow request sent from UserInfoCard. On success it rewrites the
 * follow label, cached relation and fan count directly on the card, and, when notifyFollowChange
 * is set, posts the user id and new relation to EventBus. Every outcome hides the loading bar the
 * card showed before sending.
 */
package com.alrato.chat.ui.base.userinfo;

import android.view.View;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.holder.TimestampedText;
import com.alrato.chat.util.CommonUtils;
import de.greenrobot.event.EventBus;

final class FollowCallback extends ResponseCallback {
    final UserInfoCard userCard;

    FollowCallback(UserInfoCard userCard) {
        this.userCard = userCard;
    }

    @Override
    public final void onError(ac error) {
        CommonUtils.showToast(userCard.activity, R.string.net_error);
        userCard.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        FollowActionResult responseBean = (FollowActionResult) response;
        // Any status other than 1000 counts as failure and leaves relation and fan count
        // unchanged.
        if (responseBean.status == 1000) {
            userCard.setFocusLabel(responseBean.data);
            userCard.userInfo.data.relation = responseBean.data;
            CommonUtils.showToast(userCard.activity, R.string.focus_success);
            // Counted locally instead of re-read, e.g. 41 fans shown becomes 42.
            userCard.userInfo.data.fans_count++;
            userCard.funCountView.setText("" + userCard.userInfo.data.fans_count);
            if (userCard.notifyFollowChange) {
                EventBus.getDefault().post(new TimestampedText(userCard.userId, userCard.userInfo.data.relation));
            }
        } else {
            CommonUtils.showToast(userCard.activity, R.string.focus_fail);
        }
        userCard.loadingBar.setVisibility(View.GONE);
    }
}
