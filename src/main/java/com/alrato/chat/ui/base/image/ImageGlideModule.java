/*
 * Configures the Glide image loader for the app. It registers a component from the OkHttp
 * integration for the pair ac and InputStream. It also hands the builder an object made from
 * AppConfig.cacheDirPath, before the superclass step runs.
 */
package com.alrato.chat.ui.base.image;

import android.content.Context;

import com.alrato.chat.util.AppConfig;
import com.bumptech.glide.c.c.ac;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;

import java.io.InputStream;

public final class ImageGlideModule extends com.bumptech.glide.e.a_2 {
    @Override
    public final void a(Context context, e_2 imageLoader, com.bumptech.glide.j registry) {
        registry.a(ac.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.e());
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final void a(Context context, f_2 builder) {
        builder.a(new com.bumptech.glide.c.b.b.h(AppConfig.cacheDirPath));
        super.a(context, builder);
    }
}
