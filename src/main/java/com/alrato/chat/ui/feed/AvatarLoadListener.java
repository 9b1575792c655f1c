/*
 * Listener paired with AvatarBitmapTarget for AvatarLoadTask. On a failed load it puts the bundled
 * default avatar into the view and applies the shader, just as a successful load does. Both
 * methods return false.
 */
package com.alrato.chat.ui.feed;

import android.graphics.BitmapFactory;

import com.alrato.chat.R;

final class AvatarLoadListener implements com.bumptech.glide.g.f {

    final AvatarLoadTask task;

    AvatarLoadListener(AvatarLoadTask avatarLoadTask) {
        this.task = avatarLoadTask;
    }

    // On load failure the default avatar is used instead
    @Override
    public final boolean a(com.bumptech.glide.c.b.ao error) {
        this.task.view.avatarBitmap = BitmapFactory.decodeResource(task.view.getResources(), R.drawable.default_avatar);
        TextUpAniView.applyAvatarShader(task.view, task.circle);
        return false;
    }

    @Override
    public final boolean a(Object obj) {
        return false;
    }
}
