/*
 * Finishes the phone-call activity without setting a result. CallAnimatorListener puts it on the
 * deny button when the animation starts.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final CallAnimatorListener owner;

    FinishClickListener(CallAnimatorListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onClick(View view) {
        this.owner.activity.activity.finish();
    }
}
