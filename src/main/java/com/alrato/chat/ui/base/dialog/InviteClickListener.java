/*
 * Handles the invite button of PublishShareDialog. The click is passed to the caller's listener
 * only when it came from that button and a listener has been set. The dialog is dismissed in every
 * case.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class InviteClickListener implements View.OnClickListener {

	final PublishShareDialog dialog;
	
	InviteClickListener(PublishShareDialog d) {
		this.dialog = d;
	}
	@Override
	public final void onClick(View paramView) {
		if( paramView == dialog.inviteButton && dialog.inviteListener != null) {
			
			dialog.inviteListener.onClick(paramView);
		}
		
		this.dialog.dismiss();
	}

}
