/*
 * Holds the aside text row of the message list; bindMessage hands theming and text to the
 * AsideBinder supplied through setBinder.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.AsideBinder;

public final class AsideMessageViewHolder extends RecyclerView.ViewHolder {

	private EFragmentActivity activity;
	private AsideBinder binder;
	public TextView textView;

    public AsideMessageViewHolder(EFragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        textView = (TextView) itemView.findViewById(R.id.tv_aside);
	}

	/**
	 * setBinder must have been called first, since binder is used without a null check; the theme
	 * is applied before the text is set.
	 */
	public void bindMessage(HostMessageBean hostMessage) {
		binder.applyTheme();
		binder.setAsideText(hostMessage.msg_body);

    }

	public void setBinder(AsideBinder binder) {
		this.binder = binder;
	}

    public boolean isLikedByUser() {
    	return SettingsManager.getInstance(activity).isNightMode();
    }
}
