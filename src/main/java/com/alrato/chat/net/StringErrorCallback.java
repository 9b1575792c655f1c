/*
 * Abstract receiver that gets an error as plain text through onError.
 */
package com.alrato.chat.net;

public abstract class StringErrorCallback {
    public abstract void onError(String message);
}
