/*
 * Sends one local file to the upload endpoint as a hand-built multipart/form-data POST over
 * HttpURLConnection. The body has two parts: a text field named type and the file. The headers are
 * set before the body stream is opened. The file is streamed in 8 KB chunks. Only an HTTP 200
 * answer is read back and parsed as JSON. The connection is disconnected on every path that opened
 * it.
 */
package com.alrato.chat.util;

import android.content.Context;

import com.alrato.chat.net2.HttpManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import standin.ApiBase;

/**
 * 上传本地文件（头像、封面、背景、音频），在调用线程上同步执行（须在后台线程调用）。
 * 返回服务器的应答 {"status":1000,"desc":"...","url":"..."}，文件不存在、网络或服务器出错时返回 null。
 */
public class FileUploader {

    /**
     * The address is passed through ApiBase.route before use, so the URL actually opened is
     * whatever that call returns.
     */
    private static final String UPLOAD_URL = "http://api.service.example/bbc/api/rest/user/upload";
    /**
     * Opens each part and, with two trailing dashes, closes the body; it must match the boundary
     * named in the Content-Type header.
     */
    private static final String BOUNDARY = "----BiBiUpload7d4a6d158c9";

    private final Context context;

    public FileUploader(Context context) {
        // Only the application context is kept, so an activity passed in is not retained by the
        // uploader.
        this.context = context.getApplicationContext();
    }

    public JSONObject upload(String path, int type) {
        File file = path == null ? null : new File(path);
        // A null path, a missing file or a directory returns null before any network work starts.
        if (file == null || !file.isFile()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ApiBase.route(UPLOAD_URL)).openConnection();
            // 15 s to connect and 30 s between reads; a timeout is caught below and returns null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // The system http.agent value, or an empty string, followed by the app's own agent
            // text.
            connection.setRequestProperty("User-Agent", System.getProperty("http.agent", "") + HttpManager.buildUserAgent(context));
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Guessed from the file extension; when nothing matches, the part is labelled
            // application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                // The headers of both parts go out in one write: the type field and its value,
                // then the file part's headers ending in a blank line, after which the raw file
                // bytes follow directly.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type + "\r\n"
                        + "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + (mime == null ? "application/octet-stream" : mime) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // A CRLF ends the file data, then the boundary with two trailing dashes ends the
                // whole body.
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode sends the request and waits for the status; any status other than
            // 200 yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            // The whole answer is buffered and decoded as UTF-8; text that is not a JSON object
            // throws and ends in the catch with null.
            return new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs after success, after failure and after the early return on a non-200
                // status.
                connection.disconnect();
            }
        }
    }
}
