/*
 * Runnable that calls d(0) on the RecyclerView of the BaseListView it was created for.
 */
package com.alrato.chat.ui.base;

final class ScrollToTopTask implements Runnable{

  ScrollToTopTask(BaseListView baselistview) {
    view = baselistview;
  }

  @Override
  public final void run() {
    view.recyclerView.d(0);
  }

  final BaseListView view;
}
