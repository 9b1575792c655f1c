/*
 * Stand-in for Glide's OkHttp loader factory (obfuscated name integration.okhttp3.e): fetches an
 * HTTP body into a file with HttpURLConnection; *.example hosts go where standin.ApiBase.route
 * sends them.
 */
package com.bumptech.glide.integration.okhttp3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class e {
    public void a(String url, File to) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(standin.ApiBase.route(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File part = new File(to.getPath() + ".part");
            to.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(to)) {
                throw new IOException("Cannot write " + to);
            }
        } finally {
            connection.disconnect();
        }
    }
}
