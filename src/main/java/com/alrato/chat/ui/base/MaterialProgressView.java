/*
 * Draws a 270-degree arc inside a round shadowed background and turns it by redrawing itself every
 * 30 ms while visible; all sizes are in dp, scaled by screen density.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.alrato.chat.R;

/**
 * 圆形加载进度：白色圆底带阴影（ShadowShape），其上一段主题色圆弧转动，只在显示时转动
 */
public class MaterialProgressView extends View {
	private static final int CIRCLE_DIAMETER = 40;
	private static final float SHADOW_RADIUS = 3.5f;

	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();
	private final int diameter;
	private float startAngle = 0;

	public MaterialProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		diameter = (int) (CIRCLE_DIAMETER * density);
		ShapeDrawable circle = new ShapeDrawable(new ShadowShape(this, (int) (SHADOW_RADIUS * density), diameter));
		circle.getPaint().setColor(getResources().getColor(R.color.white));
		setBackground(circle);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3 * density);
		arcPaint.setColor(getResources().getColor(R.color.theme_color));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Circle plus shadow on both sides, e.g. density 3 gives 120 + (int) 21 = 141 px, then
		// limited by resolveSize to what the parent allows.
		int size = diameter + (int) (2 * SHADOW_RADIUS * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The arc box is the circle shrunk by a quarter of its diameter on each side, e.g. 120 px
		// gives a 60 px square centred in the view.
		float inset = diameter / 4f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		arcBounds.set(cx - diameter / 2f + inset, cy - diameter / 2f + inset, cx + diameter / 2f - inset,
				cy + diameter / 2f - inset);
		canvas.drawArc(arcBounds, startAngle, 270, false, arcPaint);
		if (isShown()) {
			// 12 degrees per frame at 30 ms: a full turn takes 30 frames, about 0.9 s; once
			// isShown is false no new frame is posted.
			startAngle = (startAngle + 12) % 360;
			postInvalidateDelayed(30);
		}
	}
}
