/*
 * Horizontal paging banner: children are measured with the banner's own specs, laid side by side,
 * and scrolled by whole pages. Dragging moves the content directly, and lifting the finger snaps
 * to the nearest allowed page through scrollToPage and the Scroller. Page changes and taps are
 * reported as handler messages. Touch-down stops any running animation and the autoplay task, and
 * every release reposts autoScrollTask after interval milliseconds.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * BannerView
 */
public class EBannerView extends LinearLayout {


    private Context context;

    /**
     * The logical scroll position is currentPage * width + scrollOffset; scrollToPage builds its
     * animation on this rather than on getScrollX.
     */
    int currentPage = 0; // 当前选中的

    private float downX = 0; // 用于记录按下的位置
    private float downY = 0;

    private int pageWidth = 0; // View的宽度
    /**
     * Pixels dragged since ACTION_DOWN, positive toward the next page; reset to 0 whenever
     * scrollToPage runs.
     */
    private int scrollOffset = 0; // 用于移动一定距离，回弹效果

    int pageCount = 0; // 页数

    long interval = 4000; // 切换的间隔(毫秒)
    boolean autoPlay = false; // 是否自动播放
    /**
     * Both flags are recomputed by scrollToPage: left scrolling is blocked on page 0, and right
     * scrolling when currentPage is pageCount - 1.
     */
    private boolean canScrollLeft = false; // 当前位置是否可以左滑
    private boolean canScrollRight = true; // 当前位置是否可以右滑

    private Scroller scroller; // 定义移动器

    BannerMarker listener; // 由用户设置的事件

    private ViewGroup touchParent; // 触发touch时要改变其父控件

    private ViewGroup interceptParent; // 触发intercept时要改变其父控件

    /**
     * The paging touch slop from ViewConfiguration, which a horizontal move must exceed before
     * touchParent is told to stop intercepting.
     */
    private int touchSlop; // 用于计算是否要触发触摸改变父事件的间距

    private Runnable autoScrollTask = new AutoPlayRunnable(this);

    Handler handler = new BannerHandler(this);

    public EBannerView(Context context) {
        super(context);
        this.context = context;
        scroller = new Scroller(getContext());
        touchSlop = ViewConfiguration.get(this.context).getScaledPagingTouchSlop();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public EBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
        touchSlop = ViewConfiguration.get(this.context).getScaledPagingTouchSlop();
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Clamps the target to an existing child, then animates from the logical position to it.
     * Example: width 1000, currentPage 1, scrollOffset 300, target 2 gives dx = 2000 - 1300 = 700
     * and a duration of 700 / 1000 * 350 = 245 ms, so a full page takes 350 ms. pageWidth is set
     * only in onLayout, so the view needs to be laid out first.
     */
    public final void scrollToPage(int whichPage) {
        // 最多滑到最后一页
        int trendPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

        int dx = trendPage * getWidth() - (currentPage * getWidth() + scrollOffset);

        // Scroller在调用了它的startScroll()方法后必须搭档computeScrollOffset()和scrollTo()方法才能实现滚动效果
        // 基于currentPage滚动，而不是getScrollX
        // 最后一个参数是动画时间，毫秒级
        float time = Math.abs(dx) * 1.0f / pageWidth * 350;
        scroller.startScroll(currentPage * getWidth() + scrollOffset, 0, dx, 0, (int) time);

        boolean changedPage = currentPage != trendPage; // 页面是否切换
        if (changedPage) {
            currentPage = trendPage;
            Message msg = new Message();
            // Message code 4, with the new page in arg2, reports a page change; it is sent only
            // when the page actually differs.
            msg.what = 4;
            msg.arg2 = currentPage;
            handler.sendMessage(msg);
        }
        // The drag offset is now part of the animation, so it is cleared for the next drag.
        scrollOffset = 0;

        canScrollLeft = currentPage != 0;
        canScrollRight = currentPage != pageCount - 1;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Jumps to the scroller's absolute x each frame, and postInvalidate schedules the next
            // computeScroll until computeScrollOffset returns false.
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the pending autoplay task so it stops firing once the view leaves the window.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts. ACTION_DOWN is used only to halt the animation and autoplay and, when
        // interceptParent is set, to stop it taking the gesture.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                handler.removeCallbacks(autoScrollTask);
                if (interceptParent != null) {
                    interceptParent.requestDisallowInterceptTouchEvent(true); // 让父view滑动事件失效
                }
                break;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Page width is read before super.onLayout so it matches the current measure.
        pageWidth = getMeasuredWidth();
        super.onLayout(changed, l, t, r, b);
        // 子View依次横向排列
        final int count = getChildCount();
        int childLeft = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                // The positions from the LinearLayout pass are replaced: visible children are
                // placed edge to edge from x = 0 at the top, and GONE children take no space.
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int childCount = getChildCount();
        // Measure每一个child的宽和高
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Each child gets the banner's own specs, so under an exact width every page is as
            // wide as the banner.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float ex = ev.getX(); // 当前的坐标
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX(); // 记录按下的位置
                downY = ev.getY(); // 记录按下的位置
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                handler.removeCallbacks(autoScrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag past one fifth of the width moves one page: with width 1000 and
                // currentPage 1, scrollX above 1200 goes to page 2 and below 800 to page 0.
                // Anything less snaps back.
                int to = currentPage; // 到达的目标页
                // 满1/5才有效果
                if (getScrollX() > currentPage * getWidth() + getWidth() / 5) {
                    to = currentPage + 1;
                } else if (getScrollX() < currentPage * getWidth() - getWidth() / 5) {
                    to = currentPage - 1;
                }
                // scrollToPage clamps the target, so a flick past the first or last child stays on
                // it.
                scrollToPage(to);
                // 已经Up没有移动则认为是点击事件
                if (Math.abs(ex - downX) < 5 && action == MotionEvent.ACTION_UP) {
                    // A release within 5 px of the down position counts as a tap, and
                    // ACTION_CANCEL never does. Code 3 carries the page as it stands after the
                    // snap.
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg2 = currentPage;
                    handler.sendMessage(msg);
                }
                // Autoplay restarts after every release or cancel.
                handler.postDelayed(autoScrollTask, interval);
                return true;

            case MotionEvent.ACTION_MOVE:
                // 是否父元素触发时间，如果已经左右滑动了，则不要传递父事件
                // 上下滑动允许传递父事件
                float offset_x = Math.abs(ev.getX() - downX);
                float offset_y = Math.abs(ev.getY() - downY);
                // touchParent, when set, is blocked only once the move exceeds touchSlop and is
                // more horizontal than vertical, so vertical scrolling still reaches it.
                if (touchParent != null && offset_x > touchSlop
                        && offset_x > offset_y) {
                    touchParent.requestDisallowInterceptTouchEvent(true);
                }
                // Positive when the finger moved left, which scrolls toward the next page.
                int offsetX = (int) (downX - ex);

                // && binds tighter than ||, so the drag applies when the previous page is
                // reachable and offsetX <= 0, or the next page is reachable and offsetX >= 0.
                // scrollBy takes only the change since the last move, while scrollOffset keeps the
                // running total.
                if (canScrollLeft && offsetX <= 0 || canScrollRight && offsetX >= 0) {
                    scrollBy(offsetX - scrollOffset, 0);
                    scrollOffset = offsetX;
                    return true;
                }
                return false;
        }

        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

}
