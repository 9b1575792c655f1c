/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which talks to the QQ app:
 * it signs nobody in and shares nothing; each request reports cancel to its listener.
 */
package com.tencent.connect.auth;

import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

/** The sign-in of a Tencent instance; nobody is ever signed in, so it holds nothing. */
public class QQToken {

    /** What every request gets: the user did not go through with it. Runs on the main looper. */
    public static void reportCancel(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
