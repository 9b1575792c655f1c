/*
 * List footer that inflates loading_bottom_progress into itself and exposes its dialog_view
 * container and tip text. Both constructors share inflateView, so an instance built in code, as
 * EListActivity builds its footer, matches one built from XML.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;

public class LoadingViewBottom extends LinearLayout {

	public ViewGroup dialogView;
	TextView tipView;

	public LoadingViewBottom(Context context) {
		super(context, null);
		inflateView(context);
	}

	public LoadingViewBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateView(context);
	}

	private void inflateView(Context context) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.loading_bottom_progress, null);
		dialogView = (ViewGroup) inflate.findViewById(R.id.dialog_view);
		tipView = (TextView) inflate.findViewById(R.id.loadingTip);
		// Because the layout is inflated with no parent, this addView supplies its MATCH_PARENT
		// size.
		addView(inflate, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

}
