/*
 * Shows a full-screen guide over an offline message. show records the guide as shown, opens the
 * popup, and fades the content in over 300 ms. During the fade, OfflineMessageGuideAnimListener
 * places either a snapshot of the message or its text over the anchor. Tapping the try icon closes
 * the popup and forwards the click to clickListener. The popup exists only after show, so dismiss
 * must come after it.
 */
package com.alrato.chat.ui.popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.storage.GuidePreferences;

public final class OfflineMessageGuide {

    private PopupWindow popup;
    View contentView;
    ViewGroup targetContainer;
    TextView asideText;
    ImageView targetImage;
    ImageView commentWordImage;
    ImageView tryIcon;

    /**
     * Read by the try-icon listener; when it is null, the icon only closes the guide.
     */
    View.OnClickListener clickListener;

    private Activity activity;

    public OfflineMessageGuide(Activity activity) {
        this.activity = activity;
        contentView = activity.getLayoutInflater().inflate(R.layout.offline_message_action_guide, null);
        targetContainer = contentView.findViewById(R.id.rl_target);
        asideText = contentView.findViewById(R.id.tv_aside);
        targetImage = contentView.findViewById(R.id.iv_target);
        commentWordImage = contentView.findViewById(R.id.iv_comment_word);
        tryIcon = contentView.findViewById(R.id.iv_try);
        tryIcon.setOnClickListener(new OfflineMessageGuideClickListener(this));
    }

    public final void dismiss() {
        popup.dismiss();
    }

    public final void show(View anchor, OfflineMsgBean.OfflineMessage message, OfflineRoleBean role) {
        // The flag is written before the popup opens, so the guide counts as shown even if nothing
        // later appears.
        GuidePreferences.getInstance(activity).markGuideShown("Has_Offline_Msg_Guide_Show");
        popup = new PopupWindow(contentView,  -1, -1);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The visible frame's top (the status bar height) turns screen Y into popup Y.
        int navigationBarHeight = outRect.top;
        // 背景淡入
        ObjectAnimator anim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        anim.setDuration(300);
        // Placement of the highlight waits until the fade ends.
        anim.addListener(new OfflineMessageGuideAnimListener(this, anchor, role, navigationBarHeight, message));
        anim.start();
    }
}
