/*
 * Drives the CommentPopMenu guide through its fade-in. At the start it hides the overlay images.
 * At the end it shows them, draws the anchor message into a bitmap placed over its on-screen spot,
 * and centres a 60dp indicator on the anchor's comment view. topOffset turns screen Y into popup
 * Y, and the message's host_position_right flag picks the left or right artwork.
 */
package com.alrato.chat.ui.popup;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.util.CommonUtils;

final class CommentPopMenuAnimListener implements Animator.AnimatorListener {

    final CommentPopMenu owner;
    final HostMessageBean message;
    final View anchor;
    final int topOffset;

    CommentPopMenuAnimListener(CommentPopMenu owner, View anchor, int topOffset, HostMessageBean message) {
        this.owner = owner;
        this.anchor = anchor;
        this.topOffset = topOffset;
        this.message = message;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Children stay hidden while the backdrop fades, so they never appear before their
        // positions are set.
        owner.contentView.setVisibility(View.VISIBLE);
        owner.indicatorImage.setVisibility(View.GONE);
        owner.commentWordImage.setVisibility(View.GONE);
        owner.tryIcon.setVisibility(View.GONE);
        owner.targetImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A clickable backdrop consumes taps that miss the child views.
        owner.contentView.setClickable(true);
        owner.targetImage.setVisibility(View.VISIBLE);
        owner.tryIcon.setVisibility(View.VISIBLE);
        owner.indicatorImage.setVisibility(View.VISIBLE);
        owner.commentWordImage.setVisibility(View.VISIBLE);

        TextView commentView = anchor.findViewById(R.id.story_comment);

        // Without a comment view there is nothing to point at, so no snapshot or indicator is
        // placed, although the children were already made visible.
        if (anchor == null || commentView == null) return;

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // 将anchor画到图片上去
        Bitmap bitmap = Bitmap.createBitmap(anchor.getMeasuredWidth(), anchor.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        anchor.draw(c);
        owner.targetImage.setImageBitmap(bitmap);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.targetImage.getLayoutParams();
        lp.width = anchor.getMeasuredWidth();
        lp.height = anchor.getMeasuredHeight();
        // Same screen spot as the anchor, moved up by topOffset. An anchor at (40, 800) with
        // topOffset 60 gets margins (40, 740).
        lp.setMargins(location[0], location[1] - topOffset, 0, 0);
        owner.targetImage.setLayoutParams(lp);

        int[] location2 = new int[2];
        commentView.getLocationOnScreen(location2);
        // 评论点的坐标
        location2[0] += commentView.getWidth() / 2;
        location2[1] += commentView.getHeight()/ 2;

        lp = (RelativeLayout.LayoutParams) owner.indicatorImage.getLayoutParams();
        // Subtracting 30dp each way centres the 60dp indicator on that point. At 3x density, a
        // centre of (930, 830) with topOffset 60 gives margins (840, 680).
        lp.setMargins(location2[0] - CommonUtils.dpToPx(owner.activity, 30.0F), location2[1] - CommonUtils.dpToPx(owner.activity, 30.0F) - topOffset, 0, 0);
        lp.width = CommonUtils.dpToPx(owner.activity, 60.0F);
        lp.height = CommonUtils.dpToPx(owner.activity, 60.0F);
        owner.indicatorImage.setLayoutParams(lp);

        // host_position_right chooses the right-hand indicator and caption images; otherwise the
        // left-hand pair is used.
        if (message.host_position_right) {
            owner.indicatorImage.setImageResource(R.drawable.icon_story_guide_comment_right);
            owner.commentWordImage.setImageResource(R.drawable.pic_story_guide_comment_word_right);
        } else {
            owner.indicatorImage.setImageResource(R.drawable.icon_story_guide_comment_left);
            owner.commentWordImage.setImageResource(R.drawable.pic_story_guide_comment_word_left);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
