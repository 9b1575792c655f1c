/*
 * Receives the bitmap loaded for an AvatarLoadTask, stores it as the view's avatarBitmap and
 * applies the avatar shader with the task's circle flag.
 */
package com.alrato.chat.ui.feed;

import android.graphics.Bitmap;

final class AvatarBitmapTarget extends com.bumptech.glide.g.a.f {

    final AvatarLoadTask task;

    AvatarBitmapTarget(AvatarLoadTask avatarLoadTask) {
        this.task = avatarLoadTask;
    }

    @Override
    public final void a(Object obj, com.bumptech.glide.g.b.g transition) {
        Bitmap bitmap = (Bitmap) obj;
        task.view.avatarBitmap = bitmap;
        TextUpAniView.applyAvatarShader(this.task.view, task.circle);
    }
}
