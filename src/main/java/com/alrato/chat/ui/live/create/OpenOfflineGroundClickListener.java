/*
 * On click, opens OfflineGroundActivity for the stored ground id with the flag false, then
 * dismisses the owner's dialog.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.ui.offline.OfflineGroundActivity;

final class OpenOfflineGroundClickListener implements View.OnClickListener{
	final int groundId;
	final OfflineStoryCreator owner;
	OpenOfflineGroundClickListener(OfflineStoryCreator xowner, int xgroundId)
	{
		owner = xowner;
		groundId = xgroundId;
	}
	@Override
	public final void onClick(View view) {
		OfflineGroundActivity.startForData(owner.activity,
				groundId, false);
		owner.dialog.dismiss();
	}
}
