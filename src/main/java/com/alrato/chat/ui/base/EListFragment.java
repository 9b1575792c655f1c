/*
 * Abstract base for list screens built from a RecyclerView inside a SwipeRefreshLayout, with a
 * full-screen LoadingView and a bottom loading footer. onCreateView inflates the layout only once,
 * then initViews wires the widgets and initData calls the subclass's loadData. Subclasses report
 * progress through the ListCallback methods. updateFooter builds or refreshes the wrapped adapter,
 * and onStateChanged shows loading, error or empty states and queues a delayed handler message.
 */
package com.alrato.chat.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dh;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.alrato.chat.R;
import com.alrato.chat.listener.ListCallback;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;
import com.c.a.a.c.a_2;

public abstract class EListFragment extends EFragment implements ListCallback {

	/**
	 * Handler message code: sendLoadMessage replaces any queued message with this code, and
	 * onDestroy drops every queued message.
	 */
	public final int messageWhat = 101;

	public Handler handler = new LoadMessageHandler(this);

	public View rootView;

	public RecyclerView recyclerView;

	public SwipeRefreshLayout swipeRefreshLayout;

	public LoadingView loadingView;

	public LoadingViewBottom loadingViewBottom;

	public SmoothLinearLayoutManager layoutManager;

	public a_2 adapter;

	public Runnable delayedRefreshTask = new DelayedRefreshTask(this);

	// Replaces any pending state message and delivers it after a short delay
	private void sendLoadMessage(boolean status) {
		// Only the latest state survives: if status 1 and then 2 arrive within 600 ms, only the
		// message from the second call is delivered.
		handler.removeMessages(messageWhat);
		Message message = handler.obtainMessage(messageWhat);
		// Carries the reset flag from onStateChanged as 1 or 0 to LoadMessageHandler.
		message.arg1 = status ? 1 : 0;
		handler.sendMessageDelayed(message, 600L);
	}

	@Override
	public final void updateFooter() {
		// The wrapper is built only on the first call, and later calls just notify it of changed
		// data.
		if (adapter == null) {

			adapter = new a_2<>(createAdapter());

			a_2 wrapper = adapter;
			View view = new View(getActivity());
			// Width -1 is MATCH_PARENT, and the height equals the placeholder height that
			// initViews also passes to the nav-bar scroll listener.
			view.setLayoutParams(new ViewGroup.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.refresh_placeholder_height)));

			wrapper.a(view);
			loadingViewBottom = new LoadingViewBottom(getActivity());

			adapter.b(loadingViewBottom);

			// Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
			loadingViewBottom.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

			recyclerView.a(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}

		if (hasMoreData()) {
			// The footer shows only while more data can be loaded.
			loadingViewBottom.setVisibility(View.VISIBLE);
		} else {
			loadingViewBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onStateChanged(int status, boolean reset) {
		// Statuses 1 to 3 also queue a delayed message with the reset flag, while status 0 does
		// not, and any other value does nothing.
		switch (status) {

			case 0:
				swipeRefreshLayout.a(true);
				break;

			case 1:
				loadingView.showLoading();
				sendLoadMessage(reset);
				break;

			case 2:
				loadingView.showError();
				sendLoadMessage(reset);
				break;

			case 3:
				loadingView.showEmpty();
				sendLoadMessage(reset);
				break;
		}
	}

	@Override
	public final void scheduleRefresh() {
		// Runs AutoRefreshTask on the RecyclerView's message queue 100 ms later.
		recyclerView.postDelayed(new AutoRefreshTask(this), 100L);
	}

	public abstract dh createAdapter();

	public abstract void loadData();

	public abstract void onReloadRequested();

	public abstract boolean hasMoreData();

	/**
	 * Requires rootView to be inflated already, since every widget is looked up from it.
	 */
	public void initViews() {
		int placeholderHeight = getResources().getDimensionPixelOffset(R.dimen.refresh_placeholder_height);
		int swipeEndOffset = getResources().getDimensionPixelOffset(R.dimen.swipe_end_offset);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		// Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
		layoutManager = new SmoothLinearLayoutManager(getActivity(), 1, false);
		layoutManager.setScrollDuration(100);
		layoutManager.setInterpolator(new DecelerateInterpolator());
		recyclerView.a(layoutManager);

		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
		swipeRefreshLayout.a(placeholderHeight, swipeEndOffset);
		swipeRefreshLayout.a(new SwipeRefreshListener(this));
		NumberFormatter.applyStyle(swipeRefreshLayout);

		View navView = rootView.findViewById(R.id.rl_nav);
		recyclerView.a(new NavBarScrollListener(navView, placeholderHeight, new NavScrollCallback(this)));

		loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
		loadingView.setOnClickListener(new RetryClickListener(this));
	}

	public void initData() {
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is cached: the first call inflates it and loads data. Later calls reuse it,
		// first detaching it from its old parent, because a View with a parent cannot be added to
		// another container.
		if (rootView == null) {
			rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_discover, container, false);
			initViews();
			initData();
		} else if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Drops every pending load message and callback so none is handled after the fragment is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
