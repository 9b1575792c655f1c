/*
 * Base activity for a screen built around a single RecyclerView list. onCreate sets the layout,
 * initViews wires the optional header buttons, the list, the swipe-to-refresh and the LoadingView,
 * and then initData calls the subclass's loadData. The subclass reports back through the
 * BaseCallback methods: onProgress passes a 0–3 state to the LoadingView, and onDataChanged builds
 * the adapter on its first call and refreshes it on every later call. The bottom footer's
 * visibility follows hasMore() each time data changes. The fields are assigned in initViews, so no
 * callback may run before onCreate has finished.
 */
package com.alrato.chat.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.dm;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;

public abstract class EListActivity extends EFragmentActivity implements View.OnClickListener,
		BaseCallback{

	public TextView titleView;
	
	public RecyclerView recyclerView;

	public LoadingView loadingView;

	public LoadingViewBottom loadingBottom;

	public SwipeRefreshLayout swipeLayout;
	/**
	 * Stays null until the first onDataChanged call, and onDataChanged uses that null to choose
	 * between building the adapter and notifying it.
	 */
	public com.c.a.a.c.a_2 adapter;
	public RecyclerView.LayoutManager layoutManager;

	public abstract String getPageTitle();

	public abstract dm createAdapter();

	// 开始加载数据
	public abstract void loadData();

	// 加载更多的内容
	public abstract void loadMore();
	// 判断当前是否有更多内容需要加载
	public abstract boolean hasMore();

	/**
	 * finish() calls exitApp() in place of super.finish(), and this covers the back button handled
	 * in onClick as well.
	 */
	@Override
	public void finish() {
		exitApp();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.e_back:
				finish();
				break;
			case R.id.e_clear:
				onClear();
				break;
			case R.id.e_add:
				onAdd();
				break;
			default:
				break;
		}
	}

	/**
	 * The content view must be set before initViews looks up views, and initData runs last so that
	 * the callbacks from loadData find every view already wired.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initViews();
		initData();
	}

	public static int getLastVisiblePosition(RecyclerView.LayoutManager layoutManager){
		// Any layout manager other than these two types yields 0. The staggered case takes the
		// first span's last visible position.
		int position = 0;
		if(layoutManager instanceof LinearLayoutManager){
			position = ((LinearLayoutManager) layoutManager).m();
		} else if(layoutManager instanceof StaggeredGridLayoutManager) {
			position = ((StaggeredGridLayoutManager) layoutManager).j()[0];
		}
		return position;
	}

	public void prepareAdapter() {
	}
	public void afterAdapterSet() {
	}
	/**
	 * Final, so each subclass shows its progress the same way: the state goes to
	 * LoadingView.showStateWithRefresh, which also drives the swipe layout.
	 */
	@Override
	public final void onProgress(int state) {
		loadingView.showStateWithRefresh(getHandler(), swipeLayout, state);
	}

	@Override
	public final void onFinish() {
		// post queues the task to run after the current message instead of running it inside the
		// callback.
		recyclerView.post(new ListReportTask(this));
	}

	public void onListHook() {
	}


	public int getLayoutId() {
		return R.layout.activity_base_elist;
	};

	/**
	 * The back, clear, add and title views are null-checked so an overriding getLayoutId may leave
	 * them out, but the list, swipe layout and loading view are used without checks and must be
	 * present.
	 */
	public void initViews() {
		setupRoot();

		View v = findViewById(R.id.e_back);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.e_clear);
		if (v != null) {
			v.setOnClickListener(this);
		}
		v = findViewById(R.id.e_add);
		if (v != null) {
			v.setOnClickListener(this);
		}
		titleView = (TextView) findViewById(R.id.e_title);
		if (titleView != null) {
			titleView.setText(getPageTitle());
		}

		recyclerView = (RecyclerView) findViewById(R.id.e_list);
		layoutManager = createLayoutManager();
		recyclerView.a(layoutManager);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.e_swipe_layout);
		swipeLayout.a(new RefreshListener(this));
		StoryUtils.applyThemeColor(swipeLayout);
		recyclerView.a(new ListScrollListener(this));


		loadingView = (LoadingView) findViewById(R.id.e_loading);
		loadingView.setOnClickListener(new ListRetryClickListener(this));

	}

	/**
	 * By default this builds a vertical, non-reversed layout manager with a 100 ms duration and
	 * decelerating easing, and subclasses may return another type, which getLastVisiblePosition
	 * handles for the linear and staggered cases.
	 */
	public RecyclerView.LayoutManager createLayoutManager(){
		SmoothLinearLayoutManager linearLayoutManager = new SmoothLinearLayoutManager(activity, SmoothLinearLayoutManager.VERTICAL, false);
		linearLayoutManager.setDuration(100);
		linearLayoutManager.setInterpolator(new DecelerateInterpolator());
		return linearLayoutManager;
	}

	public void setupRoot() {
		ViewGroup viewRoot = (ViewGroup) findViewById(R.id.root);
		adjustSystemWindows(viewRoot);
	}

	public void initData() {
		loadData();
	}

	public void onAdd() {
	}

	public void onClear() {
	}

	@Override
	public final void onDataChanged() {

		if (adapter == null) {
			// On the first call the adapter is built from createAdapter() and the footer is
			// created with it, so loadingBottom is non-null from here on.
			adapter = new com.c.a.a.c.a_2<>(createAdapter());
			loadingBottom = new LoadingViewBottom(activity);
			// prepareAdapter runs after the footer exists but before it is passed to adapter.b and
			// before the adapter is set on the list, while afterAdapterSet runs after both.
			prepareAdapter();
			adapter.b(loadingBottom);
			loadingBottom.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			recyclerView.a(adapter);
			afterAdapterSet();
		} else {
			adapter.notifyDataSetChanged();
		}
		// 如果加载有新的东西，那么设置底部可用
		if (hasMore()) {
			// This is checked after every change, so the footer hides once hasMore() turns false
			// and shows again if it turns true.
			loadingBottom.setVisibility(View.VISIBLE);
		} else {
			loadingBottom.setVisibility(View.GONE);
		}
	}

}
