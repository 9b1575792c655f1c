/*
 * Shows a guide popup that spans the screen width from the top down to the anchor's top edge, with
 * its content pushed down to sit just above the anchor. Tapping the content container closes it.
 * The window and its size are computed only on the first show; later calls reuse them, so a moved
 * anchor keeps the old position. dismiss needs show to have run.
 */
package com.alrato.chat.ui.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public final class DelRoleGuide {

    private int screenWidth;
    private int anchorY;

    private android.app.Activity activity;
    private View contentView;
    private ViewGroup container;
    private PopupWindow popup;

    public DelRoleGuide(Activity activity) {
        this.activity =  activity;
        contentView = activity.getLayoutInflater().inflate(R.layout.view_guide_del_role_popmenu, null);
        container = contentView.findViewById(R.id.vg_del_role_guide);
        container.setOnClickListener(new DelRoleGuideClickListener(this));
    }

    public final void dismiss() {
        popup.dismiss();
    }

    public final void show(View anchor) {
        if (popup == null) {
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            screenWidth = ScreenUtil.screenWidth;
            anchorY = anchorLocation[1];

            // Top padding is anchorY minus the guide height and its bottom margin. An anchor at
            // 1500 with dimensions summing to 300 gives padding 1200. If the anchor sits higher
            // than that sum, the padding is negative.
            int height = activity.getResources().getDimensionPixelSize(R.dimen.del_role_guide_margin_bottom)
                    + activity.getResources().getDimensionPixelSize(R.dimen.del_role_guide_height);
            container.setPadding(container.getPaddingLeft(), anchorY - height, container.getPaddingRight(), container.getPaddingBottom());
            // The height equals anchorY, so the window ends at the anchor's top edge.
            popup = new PopupWindow(contentView,  screenWidth, anchorY);
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            // A default ColorDrawable is transparent; having a background lets outside touches
            // close the popup.
            popup.setBackgroundDrawable(new ColorDrawable());
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }
}
