/*
 * Stand-in for Volley's Response.Listener (obfuscated `x`): gets the parsed answer on the main
 * thread.
 */
package com.android.volley;

public interface x {
    void a(Object response);
}
