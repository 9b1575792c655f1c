/*
 * Activity that hosts a share dialog built from the intent extras title, desc, link, img and
 * limit. Missing or empty text extras fall back to fixed defaults. A limit of zero or more selects
 * SnsShareDialog, which reports a successful share through ShareActivityCallback; otherwise the
 * plain ShareDialog is used. Any dismissal of the dialog calls exitApp through
 * ShareDismissListener.
 */
package com.alrato.chat.ui.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;

public class ShareActivity extends EFragmentActivity {

    private ShareDialog shareDialog;

    @Override
    protected final boolean shouldTintStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        String link = getIntent().getStringExtra("link");

        String logo = getIntent().getStringExtra("img");
        // Stays -1 when the extra is missing, which selects the plain dialog below.
        int limit = -1;
        if (getIntent().hasExtra("limit")) {
            limit = getIntent().getIntExtra("limit", -1);
        }

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "捕捉身边的故事";
        }
        if (TextUtils.isEmpty(link)) {
            link = "http://www.storyapp.example";
        }

        // For example, limit 0 gives SnsShareDialog, and a missing limit (-1) gives ShareDialog.
        if (limit < 0) {
            //无分享方案的平台限制时
            shareDialog = new ShareDialog(activity);
        } else {
            //有第三方分享渠道限制
            shareDialog = new SnsShareDialog(activity);
            shareDialog.setShareResultListener(new ShareActivityCallback(this));
        }
        shareDialog.setOnDismissListener(new ShareDismissListener(this));

        // A null or empty img is passed as "", so showShare never receives a null logo.
        shareDialog.showShare(title, desc, TextUtils.isEmpty(logo) ? "" : logo, link);
    }

    @Override
    protected void onDestroy() {
        // onCreate always assigns shareDialog. Dismissing it here, before super.onDestroy, keeps a
        // showing dialog from outliving its window.
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

}
