package com.alrato.chat.ui.feed;

import com.bumptech.glide.e_2;

/**
 * Loads the avatar url as a bitmap through Glide, sized by view.circleSize. Both the loaded
 * bitmap and the fallback end up in the view's avatarBitmap.
 */
final class AvatarLoadTask implements Runnable {

    final TextUpAniView view;
    final String url;
    final boolean circle;

    AvatarLoadTask(TextUpAniView textUpAniView, String str, boolean circle1) {
        view = textUpAniView;
        url = str;
        circle = circle1;
    }

    @Override
    public final void run() {
        e_2.b(view.getContext()).e().b(url).a(new com.bumptech.glide.g.g().g().b(view.circleSize)).b(new AvatarLoadListener(this)).a(new AvatarBitmapTarget(this));
    }
}
