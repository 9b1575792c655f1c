/*
 * Full-size overlay that switches between a loading indicator, an empty or error panel, and
 * hidden. showState maps codes 0–3 to those modes and records the code in state.
 * showStateWithRefresh applies the same codes and also runs the swipe refresh indicator, stopping
 * it 600 ms after a final state. Clicks on the inflated content reach the listener set through
 * setOnClickListener only while state is 2 (error), which lets a caller use it as a retry action.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.StyleableAttrs;

public class LoadingView extends RelativeLayout {

	private String loadingTip;

	// 0:加载中 1:空 2:网络错误 3:隐藏
	int state = 0;
	private RelativeLayout dialogView;
	private int childCount = 0;

	private View loadingLayout;

	private TextView loadingTipView;
	private MaterialProgressView topProgress;

	private View emptyLayout;
	private RelativeLayout emptyExtraLayout;
	private TextView emptyTipView;
	private ImageView emptyImage;
	private String emptyTip;

	private boolean transparentBg = false;
	private boolean bottomFlag = false;
	private boolean topProgressFlag = false;

	private int emptyIcon = R.drawable.tips_empty;
	private int errorIcon = R.drawable.tips_net_error;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by index in the order of the StyleableAttrs.LoadingView array: 0
		// loading tip, 1 empty tip, 2 transparent background, 3 bottom flag, 4 top-progress flag.
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LoadingView);
		loadingTip = a.getString(0);
		transparentBg = a.getBoolean(2, false);
		bottomFlag = a.getBoolean(3, false);
		topProgressFlag = a.getBoolean(4, false);
		emptyTip = a.getString(1);
		a.recycle();

		// The layout is inflated with no parent, so its size comes from the MATCH_PARENT params
		// given to addView.
		View inflate = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
		if (transparentBg) {
			inflate.setBackgroundColor(getResources().getColor(R.color.trans));
		}
		addView(inflate, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dialogView = (RelativeLayout) inflate.findViewById(R.id.dialog_view);
		loadingTipView = (TextView) inflate.findViewById(R.id.loadingTip);
		loadingLayout = inflate.findViewById(R.id.vg_loading);

		emptyExtraLayout = (RelativeLayout) inflate.findViewById(R.id.rl_empty_extra);

		topProgress = (MaterialProgressView) inflate.findViewById(R.id.loading_top);

		// Both loading indicators start hidden even though state begins at 0, so nothing spins
		// until a show method runs.
		loadingLayout.setVisibility(View.GONE);
		topProgress.setVisibility(View.GONE);

		emptyLayout = inflate.findViewById(R.id.vg_empty);
		emptyTipView = (TextView) inflate.findViewById(R.id.tv_empty);
		emptyImage = (ImageView) inflate.findViewById(R.id.iv_empty);

		if (!TextUtils.isEmpty(loadingTip)) {
			loadingTipView.setText(loadingTip);
		}

		if (!TextUtils.isEmpty(emptyTip)) {
			emptyTipView.setText(emptyTip);
		} else {
			emptyTipView.setText(R.string.load_empty);
		}

		// Clicks are caught on the inflated child, and the overridden setOnClickListener(null)
		// only clears the stored clickListener.
		inflate.setOnClickListener(innerClickListener);
		setOnClickListener(null);
		childCount = dialogView.getChildCount();

	}

	// 延迟600毫秒后停止刷新
	private void postStopRefresh(final Handler context, final SwipeRefreshLayout refreshLayout) {
		context.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshLayout.a(false);
			}
		}, 600);
	}

	/**
	 * The icons are read only inside showContent and showError, so this change appears at the next
	 * call to either of them.
	 */
	public final void useLogoIcon() {
		emptyIcon = R.drawable.logo_watch_single;
		errorIcon = R.drawable.tips_net_error;
	}

	/**
	 * Code 1 shows the empty panel, and any value outside 0–3 leaves the view unchanged.
	 */
	public final void showState(int state) {
		switch (state) {
		case 0:
			showLoading();
			break;
		case 1:
			showContent();
			break;
		case 2:
			showError();
			break;
		case 3:
			showHidden();
			break;
		}
	}

	public final void showStateWithRefresh(Handler context, final SwipeRefreshLayout refreshLayout, int state) {
		switch (state) {
		case 0:
			// State 0 only touches the refresh layout and does not call showLoading, so the
			// overlay keeps whatever it showed before.
			refreshLayout.a(true);
			break;
		case 1:
			showContent();
			postStopRefresh(context, refreshLayout);
			break;
		case 2:
			showError();
			postStopRefresh(context, refreshLayout);
			break;
		case 3:
			postStopRefresh(context, refreshLayout);
			showHidden();
			break;
		}
	}

	/**
	 * Extra views sit in emptyExtraLayout, which showContent makes visible and showError hides.
	 */
	public final void addExtraView(View view) {
		emptyExtraLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The tip is only stored here, and the next showContent applies it or falls back to load_empty
	 * when it is null or empty.
	 */
	public final void setEmptyTip(String emptyTip) {
		this.emptyTip = emptyTip;
	}

	public final void setBottomFlag(boolean bottomFlag) {
		this.bottomFlag = bottomFlag;
	}

	public final void showContent() {

		emptyImage.setImageResource(emptyIcon);

		emptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		topProgress.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(emptyTip)) {
			emptyTipView.setText(emptyTip);
		} else {
			emptyTipView.setText(R.string.load_empty);
		}

		emptyExtraLayout.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		state = 1;
	}

	public final void showError() {

		emptyImage.setImageResource(errorIcon);

		emptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		topProgress.setVisibility(View.GONE);

		emptyTipView.setText(R.string.load_failed);

		emptyExtraLayout.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		state = 2;
	}

	public final void showLoading() {
		emptyLayout.setVisibility(View.GONE);

		if (topProgressFlag) {
			topProgress.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		} else {
			topProgress.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}

		setVisibility(View.VISIBLE);
		state = 0;
	}

	public final void showHidden() {
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		topProgress.setVisibility(View.GONE);
		setVisibility(View.GONE);
		state = 3;
	}

	/**
	 * This is redirected to dialogView, so the outer RelativeLayout's own background never
	 * changes.
	 */
	@Override
	public void setBackgroundColor(int color) {
		dialogView.setBackgroundColor(color);
	}

	View.OnClickListener clickListener;
	private View.OnClickListener innerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (clickListener != null && state == 2) {
				clickListener.onClick(v);
			}
		}
	};

	/**
	 * super is not called, so the outer view gets no click handler of its own, and the listener
	 * runs only through innerClickListener while state == 2.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

}
