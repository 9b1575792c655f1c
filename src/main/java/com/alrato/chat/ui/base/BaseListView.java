/*
 * Base for list screens that inflate a layout holding a RecyclerView, a SwipeRefreshLayout and a
 * LoadingView. Subclasses supply the adapter and the paging through createAdapter, loadFirstPage,
 * loadMore and hasMore. Construction builds the views and at once asks for the first page; onStart
 * later wraps the subclass adapter and shows the bottom loading view while hasMore is true. Load
 * status arrives through the StatusCallback methods, which switch the LoadingView and queue a
 * delayed handler message, while onFinish schedules an impression report. Swipe refresh reruns
 * initData, a tap on the loading view reruns loadFirstPage, and scrolling near the end calls
 * loadMore; release frees the sound pool and drops queued handler work.
 */
package com.alrato.chat.ui.base;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.alrato.chat.R;
import com.alrato.chat.callback.StatusCallback;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

/**
 * 列表页基类 包含下拉刷新／加载更多／加载提示音等基本功能
 */
public abstract class BaseListView implements StatusCallback {
    public Activity activity;
    public View footerView;
    public View headerView;
    public LoadingViewBottom bottomLoadingView;
    public LoadMoreAdapter loadMoreAdapter;
    public LoadingView loadingView;
    public View rootView;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public SwipeRefreshLayout swipeLayout;
    /**
     * Null until the first onStart creates it; every later onStart reuses the same wrapper.
     */
    public com.c.a.a.c.a_2<RecyclerView.Adapter> adapter;
    /**
     * Holds the constructor's footerType, which initViews passes on to LoadMoreAdapter.
     */
    public int contentType;

    public Runnable scrollToTopTask = new ScrollToTopTask(this);

    /**
     * Receives the MSG_HIDE_LOADING messages queued by scheduleLoadingMessage; release clears
     * everything still queued on it.
     */
    public Handler handler = new OwnerMessageHandler(this);

    public BaseListView(Activity activity, View headerView, View footerView, int footerType) {
        this.activity = activity;
        this.headerView = headerView;
        this.footerView = footerView;
        this.contentType = footerType;
        // initViews runs first so recyclerView, swipeLayout and loadingView exist before
        // loadFirstPage starts. Both calls run inside the base constructor, so subclass overrides
        // such as getLayoutRes and loadFirstPage execute before the subclass's own fields are
        // initialized.
        initViews();
        initData();
    }

    // 满足条件且开启声音时播放加载提示音
    static void playLoadingSound(BaseListView view) {
        // Plays only when a pagingState has been supplied, its getCount() equals
        // getItemViewType(pageIndex) and the user setting allows sound; otherwise nothing happens.
        if (view.pagingState != null && view.pagingState.getCount() == view.pagingState.getItemViewType(view.pageIndex)
                && SettingsManager.getInstance(view.activity).isSoundEnabled()) {
            // The pool is built lazily and kept until release sets it back to null; both branches
            // allow 3 simultaneous streams, and the older constructor uses the music stream with
            // quality 0.
            if (view.soundPool == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.soundPool = new SoundPool.Builder().setMaxStreams(3).build();
                } else {
                    view.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
                }
            }
            // Each qualifying call loads the loading sound again and installs a new
            // SoundLoadListener for this view.
            view.soundPool.load(view.activity, R.raw.loading, 1);
            view.soundPool.setOnLoadCompleteListener(new SoundLoadListener(view));
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // A null token removes every queued callback and message, so a pending MSG_HIDE_LOADING is
        // not delivered after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStart() {
        // The first call wraps createAdapter() in a_2 and gives it the header view and a
        // full-width bottom loading view; later calls only refresh the existing wrapper.
        if (this.adapter == null) {
            this.adapter = new com.c.a.a.c.a_2<>(this.createAdapter());
            this.adapter.a(createHeaderView());
            this.bottomLoadingView = new LoadingViewBottom(activity);
            this.adapter.b(this.bottomLoadingView);
            this.bottomLoadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            this.recyclerView.a(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        // Evaluated again on every onStart, so the bottom loading view is hidden once hasMore
        // returns false.
        if (this.hasMore()) {
            this.bottomLoadingView.setVisibility(View.VISIBLE);
        } else {
            this.bottomLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStateChanged(int result, boolean resultEmpty) {
        // 0 is handled by swipeLayout. 1, 2 and 3 show empty, error or the list (as
        // LoadingView.showState) and schedule the delayed message. Any other code is ignored.
        switch (result) {
            case 0:
                this.swipeLayout.a(true);
                break;

            case 1:
                this.loadingView.showContent();
                scheduleLoadingMessage(resultEmpty);
                break;

            case 2:
                this.loadingView.showError();
                scheduleLoadingMessage(resultEmpty);
                break;

            case 3:
                this.loadingView.showHidden();
                scheduleLoadingMessage(resultEmpty);
                break;

            default:
                break;
        }
    }

    /**
     * Starts at -1 and is read only by playLoadingSound, as the argument to getItemViewType.
     */
    int pageIndex = -1;
    /**
     * Null until setPagingState is called; while it is null, playLoadingSound does nothing.
     */
    ItemCounter pagingState;

    public final void setPagingState(ItemCounter pagingState) {
        this.pagingState = pagingState;
    }

    @Override
    public final void onFinish() {
        // Posted through recyclerView with a 100 ms delay, so DelayedReportTask runs later on the
        // UI thread and not inside this callback.
        this.recyclerView.postDelayed(new DelayedReportTask(this), 100L);
    }

    public abstract RecyclerView.Adapter createAdapter();

    public abstract int getLayoutRes();

    public abstract void loadFirstPage();

    public abstract void loadMore();

    public abstract boolean hasMore();

    public abstract int getRecyclerViewId();

    public View createHeaderView() {
        View headerView = new View(this.activity);
        headerView.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
        // Height is refresh_placeholder_height plus the status bar height on Lollipop and later;
        // for example 150 px plus a 72 px status bar gives 222 px. initViews adds the same status
        // bar height to the swipe offsets.
        int headerHeight = this.activity.getResources().getDimensionPixelOffset(R.dimen.refresh_placeholder_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            headerHeight += ScreenUtil.getStatusBarHeight(this.activity);
        }

        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        return headerView;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Subclasses may override this. ScrollLoadListener reads a position only from a
        // LinearLayoutManager or StaggeredGridLayoutManager and leaves it at 0 for any other type.
        SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(this.activity, 1, false);
        layoutManager.setDuration(100);
        layoutManager.setInterpolator(new DecelerateInterpolator());
        return layoutManager;
    }

    public void initViews() {
        // Inflated without a parent; every later findViewById looks inside this root.
        this.rootView = activity.getLayoutInflater().inflate(getLayoutRes(), null);
        int startOffset = activity.getResources().getDimensionPixelOffset(R.dimen.refresh_placeholder_height);
        int endOffset = activity.getResources().getDimensionPixelOffset(R.dimen.swipe_end_offset);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startOffset += ScreenUtil.getStatusBarHeight(activity);
            endOffset += ScreenUtil.getStatusBarHeight(activity);
        }
        this.recyclerView = ((RecyclerView) this.rootView.findViewById(getRecyclerViewId()));
        this.recyclerView.f();
        // Stored before ScrollLoadListener is created, because that listener reads layoutManager
        // from this view each time scrolling stops.
        this.layoutManager = createLayoutManager();
        this.recyclerView.a(this.layoutManager);
        this.swipeLayout = ((SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_layout));
        this.swipeLayout.a(startOffset, endOffset);
        this.swipeLayout.a(new SwipeRefreshListener(this));
        StoryUtils.applyThemeColor(this.swipeLayout);
        // The footer view, contentType and a ScrollLoadListener bound to this view go into the
        // LoadMoreAdapter, which is then handed to recyclerView.
        this.loadMoreAdapter = new LoadMoreAdapter(null, 0, this.footerView, this.contentType, new ScrollLoadListener(this));
        this.recyclerView.a(this.loadMoreAdapter);
        this.loadingView = (LoadingView) this.rootView.findViewById(R.id.loading_view);
        this.loadingView.setOnClickListener(new RetryClickListener(this));
    }

    private void scheduleLoadingMessage(boolean result) {
        // Cancels any message still pending, so only the latest status is delivered, 600 ms after
        // the last state change; arg1 carries resultEmpty as 1 or 0.
        this.handler.removeMessages(MSG_HIDE_LOADING);
        Message message = this.handler.obtainMessage(MSG_HIDE_LOADING);
        message.arg1 = result ? 1 : 0;
        this.handler.sendMessageDelayed(message, 600L);
    }

    public void initData() {
        this.loadFirstPage();
    }

    private static final int MSG_HIDE_LOADING = 101;

    SoundPool soundPool;
}
