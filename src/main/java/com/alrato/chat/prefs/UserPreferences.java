/*
 * Caches the signed-in user's profile, VIP state and session flags in the "AccountInfo"
 * preferences file through one lazily created instance. saveUserInfo copies a server user-info
 * response field by field, while small setters update single keys. Every write applies immediately
 * through one shared Editor. Reads default to an empty string, 0 or false, and getVipStatus also
 * clears a stale VIP state when it reads one.
 */
package com.alrato.chat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.util.ELog;

/**
 * 存放用户信息有关的偏好
 */
public final class UserPreferences {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static UserPreferences instance;
    private final String hasLoginNimKey = "has_login_nim";
    private final String goingOnRoomKey = "GoingOnRoom";
    private final String groundEndTimeKey = "GroundEndTime";
    private final String vipStatusKey = "VipStatus";
    private final String vipStatusExpireTimeKey = "VipStatusExpireTime";
    private final String sign4ImgKey = "Sign4Img";
    private final String sign4AudioKey = "Sign4Audio";
    private final String sign4VideoKey = "Sign4Video";
    private final String loginTypeKey = "LoginType";

    private UserPreferences(Context context) {
        // On Honeycomb and later the file is opened with MODE_MULTI_PROCESS, so writes from other
        // processes are reloaded; older systems use private mode.
        prefs = context.getSharedPreferences("AccountInfo", Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Built from BiBiApplication's context, so callers pass none.
     */
    public static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences(BiBiApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Each helper applies its single put at once, so saveUserInfo issues one apply per field
     * rather than one batch.
     */
    private void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    private void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }


    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * Missing keys read as "", 0 or 0L, so an unset field cannot be told apart from a stored empty
     * or zero value.
     */
    private String readString(String key) {
        return prefs.getString(key, "");
    }

    private int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    private long readLong(String key) {
        return prefs.getLong(key, 0L);
    }


    /**
     * "M":男
     * "F":女
     */
    public final String getGenderText(Context context) {
        // Only "F" and "M" map to localized text; any other stored value, or none, yields an empty
        // string.
        String gender = readString("gender");
        String result;
        if ("F".equals(gender)) {
            result = context.getString(R.string.female);
        } else if ("M".equals(gender)) {
            result = context.getString(R.string.male);
        } else {
            result = "";
        }
        return result;
    }

    public final void setVipStatus(int vip) {
        putInt(vipStatusKey, vip);
    }

    /**
     * saveUserInfo writes the same key, so whichever call ran last holds.
     */
    public final void setRank(long rank) {
        putLong("rank", rank);
    }

    /**
     * response.data must be non-null; each listed field overwrites its stored value.
     */
    public final void saveUserInfo(UserInfoResponseBean response) {

        putInt("level", response.data.level);
        putString("address", response.data.address);
        putString("birthday", response.data.birthday);
        putString("gender", response.data.gender);
        putString("sign", response.data.sign);
        putString("nick_name", response.data.nick_name);
        putString("avatar", response.data.avatar);
        putString("mobile", response.data.mobile);
        putLong("fans_count", response.data.fans_count);
        putLong("follow_count", response.data.follow_count);
        putLong("rank", response.data.rank);
        putBoolean("recommend_user", response.data.recommend_user);
        putBoolean("create_live_story", response.data.create_live_story);
        putString("user_nickname_fix_count", response.data.user_nickname_fix_count);

        // VIP state comes only from membership: a valid one stores status 1 with its end_time,
        // while an invalid or absent one stores status 0 and expiry 0.
        if (response.data.membership != null) {
            if (response.data.membership.valid) {
                // retain valid vip user
                putInt(vipStatusKey, 1);
                putLong(vipStatusExpireTimeKey, response.data.membership.end_time);
            } else {
                putInt(vipStatusKey, 0);
                putLong(vipStatusExpireTimeKey, 0L);
            }
        } else {
            // not vip user
            putInt(vipStatusKey, 0);
            putLong(vipStatusExpireTimeKey, 0L);
        }
    }

    public final void setAddress(String address) {
        putString("address", address);
    }

    public final void setHasLoginNim(boolean has) {
        editor.putBoolean(hasLoginNimKey, has);
        editor.apply();
    }

    public final int getLevel() {
        return readInt("level");
    }

    /**
     * Entering a room also zeroes GroundEndTime in the same apply, so an old end time does not
     * outlast the room change.
     */
    public final void setGoingOnRoom(long id) {
        editor.putLong(goingOnRoomKey, id);
        editor.putLong(groundEndTimeKey, 0L);
        editor.apply();
    }

    public final void setBirthday(String birthday) {
        putString("birthday", birthday);
    }

    public final String getAddress() {
        return readString("address");
    }

    public final void setVipExpireTime(long end_time) {
        putLong(vipStatusExpireTimeKey, end_time);
    }

    public final void setGender(String gender) {
        putString("gender", gender);
    }

    public final String getBirthday() {
        return readString("birthday");
    }

    public final void setSign(String sign) {
        putString("sign", sign);
    }

    public final String getGender() {
        return readString("gender");
    }

    public final void setNickName(String nick) {
        putString("nick_name", nick);
    }

    public final String getSign() {
        return readString("sign");
    }

    public final void setInputMobile(String inputMobile) {
        putString("input_mobile", inputMobile);
    }

    public final String getNickName() {
        return readString("nick_name");
    }

    public final void setAvatar(String avatar) {
        putString("avatar", avatar);
    }

    public final String getMobile() {
        String mobile = readString("mobile");
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    //设置登陆方式
    public final void setLoginType(String loginType){
        editor.putString(loginTypeKey, loginType);
        editor.apply();
    }

    public final String getInputMobile() {
        String mobile = readString("input_mobile");
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public final long getFansCount() {
        return readLong("fans_count");
    }

    public final long getFollowCount() {
        return readLong("follow_count");
    }

    public final long getRank() {
        return readLong("rank");
    }

    public final boolean isCreateLiveStory() {
        return prefs.getBoolean("create_live_story", false);
    }

    public final String getNicknameFixCount() {
        return readString("user_nickname_fix_count");
    }

    public final String getAvatarOrDefault() {
        String avatar = readString("avatar");
        return TextUtils.isEmpty(avatar) ? "drawable://2130837698" : avatar;
    }

    public final boolean isHasLoginNim() {
        return prefs.getBoolean(hasLoginNimKey, false);
    }

    /**
     * 0 means no room is recorded, since that is the read default.
     */
    public final long getGoingOnRoom() {
        return prefs.getLong(goingOnRoomKey, 0L);
    }

    /**
     * Goes through getVipStatus, so a check can also clear an expired VIP state.
     */
    public final boolean isVip() {
        return getVipStatus() == 1;
    }

    public final int getVipStatus() {
        int vipStatus = readInt(vipStatusKey);
        // The expiry is compared with System.currentTimeMillis, so it must be in epoch
        // milliseconds. Example: status 1 with expiry 1000 against a later clock resets both keys
        // to 0 and returns 0; status 0 is returned without checking expiry.
        if (vipStatus == 1 && readLong(vipStatusExpireTimeKey) < System.currentTimeMillis()) {
            ELog.e("会员已经过期  自动清除状态");
            putInt(vipStatusKey, 0);
            putLong(vipStatusExpireTimeKey, 0L);
            vipStatus = 0;
        }
        return vipStatus;
    }

    /**
     * Returns 0 for a non-VIP user or after getVipStatus has expired the state.
     */
    public final long getVipExpireTime() {
        return readLong(vipStatusExpireTimeKey);
    }

    public final String getSign4Img() {
        return readString(sign4ImgKey);
    }

    public final String getSign4Audio() {
        return readString(sign4AudioKey);
    }

    public final String getSign4Video() {
        return readString(sign4VideoKey);
    }

    public final String getLoginType(){
        return prefs.getString(loginTypeKey, "PHONE");
    }

    /**
     * Wipes the whole AccountInfo file, VIP state and the hasLoginNim flag included.
     */
    public final void clear() {
        editor.clear();
        editor.apply();
    }
}
