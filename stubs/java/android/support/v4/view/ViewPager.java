package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * Stands in for the support library's ViewPager: a ViewGroup that lays the adapter's pages side
 * by side, one pager width each, shows the current one, follows horizontal drags, settles on a
 * page and reports scrolls, page changes and scroll states to its listeners. Obfuscated members:
 * a(PagerAdapter) setAdapter, a(do_) addOnPageChangeListener, b(OnPageChangeListener)
 * setOnPageChangeListener, b() getCurrentItem, b(int) setCurrentItem at once, c(int)
 * setCurrentItem with a smooth scroll.
 */
public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener extends do_ {
    }

    static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter adapter;
    private final ArrayList<Object> pages = new ArrayList<>();
    private final ArrayList<do_> listeners = new ArrayList<>();
    private do_ onPageChangeListener;
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;
    private ValueAnimator settler;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            repopulate();
        }
    };

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    /** setAdapter */
    public void a(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.observable.unregisterObserver(observer);
            destroyPages();
        }
        adapter = newAdapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
            createPages();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** addOnPageChangeListener */
    public void a(do_ listener) {
        listeners.add(listener);
    }

    /** setOnPageChangeListener */
    public void b(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** getCurrentItem */
    public int b() {
        return currentItem;
    }

    /** setCurrentItem without animation */
    public void b(int item) {
        setItem(item, false);
    }

    /** setCurrentItem with a smooth scroll */
    public void c(int item) {
        setItem(item, true);
    }

    private int pageCount() {
        return adapter == null ? 0 : pages.size();
    }

    private void createPages() {
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every page is created at once here; the support ViewPager creates only the pages
            // within its offscreen limit around the current item.
            pages.add(adapter.instantiateItem(this, i));
        }
    }

    private void destroyPages() {
        for (int i = pages.size() - 1; i >= 0; i--) {
            adapter.destroyItem(this, i, pages.get(i));
        }
        pages.clear();
    }

    private void repopulate() {
        // A data change rebuilds every page here; the support ViewPager asks getItemPosition and
        // keeps the pages that report themselves unchanged.
        destroyPages();
        createPages();
        int last = Math.max(0, pages.size() - 1);
        if (currentItem > last) {
            setItem(last, false);
        }
        requestLayout();
    }

    private void setItem(int item, boolean smooth) {
        if (pageCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, pageCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        int targetX = item * pageWidth();
        stopSettling();
        if (smooth && getWidth() > 0 && targetX != getScrollX()) {
            // Settling always takes 300 ms in this stub; the support ViewPager scales the duration
            // with distance and fling speed, up to 600 ms.
            ValueAnimator settle = ValueAnimator.ofInt(getScrollX(), targetX).setDuration(300);
            settle.setInterpolator(new DecelerateInterpolator());
            settle.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
            settle.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (settler == animation) {
                        settler = null;
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
            });
            settler = settle;
            setScrollState(SCROLL_STATE_SETTLING);
            settle.start();
        } else {
            scrollTo(targetX, 0);
            setScrollState(SCROLL_STATE_IDLE);
        }
        if (changed) {
            for (do_ listener : pageListeners()) {
                listener.onPageSelected(item);
            }
        }
    }

    /** Stops a settling scroll where it is; true if one was running. */
    private boolean stopSettling() {
        if (settler == null) {
            return false;
        }
        ValueAnimator running = settler;
        settler = null;
        running.cancel();
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (do_ listener : pageListeners()) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** The listeners to tell: the added ones, then the one set. */
    private ArrayList<do_> pageListeners() {
        // The added listeners are told first and the set listener last; the support ViewPager
        // tells the set listener before the added ones.
        ArrayList<do_> all = new ArrayList<>(listeners);
        if (onPageChangeListener != null) {
            all.add(onPageChangeListener);
        }
        return all;
    }

    /** The adapter position of a child page, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < pages.size(); i++) {
            if (adapter.isViewFromObject(child, pages.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = pageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0 || child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft() + position * width;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        if (settler == null && !dragging) {
            scrollTo(currentItem * width, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = pageWidth();
        if (width <= 0) {
            return;
        }
        int position = l / width;
        int offsetPixels = l - position * width;
        float offset = (float) offsetPixels / width;
        for (do_ listener : pageListeners()) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        int width = pageWidth();
        if (pageCount() == 0 || width <= 0) {
            return false;
        }
        return direction < 0 ? getScrollX() > 0 : getScrollX() < (pageCount() - 1) * width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = stopSettling();
                if (dragging) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // This stub takes the drag even when a child view could scroll horizontally
                // itself; the support ViewPager leaves such a drag to the child.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                        && canScrollHorizontally(dx < 0 ? 1 : -1)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pageCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag(ev);
                }
                if (dragging) {
                    int max = (pageCount() - 1) * pageWidth();
                    // The drag stops at the first and last page without any edge glow, whereas the
                    // support ViewPager draws an overscroll edge effect there.
                    int x = (int) Math.max(0, Math.min(max, getScrollX() + lastX - ev.getX()));
                    lastX = ev.getX();
                    scrollTo(x, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int width = Math.max(1, pageWidth());
                    int position = getScrollX() / width;
                    float offset = (float) (getScrollX() - position * width) / width;
                    int target;
                    if (Math.abs(velocity) > minFlingVelocity && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        target = velocity > 0 ? position : position + 1;
                    } else {
                        // Without a fling, the page more than half shown wins; the support
                        // ViewPager moves this threshold to 0.4 or 0.6 depending on the drag
                        // direction.
                        target = offset > 0.5f ? position + 1 : position;
                    }
                    dragging = false;
                    setItem(target, true);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
