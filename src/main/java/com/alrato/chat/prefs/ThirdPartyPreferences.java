/*
 * Persists third-party account data in the "ThirdCooper" preferences file: bind flags, open ids,
 * union ids, access tokens and profile fields for WeChat and QQ, plus a separate withdraw set of
 * WeChat keys. One process-wide instance keeps a single Editor. Every setter applies its puts at
 * once, and every getter falls back to an empty string or false when a key is missing.
 */
package com.alrato.chat.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class ThirdPartyPreferences {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String prefsName = "ThirdCooper";
    private static ThirdPartyPreferences instance;
    private Context context;

    /**
     * Keeping the application context stops the singleton from holding an activity; the editor is
     * created once and reused by every setter.
     */
    private ThirdPartyPreferences(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first caller's context builds the instance; contexts passed later are ignored.
     */
    public static ThirdPartyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ThirdPartyPreferences(context);
        }
        return instance;
    }

    /**
     * Nothing here sets the flag back to false; only clear removes it.
     */
    public final void markWechatBinded() {
        editor.putBoolean("wechat_binded", true);
        editor.apply();
    }

    /**
     * Shares the wechat_openId key with setWechatCredentials, so whichever call runs last wins.
     */
    public final void setWechatOpenId(String openId) {
        editor.putString("wechat_openId", openId);
        editor.apply();
    }

    /**
     * getQqCredentials reads the token stored here but takes its union id from setQqUnionId, so
     * both calls are needed for a full pair.
     */
    public final void setQqCredentials(String openId, String accessToken) {
        editor.putString("qq_openId", openId);
        editor.putString("qq_acctk", accessToken);
        editor.apply();
    }

    public final void setWechatCredentials(String openId, String unionId, String accessToken) {
        editor.putString("wechat_openId", openId);
        editor.putString("wechat_unionid", unionId);
        editor.putString("wechat_acctk", accessToken);
        editor.apply();
    }

    public final void setQqUnionId(String unionId) {
        editor.putString("qq_unionid", unionId);
        editor.apply();
    }

    /**
     * Written to separate _for_withdraw keys, so it never overwrites the login credentials from
     * setWechatCredentials.
     */
    public final void setWechatWithdrawCredentials(String openId, String unionId, String accessToken) {
        editor.putString("wechat_openId_for_withdraw", openId);
        editor.putString("wechat_unionid_for_withdraw", unionId);
        editor.putString("wechat_acctk_for_withdraw", accessToken);
        editor.apply();
    }

    public final boolean isWechatBinded() {
        return prefs.getBoolean("wechat_binded", false);
    }

    public final void setWechatUserInfo(String username, String avatar, String gender) {
        editor.putString("wechat_username", username);
        editor.putString("wechat_avatar", avatar);
        editor.putString("wechat_gender", gender);
        editor.apply();
    }

    /**
     * Returns {unionId, accessToken}; the open id is read separately through getWechatOpenId.
     */
    public final String[] getWechatCredentials() {
        return new String[]{
                prefs.getString("wechat_unionid", ""),
                prefs.getString("wechat_acctk", "")};
    }

    public final String getWechatUnionId() {
        return prefs.getString("wechat_unionid", "");
    }

    public final void setWechatWithdrawUserInfo(String username, String avatar, String gender) {
        editor.putString("wechat_username_for_withdraw", username);
        editor.putString("wechat_avatar_for_withdraw", avatar);
        editor.putString("wechat_gender_for_withdraw", gender);
        editor.apply();
    }

    public final String getWechatWithdrawUnionId() {
        return prefs.getString("wechat_unionid_for_withdraw", "");
    }

    public final void setQqUserInfo(String nick_name, String avatar, String gender) {
        editor.putString("qq_nick", nick_name);
        editor.putString("qq_avatar", avatar);
        editor.putString("qq_gender", gender);
        editor.apply();
    }

    public final String getWechatWithdrawOpenId() {
        return prefs.getString("wechat_openId_for_withdraw", "");
    }

    public final String getWechatOpenId() {
        return prefs.getString("wechat_openId", "");
    }

    /**
     * Index order is username, avatar, gender, the same order setWechatUserInfo takes; missing
     * values come back empty.
     */
    public final String[] getWechatUserInfo() {
        return new String[]{
                prefs.getString("wechat_username", ""),
                prefs.getString("wechat_avatar", ""),
                prefs.getString("wechat_gender", "")};
    }

    public final String[] getWechatWithdrawUserInfo() {
        return new String[]{
                prefs.getString("wechat_username_for_withdraw", ""),
                prefs.getString("wechat_avatar_for_withdraw", ""),
                prefs.getString("wechat_gender_for_withdraw", "")};
    }

    public final void markQqBinded() {
        editor.putBoolean("qq_binded", true);
        editor.apply();
    }

    public final boolean isQqBinded() {
        return prefs.getBoolean("qq_binded", false);
    }

    /**
     * Order is {unionId, accessToken}; index 0 stays empty until setQqUnionId has run.
     */
    public final String[] getQqCredentials() {
        return new String[]{
                prefs.getString("qq_unionid", ""),
                prefs.getString("qq_acctk", "")};
    }

    public final String[] getQqUserInfo() {
        return new String[]{
                prefs.getString("qq_nick", ""),
                prefs.getString("qq_avatar", ""),
                prefs.getString("qq_gender", "")};
    }

    /**
     * Wipes every key in this file, bind flags and withdraw keys included.
     */
    public final void clear() {
        editor.clear();
        editor.apply();
    }
}
