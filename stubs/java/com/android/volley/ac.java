/*
 * Stand-in for Volley's VolleyError under its obfuscated name `ac` (what the error listeners `w`
 * receive): a failed connection, an HTTP error status or an answer that could not be parsed.
 */
package com.android.volley;

public class ac extends VolleyError {
    public ac(String message) {
        super(message);
    }

    public ac(Throwable cause) {
        super(cause);
    }
}
