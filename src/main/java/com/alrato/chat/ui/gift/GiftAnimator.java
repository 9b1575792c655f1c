/*
 * Both banners share one Runnable as onHidden, so whichever banner hides first pulls the next
 * queued gift. enqueueGift checks the showing banners for a matching key before it queues
 * anything. showNext then fills idle banners in order, layout1 first, until the queue is empty.
 */
package com.alrato.chat.ui.gift;

import java.util.LinkedList;

/**
 * 两条横幅轮流展示送礼：与正在展示的 key 相同则连送加数，否则占一条空闲横幅，都忙时排队，
 * 横幅收起后展示队首。每次展示或加数都回调 callback
 */
public class GiftAnimator {
    private final GiftFrameLayout[] layouts;
    private final GiftCallback callback;
    private final LinkedList<GiftItem> queue = new LinkedList<>();

    public GiftAnimator(GiftFrameLayout layout1, GiftFrameLayout layout2, GiftCallback callback) {
        this.layouts = new GiftFrameLayout[]{layout1, layout2};
        this.callback = callback;
        Runnable next = new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        };
        for (GiftFrameLayout layout : layouts) {
            layout.onHidden = next;
        }
    }

    public void enqueueGift(GiftItem item) {
        for (GiftFrameLayout layout : layouts) {
            // isShowing is false while item is null, so the key comparison is only reached for
            // banners that hold an item.
            if (layout.isShowing() && layout.item.key.equals(item.key)) {
                layout.addCount(item.giftCount);
                // The callback gets the banner's own item, whose count already includes this
                // addition, together with this send's count alone.
                callback.onGiftSelected(layout.item, item.giftCount);
                return;
            }
        }
        queue.add(item);
        showNext();
    }

    final void showNext() {
        for (GiftFrameLayout layout : layouts) {
            if (queue.isEmpty()) {
                return;
            }
            // A showing banner is skipped, and the gift stays queued until a banner hides.
            if (!layout.isShowing()) {
                GiftItem item = queue.poll();
                layout.show(item);
                callback.onGiftSelected(item, item.giftCount);
            }
        }
    }
}
