/*
 * Numeric keys for the profile, session, device and clock entries of UserInfoTable, numbered on
 * from the id and token keys.
 */
package com.alrato.chat.storage;

/**
 * UserInfoTable 的键。1 为用户 id，2 为 token（UserInfoStore 直接使用）。
 */
public final class UserInfoKeys {
    public static final int NICKNAME = 3;
    public static final int AVATAR = 4;
    public static final int SESSION_KEY = 5;
    public static final int DEVICE_ID = 6;
    public static final int SERVER_TIME = 7;
    public static final int LOCAL_TIME = 8;
}
