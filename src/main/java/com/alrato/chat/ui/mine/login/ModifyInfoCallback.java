/*
 * Handles the result of saving the new-user profile from LoginInfoActivity. On success it
 * dismisses loading, stores avatarUrl, the passed name and the activity's gender in
 * UserPreferences, posts a ValueHolder on the default EventBus, shows a toast and finishes the
 * activity. On failure it shows the server's desc or a network error and leaves the screen open.
 */
package com.alrato.chat.ui.mine.login;

import com.alrato.chat.R;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.mine.account.UpdateSettingListener;
import com.alrato.chat.util.CommonUtils;

import de.greenrobot.event.EventBus;

final class ModifyInfoCallback implements UpdateSettingListener {
    final LoginInfoActivity activity;

    /**
     * Stored as the nickname on success.
     */
    final String phone;

    ModifyInfoCallback(LoginInfoActivity loginInfoActivity, String num) {
        activity = loginInfoActivity;
        phone = num;
    }

    @Override
    public final void onSuccess() {
        activity.dismissLoading();
        UserPreferences.getInstance().setAvatar(activity.avatarUrl);
        UserPreferences.getInstance().setNickName(phone);
        UserPreferences.getInstance().setGender(activity.gender);
        EventBus.getDefault().post(new ValueHolder());
        CommonUtils.showToast(activity.appContext, R.string.modify_success);
        activity.finish();
    }

    @Override
    public final void onFailure(RespStatusResultBean respStatusResultBean) {
        activity.dismissLoading();
        if (respStatusResultBean != null) {
            CommonUtils.showToastText(activity.appContext, respStatusResultBean.desc);
        } else {
            CommonUtils.showToast(activity.appContext, R.string.net_error);
        }
    }
}
