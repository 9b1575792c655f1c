/*
 * Receives the result of the online createGround call started by CreateConfirmListener. It reaches
 * the owning creator's activity and progress dialog through parent.owner. On success, a
 * StoryStartRespBean opens StoryGroundActivity with its data. Any other success object, and most
 * errors, show the create_story_failed toast. onSuccess, onFinish and onError each close the
 * progress dialog, so it is dismissed however the call ends.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.result.StoryStartRespBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.CommonUtils;

final class StoryStartCallback2 implements ErrorCallback {
    final CreateConfirmListener parent;

    StoryStartCallback2(CreateConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object object) {
        parent.owner.progressDialog.dismiss();
        // The type is checked because onSuccess takes any Object; any other object counts as a
        // failed create.
        if (object instanceof StoryStartRespBean) {
            StoryGroundActivity.startFromField(parent.owner.activity, ((StoryStartRespBean) object).data);
        } else {
            CommonUtils.showToast(parent.owner.activity, R.string.create_story_failed);
        }
    }

    @Override
    public final void onFinish() {
        parent.owner.progressDialog.dismiss();
    }

    @Override
    public final void onError(Object object) {
        if (object instanceof StoryStartRespBean) {
            StoryStartRespBean response = (StoryStartRespBean) object;
            // 4002: a story is already running; offer to go back to it or end it.
            if (response.status == 4002) {
                final CustomDialog dialog = new CustomDialog(parent.owner.activity);
                dialog.setTitle(R.string.warning);
                // The message is the go_back_old_story text followed by the running story's title
                // in curly quotes.
                dialog.setMessage(new StringBuilder(parent.owner.activity.getString(R.string.go_back_old_story)).append("“" + response.data.story.title + "”").toString());
                // Both buttons receive the parsed response so they can act on the running story;
                // only the go-back listener also gets the dialog.
                dialog.setPositiveButtonRes(R.string.go_back, new GroundEnterClickListener(this, response, dialog));
                dialog.setNegativeButtonRes(R.string.confirm_end, new EndStoryClickListener(this, response));
                dialog.show();
            } else {
                CommonUtils.showToast(parent.owner.activity, R.string.create_story_failed);
            }
        } else
            CommonUtils.showToast(parent.owner.activity, R.string.create_story_failed);

        parent.owner.progressDialog.dismiss();
    }
}
