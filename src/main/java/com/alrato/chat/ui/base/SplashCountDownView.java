/*
 * Draws a circular countdown: a filled disc with a stroked arc for the part of duration that has
 * not yet elapsed, with the arc ending at 12 o'clock. start cancels any running SplashTimer and
 * launches a new one for the full duration. elapsed is package-visible and read on each draw, and
 * within this class only start resets it. Detaching from the window cancels the timer.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

public class SplashCountDownView extends View {
    private int strokeWidth;
    private Paint bgPaint;
    private Paint progressPaint;
    private RectF arcBounds;
    private SplashTimer timer;
    /**
     * duration : 开启新timer所需的毫秒数
     * defaultDuration : 默认毫秒数
     */
    public final long defaultDuration = 10000;
    
    /** elapsed : 已经过的毫秒数 */
    long elapsed = 0;
    long duration = defaultDuration;
    
    public SplashCountDownView(Context context) {
        super(context);
        initPaints(context);
    }

    public SplashCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public SplashCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
    
    private void initPaints(Context context) {
        strokeWidth = CommonUtils.dpToPx(context, 2.0F);
        arcBounds = new RectF();

        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(R.color.color_trans_gray1));
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.theme_color));
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
    }
    
    public final void start(long duration) {
    	this.duration = duration;
    	elapsed = 0 ;
    	if(timer != null){
    		timer.cancel();
    		timer = null;
    	}
    	// elapsed was just set to 0, so the new timer runs for the whole duration.
    	timer = new SplashTimer(this, this.duration - elapsed);
    	timer.start();
    }
    /**
     * Cancels the timer and returns duration and elapsed, in that order.
     */
    public final long[] stopAndGetState() {
    	if(timer != null)
    		timer.cancel();
        return new long[]{ duration, elapsed };
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	stopAndGetState();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        // The bounds use the width for both sides so the circle stays round, and are inset by half
        // the stroke so it is not clipped; strokeWidth/2 is integer division.
        arcBounds.left = strokeWidth/2;
        arcBounds.top = strokeWidth/2;
        arcBounds.right = w-strokeWidth/2;
        arcBounds.bottom = w-strokeWidth/2;
        canvas.drawArc(arcBounds, -90, 360, true, bgPaint);
        if(elapsed < 0){
        	elapsed = 0;
        }
        // 2500 ms elapsed of 10000 gives 90 degrees, so the arc starts at 0 (three o'clock) and
        // sweeps 270 degrees clockwise back to the top.
        float progress  = (float) elapsed / duration * 360;
        if(progress > 360)
        	progress = 360;
        canvas.drawArc(arcBounds, -90 + progress, 360 - progress, false, progressPaint);
    }
}
