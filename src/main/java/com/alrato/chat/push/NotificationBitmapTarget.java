/*
 * Receives the bitmap from the request that NotificationIconLoader builds, casts it, and posts the
 * push notification with it as the large icon, reusing the loader's service, context, title, text
 * and intent.
 */
package com.alrato.chat.push;

import android.graphics.Bitmap;

import com.bumptech.glide.g.a.f;
import com.bumptech.glide.g.b.g;

final class NotificationBitmapTarget
        extends f {
    final NotificationIconLoader owner;

    NotificationBitmapTarget(NotificationIconLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void a(Object resource, g transition) {
        Bitmap icon = (Bitmap) resource;
        owner.hostService.showNotification(owner.context,
                owner.pushBean.title,
                owner.pushBean.desc,
                icon, owner.intent);
    }
}
