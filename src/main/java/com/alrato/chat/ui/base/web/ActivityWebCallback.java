/*
 * Routes share events from web content to the hosting WebViewActivity. A share request closes the
 * activity. Share content is shown in a ShareDialog that is created on first use and then kept on
 * the activity for reuse.
 */
package com.alrato.chat.ui.base.web;

import android.text.TextUtils;

import com.alrato.chat.ui.base.dialog.ShareDialog;

final class ActivityWebCallback implements ShareCallback {
  final WebViewActivity activity;

  ActivityWebCallback(WebViewActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onShareRequested() {
    activity.activity.finish();
  }

  @Override
  public final void onShareContent(String title, String desc, String icon, String url) {
    if (activity.dialog == null) {
      activity.dialog = new ShareDialog(activity.activity);
    }
    // Empty fields fall back to the last page title, a fixed description, no icon and the current
    // page URL.
    activity.dialog.showShare(TextUtils.isEmpty(title) ? activity.webTitle : title,
            TextUtils.isEmpty(desc) ? "有故事，来哔哔" : desc,
            TextUtils.isEmpty(icon) ? "" : icon,
            TextUtils.isEmpty(url) ? activity.webUrl : url);
  }
}
