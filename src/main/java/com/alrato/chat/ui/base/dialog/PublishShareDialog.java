/*
 * Dialog shown after publishing, with a close icon, a detail line naming the room and an invite
 * button that is made visible by setInviteListener. The package-private inviteButton and
 * inviteListener fields are read by InviteClickListener, which passes the click on and then
 * dismisses the dialog. Touches on the inner content panel are consumed by ConsumeTouchListener.
 * Only touches elsewhere reach onTouchEvent, which dismisses the dialog while cancelOnTouch is
 * true.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;

public final class PublishShareDialog extends Dialog {

    Button inviteButton;
    private Activity activity;
    private TextView publishDetail;

    /**
     * Stays null until setInviteListener runs; InviteClickListener checks for null before calling
     * it.
     */
    View.OnClickListener inviteListener = null;

    /**
     * Read by onTouchEvent; while it keeps its initial true, any touch that reaches the dialog
     * dismisses it.
     */
    private boolean cancelOnTouch = true;

    /**
     * One handler is created with the dialog, so repeated setInviteListener calls reuse it and
     * only replace inviteListener.
     */
    private View.OnClickListener inviteClickHandler = new InviteClickListener(this);

    public PublishShareDialog(Activity activity) {
        super(activity, R.style.no_background_dialog);

        this.activity = activity;

        ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_share_after_publish,
                null);

        //找到邀请参与的按钮
        inviteButton = (Button) contentView.findViewById(R.id.btn_invite);
        publishDetail = (TextView) contentView.findViewById(R.id.tv_publish_detail);

        ImageView closeIcon = (ImageView) contentView.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new DismissClickListener(this));

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        contentView.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels, -2));

        //屏蔽控件的点击事件
        contentView.findViewById(R.id.layout_content).setOnTouchListener(new ConsumeTouchListener(this));

        setContentView(contentView);
    }

    public final void setInviteListener(View.OnClickListener listener) {
        this.inviteListener = listener;
        inviteButton.setVisibility(View.VISIBLE);
        inviteButton.setOnClickListener(inviteClickHandler);
    }

    /**
     * The string resource is a format pattern filled in with the room name. A null or empty name
     * clears the line instead of showing the pattern with an empty slot.
     */
    public final void setPublishDetail(String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            publishDetail.setText(String.format(activity.getString(R.string.your_story_publish), roomName));
        } else {
            publishDetail.setText("");
        }
    }

    /**
     * Dismisses first, then still hands the event to Dialog for its default handling.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (cancelOnTouch)
            dismiss();

        return super.onTouchEvent(paramMotionEvent);
    }

    @Override
    public final void show() {
        super.show();
    }

}
