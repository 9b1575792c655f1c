/*
 * Takes free-text feedback and posts it, together with a type, through MinePresenter, whose
 * pending list is the activity's getVolleyRequests(). The type is "DEFAULT" unless the launch
 * intent carries a "type" extra; launchLove sets "LOVE", which also changes the title and hint.
 * onClick refuses to submit within 60 seconds of lastSubmitTime, when the trimmed text is empty,
 * or when it is longer than 300 characters. The text watcher, the delayed runnable and the request
 * callback each hold a reference to this activity.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.mine.account.MinePresenter;
import com.alrato.chat.util.CommonUtils;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class FeedBackActivity extends EFragmentActivity implements View.OnClickListener {
    private TextView submitButton;
    private View backButton;

    private String feedbackType = "DEFAULT";

    EditText feedbackEdit;
    TextView countView;
    long lastSubmitTime;
    LoadingDialog loadingDialog;

    /**
     * 进入意见反馈界面
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    public static void launchLove(Activity activity) {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        intent.putExtra("type", "LOVE");
        activity.startActivity(intent);
    }

    private MinePresenter feedbackApi;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.feedback_submit:
                // Example: if lastSubmitTime is 1,000,000 ms and now is 1,030,000, the cutoff is
                // 970,000; 1,000,000 > 970,000, so a toast blocks the send. From 1,060,000 on, the
                // cutoff reaches 1,000,000 and sending is allowed. lastSubmitTime starts at 0, so
                // the first tap passes this check.
                if (lastSubmitTime > System.currentTimeMillis() - 60000) {
                    CommonUtils.showToast(activity, R.string.too_frequent);
                    break;
                }
                final String text = feedbackEdit.getText().toString().trim();
                final int len = text.length();
                // Text made only of whitespace trims to length 0 and counts as empty. Focus then
                // returns to the box with the keyboard shown.
                if (len <= 0) {
                    CommonUtils.showToast(activity, R.string.feedback_empty);
                    CommonUtils.focusAndShowKeyboard(activity, feedbackEdit);
                    break;
                }
                // Length counts the chars of the trimmed text, so exactly 300 is still accepted.
                if (len > 300) {
                    CommonUtils.showToast(activity, R.string.max_feedback);
                    break;
                }
                loadingDialog.show();

                HashMap<String, String> requestData = new HashMap<String, String>();
                // The title is always sent empty; only content and type change between requests.
                requestData.put("title", "");
                requestData.put("content", text);
                requestData.put("type", feedbackType);
                feedbackApi.addRequest(NetworkRequest.postRequestWithHeaders(appContext,
                        "http://api.service.example/bbc/api/rest/users/common/feedback", null, requestData,
                        RespStatusResultBean.class, new FeedbackRequestCallback(FeedBackActivity.this)
                ));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        adjustSystemWindows((ViewGroup) findViewById(R.id.feedback_root));

        loadingDialog = new LoadingDialog(activity);
        submitButton = (TextView) findViewById(R.id.feedback_submit);
        submitButton.setOnClickListener(this);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        countView = (TextView) findViewById(R.id.feedback_count);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(FeedBackActivity.this));

        feedbackEdit.postDelayed(new FeedbackToastRunnable(FeedBackActivity.this), 300);
        // Any value in the "type" extra replaces DEFAULT and is sent as given. Only "LOVE" also
        // changes the title and hint.
        if (getIntent().hasExtra("type")) {
            feedbackType = getIntent().getStringExtra("type");
        }
        if ("LOVE".equals(feedbackType)) {
            TextView tvTitle = (TextView) findViewById(R.id.text_title);
            tvTitle.setText("提交想法");
            feedbackEdit.setHint("把你想看的都写给我们，什么都可以哦");
        }

        // Created at the end of onCreate, before any click can reach onClick and use it.
        feedbackApi = new MinePresenter();
        feedbackApi.setPendingRequests(getVolleyRequests());
    }
}
