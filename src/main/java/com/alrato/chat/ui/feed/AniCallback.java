/*
 * Listener hooks for the feed's text animation: completion and a duration value.
 */
package com.alrato.chat.ui.feed;

public interface AniCallback {

    void onAniCompleted();

    void onAniDuration(int i);
}
