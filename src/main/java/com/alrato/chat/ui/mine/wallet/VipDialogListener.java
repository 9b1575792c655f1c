/*
 * Reacts to VIP charge dialog results. A renewal cancels the activity's running countdown before
 * starting a new one, and a charge refreshes the activity view and posts two events on the default
 * EventBus.
 */
package com.alrato.chat.ui.mine.wallet;

import com.alrato.chat.holder.EmptyMarkerA;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.ui.base.dialog.VipChargeListener;
import de.greenrobot.event.EventBus;

final class VipDialogListener implements VipChargeListener {
    final VipActivity activity;

    VipDialogListener(VipActivity vipActivity) {
        this.activity= vipActivity;
    }

    @Override
    public final void onRenewSuccess() {
        activity.cancelCountDown();
        activity.startCountDown();
    }

    @Override
    public final void onChargeSuccess() {
        activity.refreshView();
        EventBus.getDefault().post(new ValueHolder());
        EventBus.getDefault().post(new EmptyMarkerA());
    }
}
