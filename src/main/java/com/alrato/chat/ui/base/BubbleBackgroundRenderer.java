/*
 * Draws each item of the danmaku library renderer p as a pill-shaped, translucent light background
 * behind its text, then lets the base renderer draw the rest. The item's e field, cast to
 * ItemState, drives both steps: its index picks the background alpha from Weights.values, and its
 * selected flag picks the text color.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.Weights;

import master.flame.danmaku.b.a.a.p;
import master.flame.danmaku.b.a.d;

/**
 * 定义基本弹幕样式.
 */
public final class BubbleBackgroundRenderer extends p {

	private Paint paint = new Paint();
	private float padding = 0;
	private Context context;

	public BubbleBackgroundRenderer(Context context) {
		this.context = context;
		padding = CommonUtils.dpToPx(this.context, 5.0F);
		paint.setAntiAlias(true);
	}

	@Override
	protected final void a(d danmaku, Canvas canvas, float left, float top) {
		int color;
		try {
			// If e is not an ItemState or is null, this throws and falls back to index 0, so
			// drawing still goes on with the first weight.
			color = ((ItemState)danmaku.e).index ;
		} catch (Exception e) {
			ELog.e("tag Exception:"+ e.toString());
			color = 0;
		}
		
		RectF rect = new RectF(left, top + padding, left + danmaku.o,
				top + danmaku.p - padding);
		paint.setColor(context.getResources()
				.getColor(R.color.color_f1f1f1));
		// setColor also resets alpha, so the alpha must be set after it; a weight of 0.5 gives
		// 127.
		paint.setAlpha((int)(Weights.values[color] * 255f));
		canvas.drawRoundRect(rect, danmaku.p / 2f, danmaku.p / 2f, paint);
		super.a(danmaku, canvas, left, top);
	}
	
	@Override
	public final void a(d danmaku, TextPaint paint,
			boolean fromWorkerThread) {
		super.a(danmaku, paint, fromWorkerThread);
	}
	
	@Override
	public final void a(d danmaku, String lineText, Canvas canvas,
			float left, float top, TextPaint paint,boolean fromWorkerThread) {

		try {
			if(((ItemState)danmaku.e).selected){
				paint.setColor(context.getResources().getColor(R.color.theme_title_yellow));
				// 153 of 255 is 60% opacity.
				paint.setAlpha(153);
			}else{
				paint.setColor(context.getResources().getColor(R.color.gray2));
				paint.setAlpha(255);
			}
		} catch (Exception e) {
			ELog.e("tag Exception:"+ e.toString());
		}
		super.a(danmaku, lineText, canvas, left, top, paint, fromWorkerThread);
	}
}
