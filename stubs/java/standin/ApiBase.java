/*
 * The one host setting of the stand-ins: when the system property "api.base" is set
 * (e.g. http://127.0.0.1:8123, the API stand-in in stubs/server), any URL on a *.example host
 * is sent there instead, keeping its path and query. Other URLs are left as they are.
 */
package standin;

import java.net.URI;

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
}
