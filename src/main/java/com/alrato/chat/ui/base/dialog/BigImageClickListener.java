/*
 * Shared click handler for BigImageDialog. A tap on the image opens the stored launch bean's link
 * first, if a bean is set. Any tap closes the dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

import com.alrato.chat.ui.DeepLink;

final class BigImageClickListener implements View.OnClickListener {

    final BigImageDialog dialog;

    BigImageClickListener(BigImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == dialog.imageView && dialog.launchBean != null) {
            DeepLink.startLink(dialog.activity, dialog.launchBean.link);
        }
        dialog.dismiss();
    }
}
