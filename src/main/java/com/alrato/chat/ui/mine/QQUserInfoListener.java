/*
 * Parses the QQ profile reply and maps QQ's Chinese gender words to M or F. It then saves
 * nickname, avatar and gender and asks the presenter to bind QQ. A cancel or an error only closes
 * the loading dialog.
 */
package com.alrato.chat.ui.mine;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.QQUserInfoBean;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stores the QQ profile, then binds the QQ account to the logged-in user.
 */
final class QQUserInfoListener implements IUiListener {
    final PersonalCenterActivity activity;

    QQUserInfoListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        activity.hideLoading();
    }

    @Override
    public final void onComplete(Object response) {
        QQUserInfoBean userInfo = JSON.parseObject(response.toString(), QQUserInfoBean.class);
        // Any other value, null included, is stored as QQ sent it.
        if ("男".equals(userInfo.gender)) {
            userInfo.gender = "M";
        } else if ("女".equals(userInfo.gender)) {
            userInfo.gender = "F";
        }
        ThirdPartyPreferences.getInstance(activity.appContext).setQqUserInfo(userInfo.nickname, userInfo.figureurl_qq_2, userInfo.gender);
        activity.presenter.bindQq();
    }

    @Override
    public final void onError(UiError uiError) {
        activity.hideLoading();
    }
}
