/*
 * Hosts one content view beside a narrow shadow strip and lets the user drag the content rightward
 * from the left edge to dismiss it. setContent puts the shadow and the content in one row and
 * scrolls by shadowWidth so only the content shows. The two touch methods turn an edge drag into
 * negative scrollX, and on release smoothScrollTo animates either to -screenWidth or back to
 * shadowWidth, advanced by computeScroll. When an animation ends near -screenWidth, message 100
 * with arg1 1 goes to the handler.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

public class MyGestureView extends LinearLayout {
	private Scroller mScroller;
	private float lastX = 0;
	private float lastY = 0;
	private float offsetX = 0;
	ActivityCallback swipeListener = null;
	private ActivityMarker stateListener = null;
	private int touchSlop;
	private int screenWidth = 0;
	private int edgeWidth = 0;
	private float downX;
	private float downY;
	private boolean dragging = false;
	private boolean animating = false;
	private int scrollState = 0;
	private boolean gestureEnabled = true;
	private boolean shadowEnabled = true;
	private int shadowWidth = 0;
	private Context context;
	Handler handler = new GestureHandler(this);
	private ImageView shadowView;

	
	public MyGestureView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public MyGestureView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		init();
	}
	
	private void init(){
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		ViewConfiguration configure = ViewConfiguration.get(context);
		// A drag must travel twice the platform slop before it counts.
		touchSlop = configure.getScaledTouchSlop() * 2;
		mScroller = new Scroller(getContext());
	}
	/**
	 * Ends an animation by jumping to the scroller's final position, since abortAnimation sets the
	 * current values to the final ones. When no animation runs, it only clears the flag.
	 */
	private void finishScroll() {
		if (animating) {
			setChildrenDrawingCache(false);
			int oldX = getScrollX();
			int oldY = getScrollY();
			mScroller.abortAnimation();
			int x = mScroller.getCurrX();
			int y = mScroller.getCurrY();
			if (oldX != x || oldY != y) {
				scrollTo(x, y);
			}
			// Swiped fully off screen: notify the handler
			if(mScroller.getCurrX() < -screenWidth + 10){
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
			
		}
		animating = false;
	}

	/**
	 * Animates horizontally to slideOffset and vertically back to 0. The duration is the distance
	 * in ms but at least 600: moving 1080px takes 1080 ms, and moving 30px takes 600 ms.
	 */
	private void smoothScrollTo(int slideOffset) {
		if (getChildCount() == 0) {
			setChildrenDrawingCache(false);
			return;
		}
		int scrollX = getScrollX();
		int scrollY = getScrollY();
		int dx = slideOffset - scrollX;
		int dy = 0 - scrollY;
		// Already at the target, so no animation starts; the off-screen check still runs against
		// the scroller's last position.
		if (dx == 0 && dy == 0) {
			finishScroll();
			if(mScroller.getCurrX() < -screenWidth + 10){
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}
			
			return;
		}
		setChildrenDrawingCache(true);
		animating = true;
		int duration = Math.max(Math.abs(dx), 600);
		mScroller.startScroll(scrollX, scrollY, dx, dy, duration);
		invalidate();
	}

	private void setChildrenDrawingCache(boolean enabled) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View v = getChildAt(i);
			if (v.getVisibility() == View.GONE) {
				continue;
			}
			v.setDrawingCacheEnabled(enabled);
		}
	}
	
	/**
	 * Sets the touch zone to the screen width divided by divisor, for example 1080 / 4 = 270px
	 * from the left. Until this is called edgeWidth is 0 and no drag can begin, and a divisor of 0
	 * throws ArithmeticException.
	 */
	public final void setEdgeDivisor(int divisor){
		this.edgeWidth = screenWidth / divisor;
	}
	/**
	 * The shadow goes first, so onLayout places it from x 0 to shadowWidth; scrolling by
	 * shadowWidth hides it until the content is dragged right.
	 */
	public final void setContent(View content){
		shadowEnabled = true;
		shadowView = new ImageView(context);
		shadowWidth = CommonUtils.dpToPx(context, 10.0F);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(shadowWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		shadowView.setLayoutParams(params);
		int w = shadowView.getMeasuredWidth();
		shadowView.setBackgroundResource(R.drawable.sidebar_shadow);
		addView(shadowView);
		addView(content);
		scrollTo(shadowWidth, 0);
	}
	public final void setOnSwipeListener(ActivityCallback listener){
		this.swipeListener = listener;
	}
	public final void setOnStateListener(ActivityMarker listener){
		this.stateListener = listener;
	}
	public final void setGestureEnabled(boolean enabled){
		this.gestureEnabled = enabled;
	}
	
	@Override
	public void computeScroll() {
		if (!mScroller.isFinished()) {
			if (mScroller.computeScrollOffset()) {				
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = mScroller.getCurrX();
				int y = mScroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				
				// Keep on drawing until the animation has finished.
				if(mScroller.getCurrX() > -screenWidth && mScroller.getCurrX() < shadowWidth){
					invalidate();
					return;
				}
			}
		}
		
		// Done with scroll, no longer want to cache view drawing.
		finishScroll();
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
            if(!gestureEnabled){
            	return false;
            }
            final int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    // Intercepts from the start when a scroll animation is still running, so the
                    // children never see a touch during it.
                    scrollState = mScroller.isFinished() ? 0 : 1;
                    break;
            case MotionEvent.ACTION_MOVE:
                    
                    int xDiff = (int)(x - downX);
                    int yDiff = (int) Math.abs(y - downY);
                    // Only a horizontal swipe starting at the left edge is taken over
                    if (downX < edgeWidth) {
                            // Only a rightward move qualifies: xDiff is signed, so a leftward one
                            // never exceeds touchSlop.
                            if (xDiff > touchSlop && yDiff < touchSlop) {

                                    scrollState = 1;
                                    // lastX is reset so the drag measures from the point of
                                    // takeover.
                                    lastX = x;
                                    dragging = true;
                                    setChildrenDrawingCache(true);
                            }
                    }
                    break;
            case MotionEvent.ACTION_UP:
                    scrollState = 0;
                    break;
            default:
            	break;
            }
            return scrollState != 0;
    }
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places visible children side by side from x 0 at their measured size, ignoring padding
		// and gravity; the row is wider than the view, which is why scrolling hides the shadow.
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i=0; i<childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft+childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int count = getChildCount();
		for(int i = 0; i < count; i ++){
			int childWidthSpec = widthMeasureSpec;
			View child = getChildAt(i);
			if(child == shadowView){
				// The shadow gets a fixed width with the parent's mode, while every other child
				// gets the parent's own width spec.
				childWidthSpec = MeasureSpec.makeMeasureSpec(shadowWidth, widthMode);
			}
			if(i < getChildCount())
				getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(!gestureEnabled){
			return false;
		}
		if(animating){
			return true;
		}
		final int action = event.getAction();
		float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = event.getY();
			setChildrenDrawingCache(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				int xDiff = (int) (x - lastX);
				int yDiff = (int) Math.abs(event.getY() - lastY);
				if (lastX < edgeWidth) {
					if (xDiff > touchSlop && yDiff < touchSlop) {
						dragging = true;
						lastX = x;
					}
				}
			}
			if (dragging) {
				// scrollX is the negated rightward distance, capped at shadowWidth so the content
				// cannot move left of its rest position: lastX 40 and x 240 give scrollX -200.
				int deltaX = -(int)(x - lastX + 0);
				scrollTo(deltaX > shadowWidth?shadowWidth:deltaX, 0);
			}
			break;
		

		case MotionEvent.ACTION_UP:
			
			if (dragging) {
				dragging = false;
				// Past a quarter of the screen: slide out, otherwise snap back
				if (x - lastX > screenWidth/4) {
					smoothScrollTo(-screenWidth);
				}else{
					smoothScrollTo(shadowWidth);
				}
			}
			break;

			
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				smoothScrollTo(shadowWidth);
			}
			break;
		}

		return true;
	}
	@Override
	public void scrollTo(int x, int y){
		super.scrollTo(x, y);
	}
}
