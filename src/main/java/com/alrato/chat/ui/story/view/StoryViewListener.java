/*
 * PanelTarget implementation bound to a StoryHostPanel that declares no members of its own.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.util.keyboard.PanelTarget;

final class StoryViewListener implements PanelTarget {

	final StoryHostPanel parent;

	StoryViewListener(StoryHostPanel panel) {
		super();
		this.parent = panel;
	}

}
