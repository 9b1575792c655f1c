/*
 * Receives the result of saving one profile field through MinePresenter.updateUserInfo. On success
 * it stores the value in UserPreferences and posts a ValueHolder with the field name on the
 * EventBus. On failure it puts the stored value back on the matching view element and shows the
 * server's message or a network error.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.R;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.mine.account.UpdateSettingListener;
import com.alrato.chat.util.CommonUtils;
import de.greenrobot.event.EventBus;

final class ModifyInfoCallback implements UpdateSettingListener {
    final MinePresenter owner;
    final String field;
    final String value;

    ModifyInfoCallback(MinePresenter owner, String field, String value) {
        this.owner = owner;
        this.field = field;
        this.value = value;
    }

    @Override
    public void onSuccess() {
        this.owner.view.hideLoading();
        this.owner.view.showToast(this.owner.context.getString(R.string.modify_success));
        // Only these six field names are stored; any other name is still toasted as a success and
        // posted on the event bus.
        if (this.field.equals("avatar")) {
            UserPreferences.getInstance().setAvatar(this.value);
        } else if (this.field.equals("nick_name")) {
            UserPreferences.getInstance().setNickName(this.value);
        } else if (this.field.equals("gender")) {
            UserPreferences.getInstance().setGender(this.value);
        } else if (this.field.equals("birthday")) {
            UserPreferences.getInstance().setBirthday(this.value);
        } else if (this.field.equals("address")) {
            UserPreferences.getInstance().setAddress(this.value);
        } else if (this.field.equals("sign")) {
            UserPreferences.getInstance().setSign(this.value);
        }
        this.owner.view.hideLoading();
        EventBus.getDefault().post(new ValueHolder(this.field));
    }

    @Override
    public void onFailure(RespStatusResultBean result) {
        if (this.field.equals("avatar")) {
            // Failure redraws each field from UserPreferences, which this callback writes only on
            // success; e.g. a rejected nick_name shows the previous stored nick name again. The
            // avatar differs when it comes from AvatarUploadTask, which stores the URL before this
            // save starts.
            this.owner.view.showError(UserPreferences.getInstance().getAvatarOrDefault());
        } else if (this.field.equals("nick_name")) {
            this.owner.view.showTitle(UserPreferences.getInstance().getNickName());
        } else if (this.field.equals("gender")) {
            this.owner.view.showSubtitle(UserPreferences.getInstance().getGenderText(this.owner.context));
        } else if (this.field.equals("birthday")) {
            this.owner.view.showButtonText(UserPreferences.getInstance().getBirthday());
        } else if (this.field.equals("address")) {
            this.owner.view.showImage(UserPreferences.getInstance().getAddress());
        } else if (this.field.equals("sign")) {
            this.owner.view.showHint(UserPreferences.getInstance().getSign());
        }
        this.owner.view.hideLoading();
        // A null result gets the generic network error text; otherwise the server's desc is shown
        // as given.
        if (result != null) {
            CommonUtils.showToastText(this.owner.context, result.desc);
        } else {
            CommonUtils.showToast(this.owner.context, R.string.net_error);
        }
    }
}
