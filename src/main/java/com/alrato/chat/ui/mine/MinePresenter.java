/*
 * Connects the profile screen's view to an AccountPresenter for avatar upload, saving one profile
 * field at a time and binding WeiXin or QQ accounts. AvatarUploadTask calls back into
 * updateUserInfo with the uploaded URL. Each field save reports to a new ModifyInfoCallback, and
 * binding results go to the one BindCallback set in the constructor.
 */
package com.alrato.chat.ui.mine;

import android.content.Context;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.account.AccountPresenter;
import com.alrato.chat.util.TaskExecutor;

import java.util.HashMap;

public final class MinePresenter {
    EFragmentActivity activity;
    Context context;
    LoadingView2 view;
    private AccountPresenter api;
    /**
     * Field initialisers run before the constructor body, so the callback exists when
     * setBindListener is called.
     */
    private ErrorCallback callback = new BindCallback(this);

    public MinePresenter(EFragmentActivity activity, LoadingView2 view) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.view = view;

        this.api = new AccountPresenter();
        this.api.setBindListener(callback);
    }

    public final void uploadAvatar(String path) {
        this.view.showLoading();
        this.view.showError("file:///" + path);
        TaskExecutor.executeTask(new AvatarUploadTask(this, path));
    }

    public final void updateUserInfo(String field, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(field, value);
        this.api.updateUserSetting(this.context, params, new ModifyInfoCallback(this, field, value));
    }

    public final void bindWechat() {
        String[] tokens = ThirdPartyPreferences.getInstance(this.context).getWechatCredentials();
        String[] ids = ThirdPartyPreferences.getInstance(this.context).getWechatUserInfo();
        // Each credentials array must hold at least two entries and each user info array three, or
        // the indexing throws.
        this.api.bindThirdAccount(this.context, "WeiXin", tokens[0], tokens[1], ids[0], ids[1], ids[2]);
    }

    public final void bindQq() {
        String[] tokens = ThirdPartyPreferences.getInstance(this.context).getQqCredentials();
        String[] ids = ThirdPartyPreferences.getInstance(this.context).getQqUserInfo();
        this.api.bindThirdAccount(this.context, "QQ", tokens[0], tokens[1], ids[0], ids[1], ids[2]);
    }
}
