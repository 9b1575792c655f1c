/*
 * PushIntentService posts this Runnable to the main looper when a push carries an icon. run builds
 * a Glide request for pushBean.icon and attaches two callback objects, NotificationLoadListener
 * and NotificationBitmapTarget. Both callbacks end in hostService.showNotification, so the
 * notification is posted either with the loaded bitmap or with none.
 */
package com.alrato.chat.push;

import android.content.Context;
import android.content.Intent;

import com.alrato.chat.model.PushBean;
import com.alrato.chat.util.CommonUtils;
import com.bumptech.glide.e_2;
import com.bumptech.glide.g.g;

final class NotificationIconLoader implements Runnable {
    /**
     * Both callback classes read these four fields directly, so renaming or retyping one means
     * changing those classes too.
     */
    final PushIntentService hostService;
    final Context context;
    final PushBean pushBean;
    final Intent intent;

    NotificationIconLoader(PushIntentService pushService, Context context,
                           PushBean pushBean, Intent intent) {
        this.hostService = pushService;
        this.context = context;
        this.pushBean = pushBean;
        this.intent = intent;
    }

    @Override
    public final void run() {
        e_2.b(context)
                .e()
                .b(pushBean.icon)
                .a(new g().g().b(CommonUtils.dpToPx(context, 40.0F)))
                .b(new NotificationLoadListener(this))
                .a(new NotificationBitmapTarget(this));
    }
}
