package com.alrato.chat.ui.base;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.dmp.ImpressionTracker;

final class ListScrollListener extends RecyclerView.OnScrollListener {

  ListScrollListener(EListActivity elistactivity) {
    activity = elistactivity;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerview, int newState) {
    super.onScrollStateChanged(recyclerview, newState);
    // Work here runs only once scrolling stops, not on every frame.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      // This fires only when the last visible position equals exactly the last index; with 10
      // items that is position 9.
      if (activity.hasMore() && recyclerview.b() != null && EListActivity.getLastVisiblePosition(activity.layoutManager) == recyclerview.b().getItemCount() - 1)
        activity.loadMore();
      // Impressions are tracked on every idle stop, whether or not more was loaded.
      ImpressionTracker.trackVisible(activity.appContext, recyclerview);
    }
  }

  @Override
  public final void onScrolled(RecyclerView view, int dx, int dy) {
    super.onScrolled(view, dx, dy);
    // This runs on every scroll frame, so onListHook must stay cheap.
    activity.onListHook();
  }

  final EListActivity activity;
}
