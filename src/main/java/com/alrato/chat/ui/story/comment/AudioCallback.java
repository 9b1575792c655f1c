/*
 * Host hook: while isPlayBlocked returns true, AudioClickListener delays comment playback by 300
 * ms.
 */
package com.alrato.chat.ui.story.comment;

public interface AudioCallback {
    void onPlayRequested();
    boolean isPlayBlocked();
}
