/*
 * Opens or closes the panel straight from the trigger view while the switch view is hidden,
 * instead of the click toggle.
 */
package com.alrato.chat.util.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class TriggerTouchListener implements View.OnTouchListener {
    final KeyboardPanelHelper owner;

    TriggerTouchListener(KeyboardPanelHelper owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This acts only while switchView is hidden: it toggles the panel, reopens it at
        // panelHeight and consumes the event.
        if ((event.getAction() == MotionEvent.ACTION_UP) && (this.owner.switchView.getVisibility() != View.VISIBLE)) {
            if (this.owner.panelLayout.getVisibility() == View.VISIBLE) {
                // GONE takes the panel out of layout entirely, unlike the INVISIBLE used by the
                // other listeners.
                this.owner.panelLayout.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams lp = this.owner.panelLayout.getLayoutParams();

                lp.height = KeyboardPanelHelper.panelHeight;
                this.owner.panelLayout.setLayoutParams(lp);
                this.owner.panelLayout.setVisibility(View.VISIBLE);
            }

            // Consuming finger-up keeps ToggleClickListener from also acting on this tap.
            return true;
        }

        // While switchView is visible, or for any other action, the event falls through so the
        // click listener runs.
        return false;
    }
}
