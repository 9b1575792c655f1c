package com.alrato.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.model.result.LoginResponseBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import de.greenrobot.event.EventBus;

/**
 * 登录状态：保存的用户 id 和 token 都不为空时为已登录。未登录时的各种提示都打开短信登录页。
 */
public final class LoginUtil {

    public static boolean isLoggedIn(Context context) {
        UserInfoStore store = UserInfoStore.getInstance(context);
        return !TextUtils.isEmpty(store.getUserId()) && !TextUtils.isEmpty(store.getToken());
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /**
     * Returns true when logged in; otherwise opens the login screen and returns false.
     */
    public static boolean checkLogin(Activity activity) {
        if (isLoggedIn(activity)) return true;
        promptLogin(activity, "");
        return false;
    }

    /**
     * Opens SmsLoginActivity, which shows msg as a toast when it is not empty.
     */
    public static void promptLogin(Activity activity, String msg) {
        Intent intent = new Intent(activity, SmsLoginActivity.class);
        intent.putExtra("msg", msg);
        activity.startActivity(intent);
    }

    public static void showLoginPrompt(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void showLoginHint(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void showLoginTip(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void showLoginToast(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void requestLogin(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void gotoLogin(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void toLogin(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    public static void startLogin(Activity activity, String msg) {
        promptLogin(activity, msg);
    }

    /**
     * Stores the user id and the auth token of a successful login.
     */
    public static void saveLoginInfo(Context context, LoginResponseBean.LoginBean data) {
        UserInfoStore store = UserInfoStore.getInstance(context);
        store.setUserId(data.user.uid);
        store.setToken(data.auth_token);
    }

    public static void saveLoginData(Context context, LoginResponseBean.LoginBean data) {
        saveLoginInfo(context, data);
    }

    /**
     * Clears the stored user and the account preferences. With notify, a disabled EnabledFlag tells
     * the screens that the user logged out.
     */
    public static void logout(Context context, boolean notify) {
        UserInfoStore.getInstance(context).clearAll();
        UserPreferences.getInstance().clear();
        if (notify) {
            EventBus.getDefault().post(new EnabledFlag(false));
        }
    }

    /**
     * false logs the user out (the login has expired); true changes nothing, a login is stored by
     * saveLoginInfo.
     */
    public static void setLogin(Context context, boolean loggedIn) {
        if (!loggedIn) {
            logout(context, true);
        }
    }
}
