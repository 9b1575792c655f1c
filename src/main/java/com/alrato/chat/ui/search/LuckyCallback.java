/*
 * Handles the random-pick request started from the lucky filter button. A usable deep link opens
 * its screen and closes the current one; otherwise a toast reports an empty or failed result. The
 * start and finish hooks do nothing.
 */
package com.alrato.chat.ui.search;

import android.content.Context;
import android.content.Intent;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.LuckyResponseBean;
import com.alrato.chat.ui.DeepLink;
import com.alrato.chat.util.CommonUtils;

final class LuckyCallback implements ErrorCallback {
    final SearchFilterClickListener owner;

    LuckyCallback(SearchFilterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object result) {
        // The cast assumes the request delivers a LuckyResponseBean; DeepLink turns its data into
        // an intent, and a null intent means there is nothing to open.
        LuckyResponseBean response = (LuckyResponseBean) result;
        Intent intent = DeepLink.createIntent((Context) owner.activity, response.data);
        if (intent != null) {
            owner.activity.startActivity(intent);
            // Finishing after the start replaces the search screen with the picked destination.
            owner.activity.finish();
        } else {
            CommonUtils.showToast(owner.activity, R.string.random_empty);
        }
    }

    @Override
    public final void onFinish() {

    }

    @Override
    public final void onError(Object result) {
        CommonUtils.showToast(owner.activity, R.string.random_error);
    }
}
