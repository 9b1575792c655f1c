/*
 * Each scroll event first moves the bars and is then forwarded; the bar movement keeps working
 * after load more is disabled, and the three show methods all animate the bars back into place.
 */
package com.alrato.chat.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表滚动监听：向下滚动时把标题栏（titleBar，高 titleHeight）和底部栏（footerView）移出屏幕，
 * 向上滚动时移回；滚动事件再交给 listener（加载更多），disableLoadMore 之后不再交给它。
 * footerType 是列表内容的类型，这里不用。
 */
public class LoadMoreAdapter extends RecyclerView.OnScrollListener {

    private final View titleBar;
    private final int titleHeight;
    private final View footerView;
    private final RecyclerView.OnScrollListener listener;
    private boolean loadMoreEnabled = true;

    public LoadMoreAdapter(View titleBar, int titleHeight, View footerView, int footerType,
                           RecyclerView.OnScrollListener listener) {
        this.titleBar = titleBar;
        this.titleHeight = titleHeight;
        this.footerView = footerView;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null && loadMoreEnabled) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy > 0 means the content moved toward the end of the list; dy == 0, as in a layout pass,
        // leaves the bars as they are.
        if (dy > 0) {
            showBars(false);
        } else if (dy < 0) {
            showBars(true);
        }
        if (listener != null && loadMoreEnabled) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    private void showBars(boolean show) {
        if (titleBar != null) {
            // The title bar moves up by titleHeight and the footer down by its current height,
            // each over 200 ms; translation 0 puts both back.
            titleBar.animate().translationY(show ? 0 : -titleHeight).setDuration(200).start();
        }
        if (footerView != null) {
            footerView.animate().translationY(show ? 0 : footerView.getHeight()).setDuration(200).start();
        }
    }

    /**
     * 故事播放到结尾：显示标题栏
     */
    public void onStoryEnd() {
        showBars(true);
    }

    /**
     * 暂停播放：显示标题栏
     */
    public void onPlaybackPaused() {
        showBars(true);
    }

    public void refresh() {
        showBars(true);
    }

    /**
     * Cannot be undone here: no method sets the flag back to true.
     */
    public void disableLoadMore() {
        loadMoreEnabled = false;
    }
}
