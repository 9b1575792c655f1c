/*
 * Runnable posted by BaseListView.onFinish that reports the list's visible RecyclerView items to
 * ImpressionTracker, using the list's activity.
 */
package com.alrato.chat.ui.base;

import com.alrato.chat.dmp.ImpressionTracker;

final class DelayedReportTask implements Runnable{

  DelayedReportTask(BaseListView baselistview) {
    activity = baselistview;
  }

  @Override
  public final void run() {
    ImpressionTracker.trackVisible(activity.activity, activity.recyclerView);
  }

  final BaseListView activity;
}
