/*
 * Two-operation interface whose implementers supply clear and refresh behavior.
 */
package com.alrato.chat.ui.story.view;

public interface StoryActionHandler {
	
    void clear();
    
    void refresh();
}
