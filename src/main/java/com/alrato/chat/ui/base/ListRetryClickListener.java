/*
 * Click listener that reloads an EListActivity by calling its loadData on every tap.
 */
package com.alrato.chat.ui.base;

import android.view.View;

final class ListRetryClickListener implements View.OnClickListener {

  ListRetryClickListener(EListActivity elistactivity) {
    activity = elistactivity;
  }

  @Override
  public final void onClick(View view) {
    activity.loadData();
  }

  final EListActivity activity;
}
