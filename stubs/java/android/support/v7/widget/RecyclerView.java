/*
 * Creates and binds a holder for every adapter item and keeps all their views attached as
 * children, scrolling them by shifting one offset. The library RecyclerView instead lays out only
 * the items near the viewport and recycles holders between positions. Adapter notifications here
 * rebind or reshape the children at once rather than at the next layout pass, and touch scrolling
 * follows a single pointer.
 */
package android.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.ArrayList;

/**
 * Stands in for the support library's RecyclerView. It makes one holder per adapter item through
 * the adapter (no recycling), binds it, keeps the holder views as its children in adapter order
 * and lets its layout manager measure and place them down the list; it scrolls them by touch,
 * fling, scrollToPosition and smooth scroll, reports scrolls and scroll states to its listeners,
 * hands touches to item touch listeners first, and rebinds on the adapter's notify* calls.
 * Obfuscated members: a(...) setAdapter / setLayoutManager / addOnScrollListener /
 * addOnItemTouchListener, b() getAdapter, c() getLayoutManager, b(int) scrollToPosition,
 * d(int) smoothScrollToPosition, e(int) findViewHolderForAdapterPosition, f() stopScroll,
 * static e(View) / f(View) the adapter position of an item view.
 */
public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    static final int SCROLL_STATE_DRAGGING = 1;
    static final int SCROLL_STATE_SETTLING = 2;
    static final int NO_POSITION = -1;

    dh adapter;
    LayoutManager layout;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    /** How far the content is scrolled down, in pixels. */
    int offset;
    boolean laidOut;
    private int pendingPosition = NO_POSITION;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean binding;
    private boolean changedSinceLayout;
    private final OverScroller flinger;
    private ValueAnimator animator;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            syncAll();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            rebind(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            insert(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            remove(positionStart, itemCount);
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flinger = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---- adapter and holders

    public void setAdapter(dh newAdapter) {
        stopScroll();
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        holders.clear();
        removeAllViews();
        offset = 0;
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        syncAll();
    }

    public void a(dh newAdapter) {
        setAdapter(newAdapter);
    }

    public dh getAdapter() {
        return adapter;
    }

    public dh b() {
        return adapter;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    private ViewHolder create(int position) {
        int type = adapter.getItemViewType(position);
        ViewHolder holder = adapter.onCreateViewHolder(this, type);
        holder.itemViewType = type;
        return holder;
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position) {
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
    }

    private void attach(ViewHolder holder, int index) {
        View view = holder.itemView;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!checkLayoutParams(params)) {
            params = params == null ? generateDefaultLayoutParams() : generateLayoutParams(params);
        }
        addView(view, index, params);
    }

    private void detach(ViewHolder holder) {
        removeView(holder.itemView);
        holder.position = NO_POSITION;
    }

    private void renumber() {
        for (int i = 0; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
    }

    /** Runs a change now, or after the bind in progress when an adapter notifies while binding. */
    private boolean deferWhileBinding() {
        // In this stub, a notification that arrives during a bind posts a full resync; the library
        // throws IllegalStateException when an adapter notifies while the RecyclerView is
        // computing a layout or scrolling.
        if (binding) {
            post(this::syncAll);
            return true;
        }
        return false;
    }

    /** Brings the holders in line with the whole adapter, keeping those whose view type stayed. */
    void syncAll() {
        if (deferWhileBinding()) {
            return;
        }
        binding = true;
        try {
            int count = itemCount();
            for (int i = holders.size() - 1; i >= 0; i--) {
                if (i >= count) {
                    detach(holders.remove(i));
                } else if (holders.get(i) != null && holders.get(i).itemViewType != adapter.getItemViewType(i)) {
                    detach(holders.get(i));
                    holders.set(i, null);
                }
            }
            for (int i = 0; i < count; i++) {
                ViewHolder holder = i < holders.size() ? holders.get(i) : null;
                if (holder == null) {
                    holder = create(i);
                    if (i < holders.size()) {
                        holders.set(i, holder);
                    } else {
                        holders.add(holder);
                    }
                    attach(holder, i);
                }
                bind(holder, i);
            }
        } finally {
            binding = false;
        }
        changed();
    }

    private void rebind(int start, int count) {
        if (deferWhileBinding()) {
            return;
        }
        if (holders.size() != itemCount()) {
            syncAll();
            return;
        }
        binding = true;
        try {
            for (int i = start; i < start + count && i < holders.size(); i++) {
                ViewHolder holder = holders.get(i);
                if (holder.itemViewType != adapter.getItemViewType(i)) {
                    detach(holder);
                    holder = create(i);
                    holders.set(i, holder);
                    attach(holder, i);
                }
                bind(holder, i);
            }
        } finally {
            binding = false;
        }
        changed();
    }

    private void insert(int start, int count) {
        if (deferWhileBinding()) {
            return;
        }
        if (holders.size() + count != itemCount() || start < 0 || start > holders.size()) {
            syncAll();
            return;
        }
        binding = true;
        try {
            for (int i = start; i < start + count; i++) {
                ViewHolder holder = create(i);
                holders.add(i, holder);
                attach(holder, i);
                bind(holder, i);
            }
            renumber();
        } finally {
            binding = false;
        }
        changed();
    }

    private void remove(int start, int count) {
        if (deferWhileBinding()) {
            return;
        }
        if (holders.size() - count != itemCount() || start < 0 || start + count > holders.size()) {
            syncAll();
            return;
        }
        for (int i = start + count - 1; i >= start; i--) {
            detach(holders.remove(i));
        }
        renumber();
        changed();
    }

    private void changed() {
        changedSinceLayout = true;
        requestLayout();
        invalidate();
    }

    ViewHolder holderFor(View view) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == view) {
                return holder;
            }
        }
        return null;
    }

    /** The adapter position of the item whose view is or holds this view, or -1. */
    static int positionOf(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        if (parent instanceof RecyclerView) {
            ViewHolder holder = ((RecyclerView) parent).holderFor(view);
            if (holder != null) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    /** The margins of an item view (none when its layout params carry none). */
    static MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof MarginLayoutParams ? (MarginLayoutParams) params : new MarginLayoutParams(params);
    }

    public static int e(View view) {
        return positionOf(view);
    }

    public static int f(View view) {
        return positionOf(view);
    }

    /** findViewHolderForAdapterPosition */
    public ViewHolder e(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    // ---- layout manager, measuring and layout

    public void setLayoutManager(LayoutManager manager) {
        // The library throws IllegalArgumentException when the manager is already attached to
        // another RecyclerView. This stub has no such check: the manager simply moves to this
        // view, and the other view keeps its reference to it.
        if (layout != null) {
            layout.recyclerView = null;
        }
        layout = manager;
        if (layout != null) {
            layout.recyclerView = this;
        }
        changed();
    }

    public void a(LayoutManager manager) {
        setLayoutManager(manager);
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public LayoutManager c() {
        return layout;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        layout.measureItems(widthSpec, heightSpec);
        setMeasuredDimension(resolveSize(layout.contentWidth, widthSpec), resolveSize(layout.contentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        // The first item showing stays where it is when items come or go around it.
        ViewHolder anchor = null;
        int anchorTop = 0;
        if (laidOut) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getBottom() > 0 && child.getVisibility() != GONE) {
                    anchor = holderFor(child);
                    anchorTop = child.getTop();
                    break;
                }
            }
        }
        int oldOffset = offset;
        layout.measureItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        int anchorIndex = anchor == null ? -1 : indexOfChild(anchor.itemView);
        if (anchorIndex >= 0) {
            offset = layout.tops[anchorIndex] - anchorTop;
        }
        offset = clampOffset(offset);
        if (pendingPosition != NO_POSITION) {
            offset = clampOffset(offset + distanceToShow(pendingPosition));
            pendingPosition = NO_POSITION;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = layout.tops[i] - offset;
            child.layout(layout.lefts[i], top, layout.lefts[i] + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        laidOut = true;
        if (changedSinceLayout || oldOffset != offset) {
            changedSinceLayout = false;
            dispatchScrolled(0, 0);
        }
    }

    private int clampOffset(int value) {
        int max = layout == null ? 0 : Math.max(0, layout.contentHeight - getHeight());
        return Math.max(0, Math.min(value, max));
    }

    /** The least scroll that shows the whole item at the position (0 when it shows already). */
    private int distanceToShow(int position) {
        if (position < 0 || position >= getChildCount()) {
            return 0;
        }
        View child = getChildAt(position);
        MarginLayoutParams params = margins(child);
        int itemTop = layout.tops[position] - params.topMargin - offset;
        int itemBottom = layout.tops[position] + child.getMeasuredHeight() + params.bottomMargin - offset;
        int start = getPaddingTop();
        int end = getHeight() - getPaddingBottom();
        if (itemTop < start) {
            return itemTop - start;
        }
        if (itemBottom > end) {
            return Math.min(itemBottom - end, itemTop - start);
        }
        return 0;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams && (layout == null || layout.checkLayoutParams(params));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return layout != null ? layout.generateLayoutParams(new ViewGroup.LayoutParams(-2, -2)) : new LayoutParams(-2, -2);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return layout != null ? layout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return layout != null ? layout.generateLayoutParams(params) : new LayoutParams(params);
    }

    // ---- scrolling

    /** addOnScrollListener */
    public void a(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** addOnItemTouchListener */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** Moves the content by dy (down is positive), within its ends; returns how far it moved. */
    int scrollContent(int dy) {
        // Scrolling stops dead at the content's ends, with none of the overscroll glow the library
        // draws at the edges.
        int target = clampOffset(offset + dy);
        int moved = target - offset;
        if (moved == 0) {
            return 0;
        }
        offset = target;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(-moved);
        }
        invalidate();
        dispatchScrolled(0, moved);
        return moved;
    }

    @Override
    public void scrollBy(int x, int y) {
        // The x distance is always ignored; the library also scrolls horizontally when its layout
        // manager can.
        scrollContent(y);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    void scrollToPosition(int position) {
        stopScroll();
        if (laidOut && !isLayoutRequested()) {
            scrollContent(distanceToShow(position));
        } else {
            pendingPosition = position;
            requestLayout();
        }
    }

    public void b(int position) {
        scrollToPosition(position);
    }

    /** The same as b(int). */
    public void scrollToItem(int position) {
        scrollToPosition(position);
    }

    /** smoothScrollToPosition, through the layout manager */
    public void d(int position) {
        if (layout != null) {
            layout.a(this, position);
        }
    }

    /** Scrolls by dy over the duration, eased by the interpolator. */
    void smoothScrollBy(int dy, int duration, Interpolator interpolator) {
        stopScroll();
        if (dy == 0 || duration <= 0) {
            scrollContent(dy);
            return;
        }
        final int[] done = {0};
        ValueAnimator scroll = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        if (interpolator != null) {
            scroll.setInterpolator(interpolator);
        }
        scroll.addUpdateListener(animation -> {
            int to = (int) (dy * (float) animation.getAnimatedValue());
            scrollContent(to - done[0]);
            done[0] = to;
        });
        settle(scroll);
    }

    /** Flings with the velocity (pixels per second, down is positive), slowing to a stop. */
    private void fling(int velocityY) {
        stopScroll();
        flinger.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        final int[] done = {0};
        ValueAnimator scroll = ValueAnimator.ofFloat(0f, 1f).setDuration(flinger.getDuration());
        scroll.setInterpolator(null);
        scroll.addUpdateListener(animation -> {
            int to = flinger.computeScrollOffset() ? flinger.getCurrY() : flinger.getFinalY();
            scrollContent(to - done[0]);
            done[0] = to;
        });
        settle(scroll);
    }

    /** Runs a settling scroll; the state goes back to idle when it ends. */
    private void settle(ValueAnimator scroll) {
        animator = scroll;
        scroll.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        setScrollState(SCROLL_STATE_SETTLING);
        scroll.start();
    }

    void stopScroll() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        flinger.abortAnimation();
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void f() {
        stopScroll();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return layout == null ? getHeight() : Math.max(getHeight(), layout.contentHeight);
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return offset;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight();
    }

    // ---- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, ev) && action != MotionEvent.ACTION_CANCEL) {
                activeTouchListener = listener;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = scrollState == SCROLL_STATE_SETTLING;
                if (dragging) {
                    stopScroll();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && canScrollVertically(downY > ev.getY() ? 1 : -1)) {
                    lastY = ev.getY();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, ev);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeTouchListener = null;
            }
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    lastY = ev.getY();
                    startDrag();
                }
                if (dragging) {
                    scrollContent((int) (lastY - ev.getY()));
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) -velocityTracker.getYVelocity();
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging && action == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    // ---- nested types

    /** Item view holder; the adapter fills it at a position. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // Gives the position from the last bind or renumber, which notifications update at
            // once. The library can return NO_POSITION while a full data set change is still
            // waiting for layout.
            return position;
        }
    }

    /** The adapter type callers extend; its members are in dh. */
    public abstract static class Adapter<VH extends ViewHolder> extends dm<VH> {
    }

    /** Hears of an adapter's changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    /**
     * Measures and places the items of its RecyclerView one after another down the list, in as
     * many columns as it has spans (each item goes to the shortest column), and answers the
     * position queries of its subclasses.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        final int spanCount;
        /** Content positions of the children, by child index, from the last measure. */
        int[] lefts = new int[0];
        int[] tops = new int[0];
        int[] spans = new int[0];
        int contentWidth;
        int contentHeight;

        LayoutManager(int spanCount) {
            this.spanCount = Math.max(1, spanCount);
        }

        void measureItems(int widthSpec, int heightSpec) {
            RecyclerView rv = recyclerView;
            int count = rv.getChildCount();
            lefts = new int[count];
            tops = new int[count];
            spans = new int[count];
            int horizontalPadding = rv.getPaddingLeft() + rv.getPaddingRight();
            int verticalPadding = rv.getPaddingTop() + rv.getPaddingBottom();
            int widthMode = MeasureSpec.getMode(widthSpec);
            int spanWidth = Math.max(0, MeasureSpec.getSize(widthSpec) - horizontalPadding) / spanCount;
            int heightMode = MeasureSpec.getMode(heightSpec);
            int availableHeight = Math.max(0, MeasureSpec.getSize(heightSpec) - verticalPadding);
            int[] ends = new int[spanCount];
            int maxWidth = 0;
            for (int i = 0; i < count; i++) {
                View child = rv.getChildAt(i);
                int span = 0;
                for (int s = 1; s < spanCount; s++) {
                    if (ends[s] < ends[span]) {
                        span = s;
                    }
                }
                boolean full = child.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams
                        && ((StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams()).fullSpan;
                if (full) {
                    for (int s = 0; s < spanCount; s++) {
                        span = ends[s] > ends[span] ? s : span;
                    }
                    java.util.Arrays.fill(ends, ends[span]);
                    span = 0;
                }
                spans[i] = span;
                MarginLayoutParams params = margins(child);
                lefts[i] = rv.getPaddingLeft() + span * spanWidth + params.leftMargin;
                tops[i] = rv.getPaddingTop() + ends[span] + params.topMargin;
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int horizontalMargins = params.leftMargin + params.rightMargin;
                int verticalMargins = params.topMargin + params.bottomMargin;
                int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(full ? spanWidth * spanCount : spanWidth, widthMode),
                        horizontalMargins, params.width);
                int childHeightSpec;
                if (params.height >= 0) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, availableHeight - verticalMargins), heightMode);
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
                child.measure(childWidthSpec, childHeightSpec);
                ends[span] += child.getMeasuredHeight() + verticalMargins;
                if (full) {
                    java.util.Arrays.fill(ends, ends[span]);
                }
                maxWidth = Math.max(maxWidth, span * spanWidth + child.getMeasuredWidth() + horizontalMargins);
            }
            int contentEnd = 0;
            for (int end : ends) {
                contentEnd = Math.max(contentEnd, end);
            }
            contentWidth = maxWidth + horizontalPadding;
            contentHeight = contentEnd + verticalPadding;
        }

        int itemCount() {
            return recyclerView == null ? 0 : recyclerView.itemCount();
        }

        int childCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        View childAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        View viewAt(int position) {
            ViewHolder holder = recyclerView == null ? null : recyclerView.e(position);
            return holder == null ? null : holder.itemView;
        }

        /** Whether the child shows between the paddings, wholly or (when partly is true) in part. */
        boolean showing(View child, boolean partly) {
            int start = recyclerView.getPaddingTop();
            int end = recyclerView.getHeight() - recyclerView.getPaddingBottom();
            return partly ? child.getTop() < end && child.getBottom() > start
                    : child.getTop() >= start && child.getBottom() <= end;
        }

        /** The first (or last) showing item position in the span (any span for -1), or -1. */
        int findShowing(boolean first, boolean partly, int span) {
            int count = childCount();
            for (int k = 0; k < count; k++) {
                int i = first ? k : count - 1 - k;
                View child = childAt(i);
                if ((span < 0 || (i < spans.length && spans[i] == span)) && showing(child, partly)) {
                    return positionOf(child);
                }
            }
            return NO_POSITION;
        }

        /** The direction to scroll towards the position: up (-1) or down (1). */
        android.graphics.PointF vectorTo(int targetPosition) {
            if (childCount() == 0) {
                return null;
            }
            int first = positionOf(childAt(0));
            return new android.graphics.PointF(0, targetPosition < first ? -1 : 1);
        }

        /** smoothScrollToPosition */
        public void a(RecyclerView recyclerView, int position) {
            // The library's base LayoutManager only logs an error here and leaves smooth scrolling
            // to subclasses such as LinearLayoutManager; this stub starts a smooth scroller for
            // every manager.
            cp scroller = new cp(recyclerView.getContext());
            scroller.c(position);
            a(scroller);
        }

        /** startSmoothScroll */
        public void a(cp smoothScroller) {
            if (recyclerView != null) {
                smoothScroller.start(recyclerView, this);
            }
        }

        boolean checkLayoutParams(ViewGroup.LayoutParams params) {
            return params instanceof LayoutParams;
        }

        LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
            return new LayoutParams(context, attrs);
        }

        LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
            if (params instanceof MarginLayoutParams) {
                return new LayoutParams((MarginLayoutParams) params);
            }
            return new LayoutParams(params);
        }
    }

    /** Layout params of an item view. */
    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Hears of scrolls and scroll state changes. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Sees touches before the RecyclerView does, and may take the gesture. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
