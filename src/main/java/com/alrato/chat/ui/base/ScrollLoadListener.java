/*
 * Scroll listener that BaseListView hands to its LoadMoreAdapter to prefetch the next page and
 * report impressions. Each time scrolling stops, it calls loadMore when hasMore is true and the
 * position read from the layout manager is within 6 of the item count. It then reports the visible
 * items to ImpressionTracker, whether or not more was loaded.
 */
package com.alrato.chat.ui.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.alrato.chat.dmp.ImpressionTracker;

final class ScrollLoadListener extends RecyclerView.OnScrollListener {

  ScrollLoadListener(BaseListView baselistview) {
    view = baselistview;
  }

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerview, int newState) {
    super.onScrollStateChanged(recyclerview, newState);
    // The prefetch check runs only after scrolling stops.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      if (view.hasMore() && recyclerview.b() != null) {
        // Stays 0 for other layout manager types, so for them loadMore fires only when b() reports
        // 6 items or fewer.
        int position = 0;
        RecyclerView.LayoutManager manager = view.layoutManager;
        if(manager instanceof LinearLayoutManager) {
          position = ((LinearLayoutManager)manager).m();
        }
        else if(manager instanceof StaggeredGridLayoutManager) {
          position = ((StaggeredGridLayoutManager)manager).j()[0];
        }
        // With 20 items the threshold is 14, so any position from 14 up calls loadMore; every idle
        // state that lands in that range calls it again.
        if(position >= recyclerview.b().getItemCount() - 6) {
          view.loadMore();
        }
      }

      ImpressionTracker.trackVisible(view.activity, recyclerview);
    }
  }

  @Override
  public final void onScrolled(RecyclerView recyclerview, int dx, int dy) {
    super.onScrolled(recyclerview, dx, dy);
  }

  final BaseListView view;
}
