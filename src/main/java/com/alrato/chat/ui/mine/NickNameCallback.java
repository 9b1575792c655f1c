package com.alrato.chat.ui.mine;

import com.alrato.chat.ui.base.dialog.InputCallback;

/**
 * Sends the nickname typed in the nick row's InputDialog as its own settings request.
 */
final class NickNameCallback implements InputCallback {
    final PersonalCenterActivity activity;

    NickNameCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputConfirmed(String inputString) {
        activity.nickView.setText(inputString);
        activity.showLoading();
        activity.presenter.updateUserInfo("nick_name", inputString);
    }
}
