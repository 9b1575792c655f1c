/*
 * Implements interface e for a StoryHostPanel; its method a ignores the boolean it receives.
 */
package com.alrato.chat.ui.story.view;

final class KeyboardVisibilityListener implements cn.dreamtobe.kpswitch.b.e {

	final StoryHostPanel parent;

	KeyboardVisibilityListener(StoryHostPanel parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void a(boolean visibility) {
	}

}
