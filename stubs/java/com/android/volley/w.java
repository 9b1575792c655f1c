/*
 * Stand-in for Volley's Response.ErrorListener (obfuscated `w`): gets the error on the main thread.
 */
package com.android.volley;

public interface w {
    void a(ac error);
}
