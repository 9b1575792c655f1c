/*
 * Row for the best-host entry. Each bind applies the current skin to the row's views and, when a
 * ReviewCallback was supplied, makes a tap on adapter_root call onReviewChanged.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.daily.ReviewCallback;

public final class BestHostViewHolder extends RecyclerView.ViewHolder implements
		SwipeBindable {
	private Activity activity;
	private View rootView;
	ReviewCallback listener;

	public BestHostViewHolder(Activity activity, View rootView,
			ReviewCallback itemClickListener) {
		super(rootView);

		this.activity = activity;
		this.rootView = rootView;
		listener = itemClickListener;
	}

	@Override
	public void bind(int position, Object data) {
		SkinManager.getInstance().injectSkin(rootView);
		// With a null callback no click listener is set, so BestHostClickListener never sees a
		// null listener.
		if (listener != null) {
			rootView.findViewById(R.id.adapter_root).setOnClickListener(
					new BestHostClickListener(this));
		}
	}
}
