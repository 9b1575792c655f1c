/*
 * Shows a full-screen dimmed popup with an icon placed near a given anchor view, and closes it on
 * any touch through AudioCommentTouchListener. show builds a new PopupWindow on each call and
 * derives the icon's margins from the anchor's screen position. dismiss relies on show having run
 * first, because the popup is created there.
 */
package com.alrato.chat.ui.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;

public final class AudioCommentPopup {

    private PopupWindow popup;
    private View contentView;
    private Activity activity;
    private ImageView supportIcon;

    public AudioCommentPopup(Activity activity) {
        this.activity = activity;
        contentView = activity.getLayoutInflater().inflate(R.layout.audio_comment_direct, null);
        supportIcon = contentView.findViewById(R.id.iv_fake_support);
        contentView.setOnTouchListener(new AudioCommentTouchListener(this));
    }

    public final void show(View anchor) {
        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window.
        popup = new PopupWindow(contentView,  -1, -1);
        // A semi-transparent black background dims the screen behind the icon.
        popup.setBackgroundDrawable(new ColorDrawable(0xb2000000));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        Rect outRect = new Rect();
        // The visible frame's top is the status bar height; subtracting it turns a screen Y into a
        // Y inside the popup.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Distance from the screen's right edge to the anchor's right edge, plus 10dp. With a
        // 1080px screen and an anchor at x=900 that is 100 wide, this gives 80px plus 10dp.
        int marginRight = ScreenUtil.screenWidth - (location[0] + anchor.getWidth()) + CommonUtils.dpToPx(anchor.getContext(), 10.0F);
        // Anchor top plus 7dp, minus the status bar. For example, y=500 and top=60 at 3x density
        // (7dp = 21px) give 461.
        int marginTop = location[1] + CommonUtils.dpToPx(anchor.getContext(), 7.0F) - outRect.top;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) supportIcon.getLayoutParams();
        lp.setMargins(0, marginTop, marginRight, 0);
        supportIcon.setLayoutParams(lp);

        // With NO_GRAVITY and offset 0,0, the full-screen popup starts at the window's top-left
        // corner.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    public final void dismiss() {
        popup.dismiss();

    }
}
