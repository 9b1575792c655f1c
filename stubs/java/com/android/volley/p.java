/*
 * Stand-in for Volley's Request (obfuscated `p`): one HTTP request sent with HttpURLConnection on a
 * background thread. The URL goes through standin.ApiBase.route, so *.example hosts reach the API
 * stand-in when the api.base property is set. The subclass parses the answer on that thread; the
 * result or the error is delivered on the main looper, unless g() cancelled the request first.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.ApiBase;

public abstract class p {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });

    private final int method;
    private final String url;
    private final w errorListener;
    private Object tag;
    private volatile boolean canceled;

    protected p(int method, String url, w errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Cancels the request: neither its answer nor its error is delivered afterwards. */
    public void g() {
        canceled = true;
    }

    public p setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    protected Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** The body sent with POST and PUT, or null for none. */
    protected byte[] getBody() {
        return null;
    }

    protected String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Turns the answer body into the result; runs on the network thread. */
    protected abstract Object parseResponse(String body) throws Exception;

    /** Hands the result on; runs on the main thread. */
    protected abstract void deliverResponse(Object response);

    /** Called on the network thread when the request ends, whatever the outcome. */
    protected void finish() {
    }

    /** Sends the request on a background thread. */
    public p start() {
        NETWORK.execute(this::perform);
        return this;
    }

    private void perform() {
        Object result = null;
        ac error = null;
        try {
            String body = send();
            result = parseResponse(body);
        } catch (ac e) {
            error = e;
        } catch (Exception e) {
            error = new ac(e);
        } finally {
            finish();
        }
        final Object response = result;
        final ac failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (canceled) {
                return;
            }
            if (failure == null) {
                deliverResponse(response);
            } else if (errorListener != null) {
                errorListener.a(failure);
            }
        });
    }

    private String send() throws IOException, ac {
        HttpURLConnection connection = ApiBase.open(url, 15000);
        try {
            connection.setRequestMethod(METHODS[method]);
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = method == Request.Method.POST || method == Request.Method.PUT ? getBody() : null;
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = read(in);
            if (code < 200 || code > 299) {
                throw new ac("HTTP " + code + " " + METHODS[method] + " " + url + ": " + text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
