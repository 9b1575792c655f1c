/*
 * Dismiss handler for a StoryHostPanel dialog. It unregisters the panel's giftDialog from the
 * default EventBus, then fades the shared fadeView from opaque to transparent over 300 ms, with
 * DismissFadeOutListener managing visibility.
 */
package com.alrato.chat.ui.story.view;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.view.View;
import de.greenrobot.event.EventBus;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final /* synthetic */ StoryHostPanel owner;

    DialogDismissListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Passes giftDialog to EventBus.getDefault().unregister() before fading.
        EventBus.getDefault().unregister(this.owner.giftDialog);
        // The view is hidden at once; the fade's start callback shows it again at alpha 1 before
        // the fade runs.
        this.owner.fadeView.setVisibility(View.GONE);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this.owner.fadeView, "alpha", new float[]{1.0f, 0.0f});
        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.addListener(new DismissFadeOutListener(this));
        fadeOutAnimator.start();
    }
}
