package com.alrato.chat.ui.mine;

import com.alrato.chat.ui.base.dialog.InputCallback;

/**
 * Sends the signature typed in the signature row's InputDialog as its own settings request.
 */
final class SignCallback implements InputCallback {
    final PersonalCenterActivity activity;

    SignCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInputConfirmed(String inputString) {
        activity.signatureView.setText(inputString);
        activity.showLoading();
        activity.presenter.updateUserInfo("sign", inputString);
    }
}
