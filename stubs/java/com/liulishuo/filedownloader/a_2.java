/*
 * Stand-in for FileDownloader's task (obfuscated name a_2): downloads the URL to the path with
 * HttpURLConnection on a background thread (*.example hosts go where standin.ApiBase.route sends
 * them) and tells the listener of progress, completion and errors on the main looper. Pausing
 * stops the transfer and the callbacks.
 */
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public final class a_2 {
    private final String url;
    private String path;
    private x listener;
    private volatile boolean paused;
    private final Handler main = new Handler(Looper.getMainLooper());

    a_2(String url) {
        this.url = url;
    }

    /** setPath(path) */
    public a_2 a(String path) {
        this.path = path;
        return this;
    }

    /** A setting whose default the stand-in keeps. */
    public a_2 b() {
        return this;
    }

    /** A setting whose default the stand-in keeps. */
    public a_2 a() {
        return this;
    }

    /** setListener(listener) */
    public a_2 a(x listener) {
        this.listener = listener;
        return this;
    }

    /** start() */
    public void e() {
        paused = false;
        Thread thread = new Thread(this::download, "file-download");
        thread.setDaemon(true);
        thread.start();
    }

    /** pause() */
    public void f() {
        paused = true;
    }

    private void download() {
        try {
            HttpURLConnection connection = standin.ApiBase.open(url, 30000);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                int total = connection.getContentLength();
                File target = new File(path);
                File part = new File(path + ".temp");
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                int soFar = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16384];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (paused) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        soFar += n;
                        final int done = soFar;
                        deliver(() -> listener.a(this, done, total));
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("Cannot write " + path);
                }
                deliver(() -> listener.a(this));
            } finally {
                connection.disconnect();
            }
        } catch (final IOException | RuntimeException e) {
            deliver(() -> listener.a(this, e));
        }
    }

    private void deliver(Runnable callback) {
        main.post(() -> {
            if (!paused && listener != null) {
                callback.run();
            }
        });
    }
}
