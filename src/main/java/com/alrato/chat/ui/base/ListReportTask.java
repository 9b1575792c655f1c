/*
 * Runnable that reports an EListActivity's visible RecyclerView items to ImpressionTracker,
 * passing the activity's appContext.
 */
package com.alrato.chat.ui.base;

import com.alrato.chat.dmp.ImpressionTracker;

final class ListReportTask implements Runnable {

  ListReportTask(EListActivity elistactivity) {
    activity = elistactivity;
  }

  @Override
  public final void run() {
    ImpressionTracker.trackVisible(activity.appContext, activity.recyclerView);
  }

  final EListActivity activity;
}
