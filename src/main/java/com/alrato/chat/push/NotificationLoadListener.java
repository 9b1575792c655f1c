/*
 * Callback attached to the icon request in NotificationIconLoader. Its a(ao) overload still posts
 * the notification, passing a null bitmap. Both overloads return false.
 */
package com.alrato.chat.push;

import com.bumptech.glide.c.b.ao;
import com.bumptech.glide.g.f;

final class NotificationLoadListener implements f {

    final NotificationIconLoader owner;

    NotificationLoadListener(NotificationIconLoader owner) {
        this.owner = owner;
    }

    @Override
    public final boolean a(ao e) {
        owner.hostService.showNotification(owner.context,
                owner.pushBean.title, owner.pushBean.desc, null, owner.intent);
        // With a null bitmap, showNotification builds the same notification without a large icon.
        return false;
    }

    @Override
    public final boolean a(Object resource) {
        return false;
    }
}
