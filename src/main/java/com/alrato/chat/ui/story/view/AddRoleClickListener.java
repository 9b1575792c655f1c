/*
 * Click handler for the add-role control. It refuses with a toast once the story has 7 roles.
 * Otherwise it picks a color from a resource palette using the story's color counter and opens one
 * shared role dialog, either at once or 300 ms after hiding the keyboard.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.story.StoryRoleDialog;
import com.alrato.chat.util.CommonUtils;

final class AddRoleClickListener implements View.OnClickListener {
 
	final StoryHostPanel parent;

	AddRoleClickListener(StoryHostPanel parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View v) {
		String color;
		int index;
		if (this.parent.storyData.storyResponse.data.story_ground.extra_info.role_list.size() >= 7) {
			CommonUtils.showToast(this.parent.container.activity, R.string.role_limit);
		} else {
			// The dialog and its two listeners are built on the first allowed click and kept on
			// the panel, so later clicks reuse them.
			if (this.parent.storyCallback == null) {
				this.parent.storyCallback = new StoryRoleDialog(this.parent.storyData.storyResponse.data, this.parent.container.activity);
				this.parent.storyCallback.setCallback(new AddRoleCallback(this));
				this.parent.storyCallback.setOnDismissListener(new EmptyDismissListener(this));
			}

			int[] colors = this.parent.container.activity.getResources().getIntArray(R.array.role_selected_color);
			int index1 = this.parent.storyData.storyResponse.data.story_ground.extra_info.max_host_role_color_no;
			// The counter wraps around the palette: with 7 colors, a counter of 9 gives index 2.
			if (index1 >= colors.length) {
				index = index1 % colors.length;
			} else {
				index = index1;
			}
			// Masks off the alpha byte and formats six uppercase hex digits, so 0xFFFF8800 becomes
			// FF8800.
			color = String.format("%06X", Integer.valueOf(colors[index] & 16777215));
			if (this.parent.panelSwitcher.isKeyboardShowing()) {
				this.parent.hidePanelAndKeyboard();
				this.parent.handler.postDelayed(new DelayedAddRole(this, color), 300L);
			} else {
				this.parent.storyCallback.showRole(color, this.parent.storyData.storyResponse.data.story_ground.extra_info.max_host_role_color_no + 1, 
						StoryHostPanel.hasMainRole(this.parent));
			}
		}
	}
}
