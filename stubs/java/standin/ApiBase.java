/*
 * The one host setting of the stand-ins: when the system property "api.base" is set
 * (e.g. http://127.0.0.1:8123, the API stand-in in stubs/server), any URL on a *.example host
 * is sent there instead, keeping its path and query. Other URLs are left as they are.
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public final class ApiBase {
    private ApiBase() {
    }

    public static String route(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        try {
            URI uri = URI.create(url.trim().replace(" ", "%20"));
            String host = uri.getHost();
            if (host == null || !host.endsWith(".example")) {
                return url;
            }
            String rest = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                rest += "?" + uri.getRawQuery();
            }
            return base.replaceAll("/+$", "") + rest;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    /** Opens a connection to the URL, routed as above, with 15 s to connect and readTimeout ms to read. */
    public static HttpURLConnection open(String url, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(readTimeout);
        return connection;
    }

    /** Fetches the body of a 2xx answer into the file, through a .part file so it is whole or absent. */
    public static void download(String url, File to) throws IOException {
        HttpURLConnection connection = open(url, 30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            File part = new File(to.getPath() + ".part");
            to.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                in.transferTo(out);
            }
            if (!part.renameTo(to)) {
                throw new IOException("Cannot write " + to);
            }
        } finally {
            connection.disconnect();
        }
    }
}
