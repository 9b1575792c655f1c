/*
 * Holds static session values for the whole process: an account also passed to NimUIKit, a
 * nickname, a note and a timeout value.
 */
package com.alrato.chat.storage;

import android.text.TextUtils;

import com.alrato.chat.uikit.NimUIKit;

public final class SessionConfig {
    private static String account;
    private static String note = "";
    /**
     * The default is 20000. reset restores it and clears note, but leaves account and nickName.
     */
    private static int timeout = 20000;
    private static String nickName;

    public static String getNote() {
        return note;
    }

    public static int getSource() {
        return timeout;
    }

    public static void setTimeoutAndNote(int timeoutMillis, String note) {
        timeout = timeoutMillis;
        // A null or empty note is stored as an empty string, so getNote never returns null.
        SessionConfig.note = TextUtils.isEmpty(note) ? "" : note;
    }

    public static void setAccount(String accid) {
        account = accid;
        // Also passes the account to NimUIKit, so both hold the same value.
        NimUIKit.setAccount(accid);
    }

    public static void setNickName(String nickName) {
        SessionConfig.nickName = nickName;
    }

    public static void reset() {
        timeout = 20000;
        note = "";
    }
}
