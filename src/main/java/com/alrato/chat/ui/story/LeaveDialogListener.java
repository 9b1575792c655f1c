/*
 * Reacts to the story action menu: ending the story opens the end-story dialog, while leaving
 * either closes the screen at once or first warns the host.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.StoryActionListener;

final class LeaveDialogListener implements StoryActionListener {


    final StoryGroundActivity activity;


    LeaveDialogListener(final StoryGroundActivity activity) {
        this.activity = activity;
    }

    
    @Override
    public final void onEndStory() {
        activity.storyActionView.showEndStoryDialog();
    }

    @Override
    public final void onLeave() {
        // The warning appears only when story data has loaded and its ground status is not
        // "FINISH"; with no presenter, no response or a finished ground, the activity just
        // finishes.
        if (activity.groundPresenter != null && activity.groundPresenter.storyResponse != null && !"FINISH".equals(activity.groundPresenter.storyResponse.data.story_ground.status)) {
            final CustomDialog dialog = new CustomDialog(activity.activity);
            dialog.setTitle(R.string.warning);
            dialog.setMessageRes(R.string.host_leave_warming);
            dialog.setPositiveButtonRes(R.string.stay, new StayClickListener(this, dialog));
            dialog.setNegativeButtonRes(R.string.leave_temp, new StoryCloseListener(this));
            dialog.show();
        } else {
            activity.finish();
        }
    }


}
