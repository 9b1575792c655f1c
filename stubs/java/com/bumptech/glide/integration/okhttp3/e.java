/*
 * Stand-in for Glide's OkHttp loader factory (obfuscated name integration.okhttp3.e): fetches an
 * HTTP body into a file with HttpURLConnection; *.example hosts go where standin.ApiBase.route
 * sends them.
 */
package com.bumptech.glide.integration.okhttp3;

import java.io.File;
import java.io.IOException;

public class e {
    public void a(String url, File to) throws IOException {
        standin.ApiBase.download(url, to);
    }
}
