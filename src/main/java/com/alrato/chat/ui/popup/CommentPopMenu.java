/*
 * Builds a full-screen guide popup that highlights a story message and its comment control. The
 * content fades in over 300 ms before CommentPopMenuAnimListener lays out the highlight. The views
 * are package-visible so the animation and click listeners can reach them. Tapping the try icon
 * dismisses the popup, then forwards the click to the listener given to setClickListener. dismiss
 * needs show to have run, since the popup is created there.
 */
package com.alrato.chat.ui.popup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alrato.chat.R;
import com.alrato.chat.model.HostMessageBean;

public final class CommentPopMenu {

    ImageView targetImage;
    ImageView commentWordImage;
    ImageView tryIcon;
    ImageView indicatorImage;
    View contentView;

    /**
     * Optional; when null, the try icon only closes the popup.
     */
    View.OnClickListener clickListener;

    Activity activity;
    private PopupWindow popup;
    public CommentPopMenu(Activity activity) {
        this.activity = activity;
        contentView = activity.getLayoutInflater().inflate(R.layout.popmenu_comment_direct, null);
        targetImage = contentView.findViewById(R.id.iv_target);
        commentWordImage = contentView.findViewById(R.id.iv_comment_word);
        tryIcon = contentView.findViewById(R.id.iv_try);
        indicatorImage = contentView.findViewById(R.id.iv_comment_indicator);
        tryIcon.setOnClickListener(new CommentPopMenuClickListener(this));
    }

    public final void dismiss() {
        popup.dismiss();
    }

    public final void show(View anchor, HostMessageBean data) {
        popup = new PopupWindow(contentView,  -1, -1);
        // A background drawable is set so that outside touches can close the popup.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // Despite the name, this is the visible frame's top, the status bar height, which is used
        // to turn screen Y into popup Y.
        int navigationBarHeight = outRect.top;
        // 背景淡入
        ObjectAnimator anim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        anim.setDuration(300);
        // Child positions are computed only when the fade ends, after the popup has been shown and
        // laid out.
        anim.addListener(new CommentPopMenuAnimListener(this, anchor, navigationBarHeight, data));
        anim.start();
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
