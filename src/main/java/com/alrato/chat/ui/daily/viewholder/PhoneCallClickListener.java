/*
 * Opens the phone-call screen for an audio message, passing the message id, its attachment and a
 * role built from the message's host fields.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.ui.offline.PhoneCallActivity;
import com.alrato.chat.util.ELog;

final class PhoneCallClickListener implements View.OnClickListener {
	final AudioMessageViewHolder holder;

	PhoneCallClickListener(AudioMessageViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// Needs a local path or a url; when both are empty it only logs an error and opens
		// nothing.
		if (TextUtils.isEmpty(holder.audioAttachment.localPath) && TextUtils.isEmpty(holder.audioAttachment.url)) {
			ELog.e("数据异常");
		} else {
			OfflineRoleBean role = new OfflineRoleBean();
			role.name = holder.hostMessage.host_role_name;
			role.avatar = holder.hostMessage.host_role_avatar;
			// The host role id is stored in the role as its string form.
			role.id = String.valueOf(holder.hostMessage.host_role_id);
			PhoneCallActivity.launchWithAttachment(3333, holder.activity, holder.hostMessage.id,
					holder.audioAttachment, role);
		}
	}
}
