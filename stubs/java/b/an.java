/*
 * Stand-in for OkHttp's client (obfuscated `b.an`): `a(request)` makes a call, `b()` runs it on the
 * calling thread with HttpURLConnection (URL through standin.ApiBase.route), `h()` is the answer
 * body and `e()` its text.
 */
package b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import standin.ApiBase;

public final class an {
    public Call a(av request) {
        return new Call(request);
    }

    /** One call of a request. */
    public static final class Call {
        private final av request;

        Call(av request) {
            this.request = request;
        }

        /** Executes the request; an HTTP error status still gives its answer, as OkHttp does. */
        public Response b() throws IOException {
            HttpURLConnection connection = ApiBase.open(request.url, 15000);
            try {
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                if (in != null) {
                    try (InputStream input = in) {
                        input.transferTo(bytes);
                    }
                }
                return new Response(new Body(bytes.toByteArray()));
            } finally {
                connection.disconnect();
            }
        }
    }

    /** The answer of a call. */
    public static final class Response {
        private final Body body;

        Response(Body body) {
            this.body = body;
        }

        public Body h() {
            return body;
        }
    }

    /** The answer body. */
    public static final class Body {
        private final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public String e() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
