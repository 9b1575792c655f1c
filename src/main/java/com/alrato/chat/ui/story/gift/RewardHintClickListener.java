/*
 * Click handler shared by RewardHintDialog's close icon and follow button. Any view other than the
 * follow button just closes the dialog. On the follow button, a logged-out user gets a login hint
 * and the dialog closes. For a logged-in user, it lazily creates the dialog's FollowAndFanListUnit
 * and sends a follow request for the host uid, which FollowCallback answers.
 */
package com.alrato.chat.ui.story.gift;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.util.LoginUtil;

final class RewardHintClickListener implements View.OnClickListener {
    final RewardHintDialog dialog;

    RewardHintClickListener(RewardHintDialog rewardhintdialog) {
        dialog = rewardhintdialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == dialog.followButton) {
            if (!LoginUtil.isLoggedIn(dialog.activity)){
                LoginUtil.showLoginHint(dialog.activity,dialog.activity.getString(R.string.pleaseLogin));
                dialog.dismiss();
                return;
            }

            // With no host set, the click does nothing and the dialog stays open.
            if (dialog.hostInfo != null) {
                // 关注
                if (dialog.followRequester == null) {
                    dialog.followRequester = new FollowAndFanListUnit(dialog.activity);
                }
                dialog.followRequester.follow(String.valueOf(dialog.hostInfo.uid), new FollowCallback(dialog));
            }
        } else {
            dialog.dismiss();
        }
    }
}
