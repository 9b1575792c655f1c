/*
 * Swipe-to-refresh listener for an EListActivity; each pull calls loadData, the same reload the
 * retry click runs.
 */
package com.alrato.chat.ui.base;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  RefreshListener(EListActivity elistactivity) {
    activity = elistactivity;
  }

  @Override
  public final void onRefresh() {
    activity.loadData();
  }

  final EListActivity activity;
}
