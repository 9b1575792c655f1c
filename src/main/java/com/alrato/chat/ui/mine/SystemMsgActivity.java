/*
 * System message list screen built on EListActivity, with an inline reply box. msgResponse is
 * shared: the adapter gets its data list, the presenter gets the bean, and hasMore reads its
 * hasNext. loadData creates SystemMsgPresenter on first use and refreshes, and loadMore depends on
 * that having happened. A reply goes from sendComment to the presenter and ends in onCommentSent,
 * which undoes the busy state sendComment set.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alrato.chat.R;
import com.alrato.chat.holder.NotificationSettings;
import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.TaskExecutor;

import de.greenrobot.event.EventBus;

public class SystemMsgActivity extends EListActivity implements SystemMsgView
{

    SystemMsgRespBean msgResponse = new SystemMsgRespBean();
    SystemMsgPresenter commentPresenter;
    View commentInputLayout;
    View sendView;
    EditText commentEdit;
    /**
     * The message being replied to; sendComment dereferences it, so it must be set before a send.
     */
    SystemMsgRespBean.SystemMsgBean selectedMsg;

    /**
     * Item callback handed to the adapter in createAdapter.
     */
    private SystemMsgCallback listCallback = new SystemMsgActionListener(this);

    public static void start(Activity context)
    {
        Intent intent = new Intent(context, SystemMsgActivity.class);
        context.startActivity(intent);
    }

    // Sends the typed reply for the selected message, depending on its push type
    static void sendComment(SystemMsgActivity msgActivity)
    {
        // Blank or whitespace-only text is rejected with a toast and nothing is sent.
        String content = msgActivity.commentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Send is disabled and the refresh spinner shown until onCommentSent restores both.
            msgActivity.sendView.setClickable(false);
            msgActivity.swipeLayout.setRefreshing(true);
            // COMMENT replies go to sendMessageComment with the story message id;
            // STORY_GROUND_COMMENT replies go to sendComment without it. Both pass ground id,
            // comment id and the sender's uid.
            if ("COMMENT".equals(msgActivity.selectedMsg.push_type)) {
                msgActivity.commentPresenter.sendMessageComment(msgActivity.selectedMsg.extra_info.ground_id,
                        msgActivity.selectedMsg.extra_info.story_message_id, content,
                        msgActivity.selectedMsg.extra_info.comment_id, msgActivity.selectedMsg.use_info.uid);
            } else if ("STORY_GROUND_COMMENT".equals(msgActivity.selectedMsg.push_type)) {
                msgActivity.commentPresenter.sendComment(msgActivity.selectedMsg.extra_info.ground_id, content,
                        msgActivity.selectedMsg.extra_info.comment_id, msgActivity.selectedMsg.use_info.uid);
            }
        } else {
            CommonUtils.showToast(msgActivity.activity, R.string.reply_empty);
        }
    }

    static void showKeyboard(SystemMsgActivity msgActivity)
    {
        InputMethodManager inputManager = (InputMethodManager) msgActivity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // With no focused view it toggles the soft input; otherwise it shows the keyboard for
            // the focused view. A null manager does nothing.
            if (msgActivity.activity.getCurrentFocus() == null) {
                inputManager.toggleSoftInput(2, 0);
            } else {
                inputManager.showSoftInput(msgActivity.activity.getCurrentFocus(), 0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Opening the screen clears both badge flags and posts a NotificationSettings event built
        // with two false values on the default EventBus.
        SettingsManager.getInstance(appContext).setMineMessageNew(false);
        SettingsManager.getInstance(appContext).setReplyMsgBadge(false);
        EventBus.getDefault().post(new NotificationSettings(false, false));
    }

    @Override
    protected void onDestroy()
    {
        // Marking read runs on TaskExecutor, and only if loadData created a presenter.
        if (commentPresenter != null) {
            TaskExecutor.executeTask(new MarkReadTask(commentPresenter));
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_system_message;
    }

    @Override
    public final String getPageTitle()
    {
        return getString(R.string.system_msg);
    }

    @Override
    public final void initViews()
    {
        // The base setup runs first; loadingView used below is inherited.
        super.initViews();
        commentInputLayout = findViewById(R.id.comment_input);
        sendView = findViewById(R.id.iv_comment);
        commentEdit = (EditText) findViewById(R.id.et_comment);
        commentInputLayout.setOnClickListener(new ReloadClickListener(this));
        sendView.setOnClickListener(new LoginCheckClickListener(this));
        loadingView.setEmptyTip("暂时没有新的消息");
    }

    @Override
    public final RecyclerView.Adapter createAdapter()
    {
        return new SystemMsgAdapter(activity, msgResponse.data, listCallback);
    }

    @Override
    public final void loadData()
    {
        // Created once and reused across refreshes.
        if (commentPresenter == null) {
            commentPresenter = new SystemMsgPresenter(activity, this, msgResponse);
        }
        commentPresenter.refresh(appContext);
    }

    @Override
    public final void loadMore()
    {
        // Needs loadData to have run, since commentPresenter is created there.
        commentPresenter.loadMore(appContext);
    }

    @Override
    public final boolean hasMore()
    {
        return msgResponse.hasNext;
    }

    @Override
    public final void onCommentSent(boolean success)
    {
        // Success clears and hides the input and keyboard; failure keeps the text so it can be
        // resent.
        if (success) {
            commentEdit.setText("");
            CommonUtils.showToast(activity, R.string.send_comment_success);
            commentInputLayout.setVisibility(View.GONE);
            hideKeyboard(commentEdit);
        } else {
            CommonUtils.showToast(activity, R.string.send_comment_failed);
        }
        sendView.setClickable(true);
        swipeLayout.setRefreshing(false);
    }
}
