/*
 * Story actions for ShareDialog's extra row; each is called before the dialog dismisses itself.
 */
package com.alrato.chat.ui.base.dialog;

public interface StoryActionListener {
    
    void onLeave();
    
    void onEndStory();
}
