/*
 * Keeps the current user's values (id, token, nickname, avatar, session key, two time stamps) and
 * a device id in UserInfoTable, one row per integer key. Getters turn a missing value into an
 * empty string, 0 or -1. Every value except the device id is written and read with isEnc true.
 * getInstance builds the single instance on first use and, on any call where no device id is
 * stored yet, creates and saves one.
 */
package com.alrato.chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

/**
 * 保存当前用户信息到数据库
 */
public final class UserInfoStore {

    private static UserInfoStore instance = null;
    private Context appContext;
    private UserInfoTable userInfoTable = null;

    private UserInfoStore(Context context) {
        // Keeping the application context means a short-lived context passed by the caller is not
        // retained.
        appContext = context.getApplicationContext();
        userInfoTable = UserInfoTable.getInstance();
    }

    public static UserInfoStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new UserInfoStore(ctx);
        }
        // Checked on every call, so a device id is generated once and then reused while it stays
        // stored.
        if (TextUtils.isEmpty(instance.getDeviceId2())) {
            String deviceId;
            String model = Build.MODEL; // 手机型号
            try {
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                // Any exception here, such as a missing phone permission, leaves deviceId empty so
                // the random fallback runs.
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
                deviceId = "";
            }
            // The fallback is "01" followed by 13 random digits, 15 characters in all, e.g.
            // 011234567890123.
            if (TextUtils.isEmpty(deviceId)) {
                Random rand = new Random();
                deviceId = "01";
                for (int i = 0; i < 13; i++) {
                    deviceId += rand.nextInt(10);
                }
            }
            // Spaces are stripped from the model, so model "X 10" with id 0112 gives "X100112".
            String deviceId2 = model.replace(" ", "") + deviceId;
            // Saved with isEnc false, matching getDeviceId2, which reads it the same way.
            instance.userInfoTable.saveValue(instance.appContext, UserInfoKeys.DEVICE_ID, deviceId2, false);
        }
        return instance;
    }

    public final void setUserId(String uid) {
        // Key 1 holds the user id; getUserId, getUserIdAsLong, getEncryptedUserId and clearAll all
        // use the same key.
        userInfoTable.saveValue(appContext, 1, uid, true);
    }

    public final String getUserId() {
        String uid = userInfoTable.loadValue(appContext, 1, true);
        if (TextUtils.isEmpty(uid)) return "";
        return uid;
    }

    public final long getUserIdAsLong() {
        String uid = userInfoTable.loadValue(appContext, 1, true);
        if (TextUtils.isEmpty(uid)) return -1;
        // Expects the stored id to be a decimal number; other text makes Long.valueOf throw
        // NumberFormatException.
        return Long.valueOf(uid);
    }

    public final String getEncryptedUserId() {
        String uid = userInfoTable.loadValue(appContext, 1, true);
        if (TextUtils.isEmpty(uid)) return "";
        // The value read back through loadValue is passed through encryptValue again before it is
        // returned.
        return userInfoTable.encryptValue(appContext, uid);
    }

    public final void setNickname(String nickname) {
        userInfoTable.saveValue(appContext, UserInfoKeys.NICKNAME, nickname, true);
    }

    public final String getNickname() {
        String ret = userInfoTable.loadValue(appContext, UserInfoKeys.NICKNAME, true);
        if (ret == null) ret = "";
        return ret;
    }

    public final void setAvatar(String avatar) {
        userInfoTable.saveValue(appContext, UserInfoKeys.AVATAR, avatar, true);
    }

    public final String getAvatar() {
        String avatar = userInfoTable.loadValue(appContext, UserInfoKeys.AVATAR, true);
        if (avatar == null) avatar = "";
        return avatar;
    }

    public final void setToken(String token) {
        // Key 2 holds the token; clearAll blanks it together with key 1.
        userInfoTable.saveValue(appContext, 2, token, true);
    }

    public final String getToken() {
        String token = userInfoTable.loadValue(appContext, 2, true);
        if (token == null) token = "";
        return token;
    }

    public final void setSessionKey(String sessionKey) {
        userInfoTable.saveValue(appContext, UserInfoKeys.SESSION_KEY, sessionKey, true);
    }

    public final String getSessionKey() {
        String ret = userInfoTable.loadValue(appContext, UserInfoKeys.SESSION_KEY, true);
        if (ret == null) ret = "";
        return ret;
    }

    public final String getDeviceId2() {
        String deviceId2 = userInfoTable.loadValue(appContext, UserInfoKeys.DEVICE_ID, false);
        if (deviceId2 == null) deviceId2 = "";
        return deviceId2;
    }

    public final void setServerTime(long serverTime) {
        userInfoTable.saveValue(appContext, UserInfoKeys.SERVER_TIME, String.valueOf(serverTime), true);
    }

    public final long getServerTime() {
        long seconds = 0L;
        String stime = userInfoTable.loadValue(appContext, UserInfoKeys.SERVER_TIME, true);
        if (stime != null) {
            try {
                // Text that does not parse as a long is ignored and 0 is returned, the same as
                // when nothing is stored.
                seconds = Long.valueOf(stime);
            } catch (Exception e) {
            }
        }
        return seconds;
    }

    public final void setLocalTime(long localTime) {
        userInfoTable.saveValue(appContext, UserInfoKeys.LOCAL_TIME, String.valueOf(localTime), true);
    }

    public final long getLocalTime() {
        long seconds = 0L;
        String stime = userInfoTable.loadValue(appContext, UserInfoKeys.LOCAL_TIME, true);
        if (stime != null) {
            try {
                // Same parsing rule as getServerTime: unparseable or missing text gives 0.
                seconds = Long.valueOf(stime);
            } catch (Exception e) {
            }
        }
        return seconds;
    }

    /**
     * Blanks keys 1, 2, SERVER_TIME and LOCAL_TIME in one transaction; nickname, avatar, session
     * key and device id are kept.
     */
    public final void clearAll() {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        try {
            db.beginTransaction();
            userInfoTable.saveValue(appContext, 1, "", true);
            userInfoTable.saveValue(appContext, 2, "", true);
            userInfoTable.saveValue(appContext, UserInfoKeys.SERVER_TIME, "", true);
            userInfoTable.saveValue(appContext, UserInfoKeys.LOCAL_TIME, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Marked successful in finally, so writes made before an exception are still
                // committed rather than rolled back.
                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
