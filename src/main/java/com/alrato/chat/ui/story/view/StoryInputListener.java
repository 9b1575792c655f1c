/*
 * Passed to the adapter as its status callback. It switches between the host input, audience input
 * and comment input views, and schedules delayed tasks on the panel. Those tasks clear a message's
 * new-comment mark, update the new-message hint or redraw the list.
 */
package com.alrato.chat.ui.story.view;

import android.view.View;
import android.widget.EditText;

import com.alrato.chat.R;
import com.alrato.chat.ui.story.ChatRoomCallback;
import com.alrato.chat.util.CommonUtils;

final class StoryInputListener  implements ChatRoomCallback {

    final StoryHostMessagePanel panel;

    StoryInputListener(StoryHostMessagePanel panel) {
        this.panel = panel;
    }

    /**
     * 延迟清除消息的新评论标记
     *
     * @param index 条目位置
     * @param uid   消息uuid
     */
    private void clearNewCommentMark(final int index, final String uid) {
        // The mark is cleared 400 ms later through the panel's main handler, so onBackPressed can
        // cancel it.
        panel.mainHandler.postDelayed(new ClearNewMarkTask(this, uid, index), 400);
    }

    @Override
    public void onLoaded() {
        // onLoaded only hides the keyboard for the host input field.
        EditText inputEditText = (EditText) panel.container.activity.findViewById(R.id.et_host_input);
        CommonUtils.hideKeyboard(panel.container.activity, inputEditText);

    }

    @Override
    public void onError(int position, String uuid) {
        // Both input bars are hidden and the comment input is shown. The new-comment mark of the
        // given row is then cleared.
        panel.hostInputContainer.setVisibility( View.GONE);
        panel.audienceContainer.setVisibility( View.GONE);
        panel.commentInputView.setVisibility(View.VISIBLE);

        clearNewCommentMark(position, uuid);
    }

    @Override
    public void onErrorWithRetry(int position, String error, boolean isFromInput) {
        // status must be non-null. While UNDERWAY, isHost shows the host input and otherwise
        // the audience input; any other status hides both.
        if (panel.storyState.storyResponse.data.story_ground.status.equalsIgnoreCase("UNDERWAY")) {
            if (panel.storyState.isHost){
                panel.hostInputContainer.setVisibility(View.VISIBLE);
                panel.audienceContainer.setVisibility( View.GONE);
            }else {
                panel.hostInputContainer.setVisibility(View.GONE);
                panel.audienceContainer.setVisibility( View.VISIBLE);
            }
        } else {
            panel.hostInputContainer.setVisibility( View.GONE);
            panel.audienceContainer.setVisibility(View.GONE);
        }

        // The comment input is hidden in every status.
        panel.commentInputView.setVisibility(View.GONE);

        if (!isFromInput) {
            // In this branch, the error argument is passed on as the message uuid whose mark is
            // cleared. The hint is then recomputed one second later.
            clearNewCommentMark(position, error);
            //更新新消息提示位置，新消息提示
            panel.messageListView.postDelayed(new UpdateNewMessageHintTask(this), 1000);
        } else {
            // Input-originated calls only redraw the whole list, one second later.
            panel.messageListView.postDelayed(new RefreshAdapterTask(this), 1000);
        }
    }

}
