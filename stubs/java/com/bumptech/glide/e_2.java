/*
 * Stand-in for Glide (obfuscated name e_2): one instance per application context. It applies the
 * app's module (as Glide's generated code would), keeps HTTP bodies in the disk cache folder, runs
 * loads on background threads and hands out the app's ImageRequestManager.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alrato.chat.ui.base.image.ImageGlideModule;
import com.alrato.chat.ui.base.image.ImageRequestManager;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class e_2 {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static e_2 instance;

    final Context context;
    final File cacheDir;
    final j registry = new j();
    final Handler main = new Handler(Looper.getMainLooper());
    /** The latest load started for each view; an older load that finishes later is dropped. */
    final Map<ImageView, Object> viewLoads = new WeakHashMap<>();

    e_2(Context context, File cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
    }

    /** get(context) */
    public static synchronized e_2 a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            f_2 builder = new f_2();
            ImageGlideModule module = new ImageGlideModule();
            module.a(app, builder);
            File dir = builder.diskCache != null && builder.diskCache.path != null
                    ? new File(builder.diskCache.path) : new File(app.getCacheDir(), "image_manager_disk_cache");
            instance = new e_2(app, dir);
            module.a(app, instance, instance.registry);
        }
        return instance;
    }

    /** with(activity) */
    public static s a(Activity activity) {
        return b(activity);
    }

    /** with(context) */
    public static s b(Context context) {
        return new ImageRequestManager(a(context), null, null);
    }

    /** Clears the disk cache. */
    public void f() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The local file of a model: an http(s) URL is fetched into the disk cache once. */
    File file(Object model) throws IOException {
        String url = String.valueOf(model);
        if (model instanceof File) {
            return (File) model;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            File file = new File(cacheDir, md5(url));
            if (!file.exists()) {
                registry.loader.a(url, file);
            }
            return file;
        }
        return new File(url.startsWith("file:") ? android.net.Uri.parse(url).getPath() : url);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
