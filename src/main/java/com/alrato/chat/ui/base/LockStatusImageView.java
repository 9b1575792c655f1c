/*
 * ImageView that draws a countdown ring: a full gray circle with a theme-colored arc whose sweep
 * is the fraction of time left. start runs a CountDownTimer whose ticks update remainMillis and
 * redraw the view, and it calls the listener when the timer ends. stop cancels the timer and
 * returns {totalMillis, remainMillis}, and detaching from the window stops it too.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

public class LockStatusImageView extends ImageView {

	public final long oneDayMillis = 24 * 60 * 60 * 1000;
	/**
	 * Holds the time already elapsed (totalMillis minus time left), so 0 draws a full theme ring
	 * and totalMillis draws none.
	 */
	long remainMillis = 0;
	long totalMillis = oneDayMillis;
	private int strokeWidth;
	private Paint themePaint;
	private Paint grayPaint;
	private RectF arcRect;

	CountdownListener listener;

	public LockStatusImageView(Context context) {
		super(context);
		initPaints(context);
	}

	public LockStatusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public LockStatusImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	private void initPaints(Context context) {
		strokeWidth = CommonUtils.dpToPx(context, 3);
		arcRect =new RectF();

		grayPaint = new Paint();
		int gray1 = context.getResources().getColor(R.color.gray2);
		grayPaint.setColor(gray1);
		grayPaint.setAntiAlias(true);
		grayPaint.setStrokeWidth(strokeWidth);
		grayPaint.setStyle(Paint.Style.STROKE);

		themePaint = new Paint();
		int theme = context.getResources().getColor(R.color.theme_color);
		themePaint.setColor(theme);
		themePaint.setAntiAlias(true);
		themePaint.setStrokeWidth(strokeWidth);
		themePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Setting the elapsed time to the total gives a sweep of 0, leaving only the gray circle.
	 */
	public final void resetToFull() {
		remainMillis = totalMillis;
		stop();
		invalidate();
	}

	public final void start(long left, long total) {
		if (left > 0) {
			// A non-positive total keeps the previous totalMillis, which starts as one day.
			if (total > 0) {
				totalMillis = total;
			}
			remainMillis = totalMillis - left;

			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			// The timer runs for exactly `left` ms and ticks every total/1800 ms: with a one-day
			// total and 6 h left, it runs 21,600,000 ms and ticks every 48,000 ms.
			countDownTimer = new CountDownTimer(totalMillis - remainMillis,
					totalMillis / 30 / 60) {
				@Override
				public void onTick(long millisUntilFinished) {
					remainMillis = totalMillis - millisUntilFinished;
					invalidate();
				}

				@Override
				public void onFinish() {
					invalidate();
					if (listener != null) {
						listener.onCountdownFinish();
					}
				}
			};

			countDownTimer.start();
		} else {
			remainMillis = 0;
			totalMillis = total;
			stop();
		}
		invalidate();
	}
	public final void setListener(CountdownListener listener) {
		this.listener = listener;
	}

	private CountDownTimer countDownTimer;

	/**
	 * The timer is cancelled but the field is kept, and start cancels it again before replacing
	 * it.
	 */
	public final long[] stop() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		return new long[] { totalMillis, remainMillis };
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The measured width is used for both sides, so the ring is a circle sized to the width
		// and inset by half a stroke to keep it unclipped.
		int width = getMeasuredWidth();
		arcRect.left = strokeWidth / 2;
		arcRect.top = strokeWidth / 2;
		arcRect.right = width - strokeWidth / 2;
		arcRect.bottom = width - strokeWidth / 2;

		canvas.drawArc(arcRect, -90, 360, false, grayPaint);

		if (remainMillis < 0) {
			remainMillis = 0;
		}

		// With a one-day total and 6 h left, elapsed is 64,800,000 ms, so the sweep is 360 − 0.75
		// × 360 = 90.
		float sweepAngle = 360 - ((float) remainMillis / (float) totalMillis)
				* 360;
		if(sweepAngle<0){
			sweepAngle = 0;
		}
		// start plus sweep is always 270 (the top), so the arc keeps its end at twelve o'clock and
		// shrinks toward it: a 90° sweep starts at 180.
		float startAngle = -90 + (360 - sweepAngle);
		/**
		 * 圆弧
		 * 
		 * @param oval 扇形弧线所在的椭圆对应的矩形区域
		 * @param startAngle 扇形弧线的起始位置
		 * @param sweepAngle 扇形弧线的扫过的角度
		 * @param useCenter 是否绘制从弧线端点到椭圆心的线段
		 * @param paint 画笔
		 */
		canvas.drawArc(arcRect, startAngle, sweepAngle, false, themePaint);
	}

}
