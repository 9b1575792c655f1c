/*
 * Stand-in for Volley's VolleyError (real name), the error a request hands to its error listener.
 * The app also names it by its obfuscated name `ac`, which extends this class.
 */
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
