/*
 * A TextView that handles touches on LinkSpan ranges in its own text. A down on a span highlights
 * and selects it, and moving off that span clears both. An up while the span is still active gives
 * the span this view's listener and calls its onClick; a cancel only clears the highlight. The
 * returned value is true for the whole gesture only when the down landed on a span. When
 * passThrough is set, normal TextView handling is used.
 */
package com.alrato.chat.ui.live.helper;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class LifeUrlTextView extends TextView {
    private boolean touchHandled = false;
    private boolean passThrough = false;
    private SpanClickListener spanListener;
    public LinkSpan activeSpan;

    public LifeUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeUrlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns the touch point into a text offset: it subtracts the total left and top padding, adds
     * the scroll, takes the layout line at that y, then the character offset at that x. The first
     * LinkSpan covering that offset wins, or null. For example, x 50 with padding 10 and scroll 5
     * looks up x 45.
     */
    private static LinkSpan findSpanAt(TextView view, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int innerX = x - view.getTotalPaddingLeft();
        int innerY = y - view.getTotalPaddingTop();
        int scrolledX = innerX + view.getScrollX();
        int scrolledY = innerY + view.getScrollY();
        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(scrolledY);
        int offset = layout.getOffsetForHorizontal(line, scrolledX);
        LinkSpan[] spans = spannable.getSpans(offset, offset, LinkSpan.class);
        LinkSpan span = null;
        if (spans.length > 0)
            span = spans[0];

        return span;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.passThrough)
            return super.onTouchEvent(event);

        TextView textView = this;
        CharSequence text = textView.getText();
        // Text that is not Spannable is wrapped in a new Spannable, so selection changes go to
        // that new object.
        Spannable spannable = (text instanceof Spannable) ? (Spannable) text
                : Spannable.Factory.getInstance().newSpannable(text);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.activeSpan = findSpanAt(this, spannable, event);
                if (this.activeSpan != null) {
                    this.activeSpan.setHighlighted(true);
                    int start = spannable.getSpanStart(this.activeSpan);
                    int end = spannable.getSpanEnd(this.activeSpan);
                    Selection.setSelection(spannable, start, end);
                    this.touchHandled = true;
                } else {
                    this.touchHandled = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LinkSpan span = findSpanAt(this, spannable, event);
                // Any move off the active span, even onto another span, drops it, and the later up
                // then clicks nothing.
                if ((this.activeSpan != null) && (span != this.activeSpan)) {
                    this.activeSpan.setHighlighted(false);
                    this.activeSpan = null;
                    Selection.removeSelection(spannable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (this.activeSpan != null) {
                    this.activeSpan.setHighlighted(false);
                    if (action == MotionEvent.ACTION_UP) {
                        // The listener is set just before the click so the span gets this view's
                        // current listener.
                        this.activeSpan.setListener(this.spanListener);
                        this.activeSpan.onClick(this);
                    }
                }
                this.activeSpan = null;
                Selection.removeSelection(spannable);
        }
        return this.touchHandled;
    }
}
