/*
 * Stand-in for a Volley listener (obfuscated `a.b_2`) that gets the answer body as text on the
 * main thread.
 */
package com.android.volley.a;

public interface b_2 {
    void a(String response);
}
