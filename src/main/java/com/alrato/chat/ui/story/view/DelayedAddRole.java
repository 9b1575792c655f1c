/*
 * Opens the role dialog after the keyboard-hiding delay. The color is the one chosen at click
 * time, but the next color number and the main-role flag are read when it runs.
 */
package com.alrato.chat.ui.story.view;

final class DelayedAddRole implements Runnable {

	final AddRoleClickListener parent;
	final String colorHex;

	DelayedAddRole(AddRoleClickListener parent, String colorHex) {
		super();
		this.parent = parent;
		this.colorHex = colorHex;
	}

	@Override
	public final void run() {
		parent.parent.storyCallback.showRole(this.colorHex, parent.parent.storyData.storyResponse.data.story_ground.extra_info.max_host_role_color_no + 1,
				StoryHostPanel.hasMainRole(parent.parent));
	}
}
