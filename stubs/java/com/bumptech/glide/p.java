/*
 * Stand-in for Glide's RequestBuilder (obfuscated name p). A load reads the model (an http(s) URL,
 * fetched through standin.ApiBase.route into the disk cache; a path or file:// URL; a File; a
 * drawable resource id) on a background thread, decodes it with BitmapFactory at the override or
 * view size, applies the crops and transformation of the options, and hands the result to the
 * listeners and then the target (an ImageView or a SimpleTarget) on the main looper.
 */
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.c.b.ao;
import com.bumptech.glide.c.b.r;
import com.bumptech.glide.g.f;
import com.bumptech.glide.g.g;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class p<TranscodeType> implements Cloneable {
    /** The options of this request. */
    protected g b;
    private final g defaults;
    private final e_2 glide;
    private final Class<TranscodeType> transcodeClass;
    Object model;
    private List<f> listeners = new ArrayList<>();

    public p(e_2 glide, s requestManager, Class<TranscodeType> transcodeClass) {
        this.glide = glide;
        this.defaults = requestManager.options;
        this.b = defaults;
        this.transcodeClass = transcodeClass;
    }

    /** The options to change: the manager's defaults are copied first. */
    public g e() {
        if (b == defaults) {
            b = b.k();
        }
        return b;
    }

    /** load(url) */
    public p b(String url) {
        model = url;
        return this;
    }

    /** listener(listener): replaces the listeners. */
    public p b(f listener) {
        listeners.clear();
        return a(listener);
    }

    /** addListener(listener) */
    public p a(f listener) {
        listeners.add(listener);
        return this;
    }

    /** transition(options): results are shown without animation. */
    public p b(w options) {
        return this;
    }

    /** apply(options) */
    public p a(g options) {
        b = e().b(options);
        return this;
    }

    /** diskCacheStrategy(strategy) */
    public p a(r strategy) {
        b = e().b(strategy);
        return this;
    }

    /** skipMemoryCache() */
    public p a() {
        b = e().b(true);
        return this;
    }

    /** clone() */
    public p d() {
        try {
            p copy = (p) super.clone();
            copy.b = b.k();
            copy.listeners = new ArrayList<>(listeners);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** into(view): the placeholder shows until the image arrives. */
    public void a(ImageView view) {
        g options = b;
        if (options.placeholderDrawable != null) {
            view.setImageDrawable(options.placeholderDrawable);
        } else if (options.placeholderResId != 0) {
            view.setImageResource(options.placeholderResId);
        } else {
            view.setImageDrawable(null);
        }
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The size is read at once, so a view not yet laid out gives 0 by 0 and the image is
        // decoded at full size unless an override is set, whereas Glide waits for the view's
        // layout to learn its size.
        start(view, null, view.getWidth(), view.getHeight());
    }

    /** into(target) */
    public void a(com.bumptech.glide.g.a.f target) {
        // The target is never asked for its size and hears nothing on failure, unlike Glide, which
        // calls its getSize and onLoadFailed.
        start(null, target, 0, 0);
    }

    /** submit(): loads for the listeners only. */
    public void f() {
        start(null, null, 0, 0);
    }

    public void preload() {
        f();
    }

    private void start(final ImageView view, final com.bumptech.glide.g.a.f target, int viewWidth, int viewHeight) {
        final Object model = this.model;
        final g options = b;
        final List<f> listeners = new ArrayList<>(this.listeners);
        final int width = options.width > 0 ? options.width : viewWidth;
        final int height = options.height > 0 ? options.height : viewHeight;
        final Object load = new Object();
        if (view != null) {
            glide.viewLoads.put(view, load);
        }
        e_2.EXECUTOR.execute(() -> {
            Object resource = null;
            ao error = null;
            try {
                resource = load(model, options, width, height);
            } catch (Exception | OutOfMemoryError e) {
                error = new ao("Failed to load " + model, e);
            }
            final Object result = resource;
            final ao failure = error;
            glide.main.post(() -> {
                if (view != null && glide.viewLoads.get(view) != load) {
                    return;
                }
                if (failure != null) {
                    for (f listener : listeners) {
                        listener.a(failure);
                    }
                    return;
                }
                boolean handled = false;
                for (f listener : listeners) {
                    handled |= listener.a(result);
                }
                if (handled) {
                    return;
                }
                if (view != null && result instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) result);
                } else if (view != null && result instanceof Drawable) {
                    view.setImageDrawable((Drawable) result);
                } else if (target != null) {
                    target.a(result, null);
                }
            });
        });
    }

    /**
     * No memory cache is kept and the cache flags of the options are not read here, so every load
     * decodes anew, unlike Glide, which serves repeats from memory.
     */
    private Object load(Object model, g options, int width, int height) throws IOException {
        if (model == null || "".equals(model)) {
            throw new IOException("No model");
        }
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(glide.context.getResources(), (Integer) model);
        } else {
            File file = glide.file(model);
            if (transcodeClass == File.class) {
                if (!file.isFile()) {
                    throw new IOException("No file " + file);
                }
                return file;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (width > 0 && height > 0 && bounds.outWidth / (decode.inSampleSize * 2) >= width
                    && bounds.outHeight / (decode.inSampleSize * 2) >= height) {
                decode.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + model);
        }
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        if (options.circleCrop) {
            w = h = Math.min(w, h);
        }
        if (options.centerCrop || options.circleCrop) {
            bitmap = new com.bumptech.glide.c.d.a.h().a(bitmap, w, h);
        }
        if (options.circleCrop) {
            Bitmap circle = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(circle).drawCircle(w / 2f, w / 2f, w / 2f, paint);
            bitmap = circle;
        }
        if (options.transformation != null) {
            bitmap = (Bitmap) options.transformation.a(bitmap, w, h);
        }
        // An animated GIF comes back as its first frame only, since BitmapFactory decodes one
        // frame, unlike Glide, which gives a GifDrawable.
        return transcodeClass == Bitmap.class ? bitmap : new BitmapDrawable(glide.context.getResources(), bitmap);
    }
}
