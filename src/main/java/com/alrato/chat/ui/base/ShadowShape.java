/*
 * Oval shape for MaterialProgressView that draws a shadow circle and then the filled circle, both
 * centred on the view; the shadow shader is a radial gradient from 0x3D000000 to 0, fixed at
 * construction.
 */
package com.alrato.chat.ui.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.shapes.OvalShape;

final class ShadowShape extends OvalShape {
	private Paint shadowPaint = new Paint();
	private int shadowRadius;
	private int size;
	private RadialGradient gradient;
	final MaterialProgressView progressView;

	public ShadowShape(MaterialProgressView progressView, int shadowRadius,
			int size) {
		this.progressView = progressView;
		this.shadowRadius = shadowRadius;
		this.size = size;
		gradient = new RadialGradient(this.size / 2, this.size / 2,
				this.shadowRadius, new int[] { 0x3D000000, 0 },
				null, Shader.TileMode.CLAMP);
		shadowPaint.setShader(gradient);
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		final int viewWidth = progressView.getWidth();
		final int viewHeight = progressView.getHeight();
		// With size 40 and shadowRadius 4 the shadow radius is 24 and the filled radius 20; odd
		// sizes truncate, so 41 also gives 20.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2,
				(size / 2 + shadowRadius), shadowPaint);
		// Drawn second so the caller's paint covers the shadow's centre.
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, (size / 2), paint);
	}
}
