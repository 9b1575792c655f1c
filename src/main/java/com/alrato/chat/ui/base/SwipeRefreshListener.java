/*
 * Swipe-to-refresh listener for BaseListView; each pull runs initData, which by default reloads
 * the first page.
 */
package com.alrato.chat.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  SwipeRefreshListener(BaseListView baselistview) {
    view = baselistview;
  }

  @Override
  public final void onRefresh() {
    view.initData();
  }

  final BaseListView view;
}
