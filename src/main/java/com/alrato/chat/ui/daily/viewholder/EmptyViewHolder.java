/*
 * Placeholder row that satisfies SwipeBindable but shows no data; bind does nothing, so the view
 * passed in is displayed unchanged.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.ui.base.swipe.SwipeBindable;

public final class EmptyViewHolder extends RecyclerView.ViewHolder implements SwipeBindable {

	private Activity activity;
	private View rootView;
	
	public EmptyViewHolder(Activity activity, View rootView){
		super(rootView);
		
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void bind(int position, Object data) {
		
	}

}
