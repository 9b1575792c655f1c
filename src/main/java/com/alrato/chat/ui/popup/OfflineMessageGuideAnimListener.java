/*
 * Lays out the OfflineMessageGuide during its fade-in. At the start it hides the caption, the try
 * icon and the target container. At the end it shows them and places the highlight at the anchor's
 * screen position minus topOffset. A nonzero rolePosition gets a bitmap snapshot of the anchor;
 * zero instead shows the message text at that spot.
 */
package com.alrato.chat.ui.popup;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;

final class OfflineMessageGuideAnimListener implements Animator.AnimatorListener {

    final OfflineMessageGuide owner;
    final OfflineRoleBean role;
    final OfflineMsgBean.OfflineMessage message;
    final View anchor;
    final int topOffset;

    OfflineMessageGuideAnimListener(OfflineMessageGuide owner, View anchor, OfflineRoleBean role, int topOffset, OfflineMsgBean.OfflineMessage message) {
        this.owner = owner;
        this.anchor = anchor;
        this.role = role;
        this.topOffset = topOffset;
        this.message = message;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.contentView.setVisibility(View.VISIBLE);
        owner.commentWordImage.setVisibility(View.GONE);
        owner.tryIcon.setVisibility(View.GONE);
        owner.targetContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A clickable backdrop consumes taps that miss the child views.
        owner.contentView.setClickable(true);
        owner.targetContainer.setVisibility(View.VISIBLE);
        owner.tryIcon.setVisibility(View.VISIBLE);
        owner.commentWordImage.setVisibility(View.VISIBLE);

        // With no anchor, the children stay visible but are not repositioned.
        if (anchor == null) return;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        RelativeLayout.LayoutParams lp;
        // Only rolePosition 0 takes the text path; every other value, negatives included, takes
        // the snapshot path.
        if (role.rolePosition != 0) {
            owner.targetImage.setVisibility(View.VISIBLE);
            owner.asideText.setVisibility(View.GONE);
            // 将anchor画到图片上去
            Bitmap bitmap = Bitmap.createBitmap(anchor.getMeasuredWidth(), anchor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            anchor.draw(c);
            owner.targetImage.setImageBitmap(bitmap);

            lp = (RelativeLayout.LayoutParams) owner.targetImage.getLayoutParams();
            lp.width = anchor.getMeasuredWidth();
            lp.height = anchor.getMeasuredHeight();
            // An anchor at (40, 800) with topOffset 60 gets margins (40, 740).
            lp.setMargins(location[0], location[1] - topOffset, 0, 0);
            owner.targetImage.setLayoutParams(lp);
        } else {
            lp = (RelativeLayout.LayoutParams) owner.asideText.getLayoutParams();
            // Only the position is set; the text view keeps its own layout size, unlike the
            // snapshot, which copies the anchor's measured size.
            lp.setMargins(location[0], location[1] - topOffset, 0, 0);
            owner.asideText.setLayoutParams(lp);
            owner.targetImage.setVisibility(View.GONE);
            owner.asideText.setVisibility(View.VISIBLE);
            owner.asideText.setText(message.text);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
