/*
 * Row whose root click is wired on every bind, whatever the callback. The ReviewCallback may be
 * null, so ItemClickListener checks it at click time before calling onReviewChanged. The position
 * and data passed to bind are not used.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.daily.ReviewCallback;

public final class ClickableItemViewHolder extends RecyclerView.ViewHolder implements SwipeBindable {

	private Activity activity;
	private View rootView;
	ReviewCallback listener;

	public ClickableItemViewHolder(Activity activity, View rootView,
			ReviewCallback itemClickListener) {
		super(rootView);

		this.activity = activity;
		this.rootView = rootView;
		this.listener = itemClickListener;
	}

	@Override
	public void bind(int position, Object data) {
		rootView.findViewById(R.id.adapter_root).setOnClickListener(
				new ItemClickListener(this));
	}
}
