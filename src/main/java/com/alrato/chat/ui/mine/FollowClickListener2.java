/*
 * Handles taps on a recommended author's follow button. A logged-out user is asked to log in.
 * Otherwise it posts a FollowActionEvent, shows the row's spinner and sends an unfollow or follow
 * request, chosen from the bean's current follow_status. FollowCancelListener or FollowListener
 * then update the bean and redraw the row.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.holder.FollowActionEvent;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.RecommendAuthorBean;
import com.alrato.chat.util.LoginUtil;
import de.greenrobot.event.EventBus;

final class FollowClickListener2 implements View.OnClickListener {
    final RecommendViewHolder holder;
    final RecommendAuthorBean bean;

    FollowClickListener2(RecommendViewHolder holder, RecommendAuthorBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        if (!LoginUtil.isLoggedIn(this.holder.activity.appContext)) {
            LoginUtil.promptLogin(this.holder.activity.activity, this.holder.activity.activity.getString
                    (R.string.login_first));
            return;
        }
        EventBus.getDefault().post(new FollowActionEvent());
        this.holder.progress.setVisibility(View.VISIBLE);
        // The current status picks the request, so it must stay in step with the server; the
        // response listeners keep it so.
        if (HostInfoBean.hasFollowed(this.bean.follow_status)) {
            this.holder.activity.adapterHolder.unfollow("" + this.bean.uid, new FollowCancelListener(this));
        } else {
            this.holder.activity.adapterHolder.follow("" + this.bean.uid, new FollowListener(this));
        }
    }
}
