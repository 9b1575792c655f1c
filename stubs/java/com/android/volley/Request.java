/*
 * Stand-in for Volley's Request under its real name: the app uses Request.Method and takes
 * requests as Request. The work is done by `p`, the obfuscated name of the same class.
 */
package com.android.volley;

public abstract class Request extends p {
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    protected Request(int method, String url, w errorListener) {
        super(method, url, errorListener);
    }
}
