/*
 * Callback held for a StoryHostMessagePanel; each call to a() calls g() on that panel's
 * danmakuView.
 */
package com.alrato.chat.ui.story.view;

final class DanmakuFinishCallback implements master.flame.danmaku.a.ad {
    final /* synthetic */ StoryHostMessagePanel owner;

    DanmakuFinishCallback(StoryHostMessagePanel storyHostMessagePanel) {
        this.owner = storyHostMessagePanel;
    }

    public final void a() {
        this.owner.danmakuView.g();
    }
}
