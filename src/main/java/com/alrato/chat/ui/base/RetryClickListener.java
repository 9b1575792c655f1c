/*
 * Click listener set on BaseListView's loading view; each tap requests the first page again
 * through loadFirstPage.
 */
package com.alrato.chat.ui.base;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

  RetryClickListener(BaseListView baselistview) {
    view = baselistview;
  }

  @Override
  public final void onClick(View view1) {
    view.loadFirstPage();
  }

  final BaseListView view;
}
