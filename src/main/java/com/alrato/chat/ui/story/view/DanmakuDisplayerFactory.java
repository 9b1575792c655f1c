/*
 * Subclass of a_2 tied to a StoryHostMessagePanel. Its a() override returns a new k instance on
 * each call, and the stored owner is not read here.
 */
package com.alrato.chat.ui.story.view;

final class DanmakuDisplayerFactory extends master.flame.danmaku.b.b.a_2 {
    final /* synthetic */ StoryHostMessagePanel owner;

    DanmakuDisplayerFactory(StoryHostMessagePanel storyHostMessagePanel) {
        this.owner = storyHostMessagePanel;
    }

    protected final master.flame.danmaku.b.a.j a() {
        return new master.flame.danmaku.b.a.a.k();
    }
}
