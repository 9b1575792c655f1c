/*
 * Builds one gift banner in code: a translucent row of avatar, sender name, gift icon and gold
 * count text, hidden until show is called. item doubles as the showing flag. show and addCount
 * both end in updateCount, which restarts the hide timer. hideTask clears item before it hides the
 * banner and calls onHidden, so the owner already sees the banner as free when it looks for the
 * next gift.
 */
package com.alrato.chat.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.util.CommonUtils;

/**
 * 一条送礼横幅：送礼人头像、昵称、礼物图标和 "x 个数"。
 * 最后一次加数 3 秒后收起，收起后告诉 onHidden
 */
public class GiftFrameLayout extends FrameLayout {
    /**
     * Milliseconds the banner stays up after its latest show or increment.
     */
    static final long SHOW_TIME = 3000;

    private final ECustomImageView avatarView;
    private final TextView textView;
    private final ECustomImageView giftView;
    private final TextView countView;
    GiftItem item;
    Runnable onHidden;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            item = null;
            setVisibility(View.INVISIBLE);
            if (onHidden != null) {
                onHidden.run();
            }
        }
    };

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Avatar and gift icon are both 36dp squares, converted to pixels once.
        int iconSize = CommonUtils.dpToPx(context, 36f);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(0x80000000);
        avatarView = new ECustomImageView(context, null);
        avatarView.setShapeType(ImageOptions.CIRCLE);
        row.addView(avatarView, new LinearLayout.LayoutParams(iconSize, iconSize));
        textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        row.addView(textView);
        giftView = new ECustomImageView(context, null);
        row.addView(giftView, new LinearLayout.LayoutParams(iconSize, iconSize));
        countView = new TextView(context);
        countView.setTextColor(0xffffd700);
        row.addView(countView);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(View.INVISIBLE);
    }

    public boolean isShowing() {
        return item != null;
    }

    final void show(GiftItem gift) {
        item = gift;
        avatarView.loadUrl(gift.senderAvatar);
        textView.setText(gift.senderName);
        // With a null gift bean, giftView keeps whatever icon it loaded last.
        if (gift.gift != null) {
            giftView.loadUrl(gift.gift.icon);
        }
        setVisibility(View.VISIBLE);
        updateCount();
    }

    /** 连送：个数累加并重新计时 */
    final void addCount(int count) {
        // Changes the shared GiftItem, so the animator's callback afterwards sees the running
        // total.
        item.giftCount += count;
        updateCount();
    }

    private void updateCount() {
        countView.setText("x" + item.giftCount);
        // Removing before reposting keeps at most one pending hide. Each increment therefore moves
        // the hide to 3000 ms after itself.
        removeCallbacks(hideTask);
        postDelayed(hideTask, SHOW_TIME);
    }
}
