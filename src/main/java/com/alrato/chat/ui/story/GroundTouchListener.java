/*
 * On touch-down, collapses the story action view's panels if that view exists. It returns false,
 * so the touch is not consumed and the view still handles it normally.
 */
package com.alrato.chat.ui.story;

import android.view.MotionEvent;
import android.view.View;

final class GroundTouchListener implements View.OnTouchListener{
     final StoryGroundActivity activity;

    GroundTouchListener(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            if (activity.storyActionView != null) {
                activity.storyActionView.collapsePanels();
            }
        }
        return false;
    }
}
