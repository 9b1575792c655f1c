/*
 * Stand-in for a Volley success listener (obfuscated `a.d`) that gets the parsed answer on the
 * network thread, right after parsing and before the main-thread listener `x` sees it.
 */
package com.android.volley.a;

public interface d {
    void a(Object result);
}
