/*
 * Receives the profile fetched by UserStoryPresenter. Success binds it on the page and stores it
 * in presenter.userInfo; failure shows a network toast.
 */
package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.R;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.ui.mine.account.UserInfoListener;
import com.alrato.chat.util.CommonUtils;

final class UserInfoLoadListener implements UserInfoListener {
    final UserStoryPresenter presenter;

    UserInfoLoadListener(UserStoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure() {
        CommonUtils.showToast(presenter.activity, R.string.net_error);
        // A failure after an earlier successful load reports the same stage as success.
        if (presenter.userInfo != null) {
            presenter.pageListener.onProgress(3);
        } else {
            presenter.pageListener.onProgress(2);
        }
    }

    @Override
    public final void onSuccess(UserInfoResponseBean result) {
        presenter.pageListener.onUserInfoLoaded(result);
        // Checked before the assignment below, so onStart fires only for the first profile, not on
        // later refreshes.
        if (presenter.userInfo == null) {
            presenter.pageListener.onStart();
        }
        presenter.userInfo = result;
        presenter.pageListener.onProgress(3);
    }
}
