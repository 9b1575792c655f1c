/*
 * Reward hint dialog with a close icon and an optional host section that offers to follow the
 * host. showWithoutFollow hides that section. showWithFollow fills the host name into an HTML
 * sentence and sets the follow button text from the relation. It wires the button to
 * RewardHintClickListener only when the relation does not count as followed. A touch that no view
 * inside the dialog handles closes it. RewardHintClickListener and FollowCallback read the
 * package-private fields, and RewardHintClickListener assigns followRequester.
 */
package com.alrato.chat.ui.story.gift;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;

/**
 * 打赏提示
 */
public final class RewardHintDialog extends Dialog {

    Activity activity;
    /**
     * Replaced by each show call. The follow click takes the uid to follow from here.
     */
    HostInfoBean hostInfo;
    private View.OnClickListener clickListener = new RewardHintClickListener(this);
    private TextView nameText;
    private View hostInfoView;
    TextView followButton;
    /**
     * Stays null until the first follow click creates it, then the same instance is reused.
     */
    FollowAndFanListUnit followRequester;

    public RewardHintDialog(Activity activity) {
        super(activity, R.style.no_background_dialog);
        this.activity = activity;
        View reset_view = LayoutInflater.from(activity).inflate(R.layout.dialog_reward_hint, null);
        reset_view.findViewById(R.id.iv_close).setOnClickListener(clickListener);
        this.nameText = (TextView) reset_view.findViewById(R.id.host_name);
        this.hostInfoView = reset_view.findViewById(R.id.host_info);
        this.followButton = (TextView) reset_view.findViewById(R.id.host_follow);
        this.followButton.setOnClickListener(this.clickListener);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Root width is set to the screen width in pixels, so the content spans the full width.
        reset_view.setLayoutParams(new ViewGroup.LayoutParams(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(reset_view);
    }

    public final void showWithoutFollow(HostInfoBean hostInfoBean) {
        this.hostInfo = hostInfoBean;
        hostInfoView.setVisibility(View.GONE);
        super.show();
    }

    public final void showWithFollow(HostInfoBean hostInfoBean) {
        this.hostInfo = hostInfoBean;
        hostInfoView.setVisibility(View.VISIBLE);
        // The nickname is HTML-escaped before it goes into the markup, and String.valueOf turns a
        // null nickname into "null".
        nameText.setText(Html.fromHtml("关注 <b><font color=\"#494949\">" + TextUtils.htmlEncode(String.valueOf(hostInfoBean.nick_name)) + "</b>，当他有新的故事的时候，第一时间通知你。"));
        final String relation = hostInfoBean.relation;
        StoryUtils.setFollowText(followButton, relation);
        // For a host already followed, the listener is removed, so taps on the button do nothing.
        if (HostInfoBean.hasFollowed(relation)) {
            followButton.setOnClickListener(null);
        } else {
            followButton.setOnClickListener(this.clickListener);
        }
        super.show();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives only touches that no view handled, so a tap on such an area
        // closes the dialog.
        dismiss();
        return super.onTouchEvent(event);
    }
}
