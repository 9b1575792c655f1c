package com.alrato.chat.ui.base.bubble;

import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.ui.base.image.WatchSingleMessagePictureActivity;

final class ImageClickListener implements View.OnClickListener {

	final ImageBinder holder;
	
	ImageClickListener(ImageBinder vh) {
		this.holder = vh;
	}
	
	@Override
	public final void onClick(View paramView) {
		
		WatchSingleMessagePictureActivity.start(holder.activity,
		        TextUtils.isEmpty(holder.attachment.localPath) ? holder.attachment.url
		                : "file://" + holder.attachment.localPath);
	}

}
