/*
 * Circular avatar that can mark a VIP user with a gold border and a badge at its lower right.
 * Styled attributes set the VIP flag, whether non-VIP users get a white border, whether the badge
 * is drawn, and an explicit border width. setVip chooses the border color and width from the flag
 * and the measured width, then rebuilds the shader so the border applies. onDraw lets the parent
 * paint the avatar and adds the badge on top.
 */
package com.alrato.chat.ui.base.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.alrato.chat.R;
import com.alrato.chat.StyleableAttrs;
import com.alrato.chat.util.CommonUtils;

public class VipAvatarImageView extends ECustomImageView {
	private boolean isVip;
	private boolean showBorder;
	private boolean showBadge = true;
	private Paint vipPaint;
	private Bitmap vipBitmap;
	private float borderWidth2 = 0.0F;

	public VipAvatarImageView(Context paramContext) {
		super(paramContext);
		initAttributes(paramContext, null);
	}

	public VipAvatarImageView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initAttributes(paramContext, paramAttributeSet);
	}

	public VipAvatarImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initAttributes(paramContext, paramAttributeSet);
	}

	private void initAttributes(Context paramContext, AttributeSet paramAttributeSet) {
		setShapeType(ImageOptions.SHAPE_CIRCLE);
		// Attribute indexes are 0 for the VIP flag, 1 for the white border, 2 for the badge (on by
		// default) and 3 for the border width in pixels, where 0 means use the dp defaults.
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableAttrs.VipAvatarImageView);
		this.isVip = localTypedArray.getBoolean(0, false);
		this.showBorder = localTypedArray.getBoolean(1, false);
		this.showBadge = localTypedArray.getBoolean(2, true);
		this.borderWidth2 = localTypedArray.getDimension(3, 0.0F);
		localTypedArray.recycle();
		// The badge bitmap is loaded only for VIP here, so a later setVip(true) loads it if it is
		// missing.
		if (this.isVip)
			this.vipBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_vip_gold_large)).getBitmap();
		this.vipPaint = new Paint();
	}

	public final void setVip(boolean paramBoolean) {
		this.isVip = paramBoolean;
		if (isVip) {
			this.isVip = true;
			if (vipBitmap == null)
				vipBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.icon_vip_gold_large)).getBitmap();
			// Measured width decides the default border: above 60 dp it is 2 dp, otherwise 1 dp,
			// unless borderWidth2 is positive. Before measurement the width is 0, so the small
			// width applies.
			if (getMeasuredWidth() > CommonUtils.dpToPx(getContext(), 60.0F)) {
				setBorder(getResources().getColor(R.color.vip_gold_color), borderWidth2 > 0.0F ? (int) borderWidth2 : CommonUtils.dpToPx(getContext(), 2.0F));
			} else {
				setBorder(getResources().getColor(R.color.vip_gold_color), borderWidth2 > 0.0F ? (int) borderWidth2 : CommonUtils.dpToPx(getContext(), 1.0F));
			}
			// setBorder only stores the values; updateShader pushes them into the paint.
			updateShader();
			postInvalidate();
		} else {
			this.isVip = false;
			if (getMeasuredWidth() > CommonUtils.dpToPx(getContext(), 60.0F)) {
				if (showBorder) {
					this.setBorder(getResources().getColor(R.color.white), borderWidth2 > 0.0F ? (int) borderWidth2 : CommonUtils.dpToPx(getContext(), 2.0F));
				} else {
					// Without showBorder, a non-VIP avatar gets a 1 px border in the gray resource
					// color at any size.
					this.setBorder(getResources().getColor(R.color.color_dadada), 1);
				}
			} else {
				if (showBorder) {
					this.setBorder(getResources().getColor(R.color.white), borderWidth2 > 0.0F ? (int) borderWidth2 : CommonUtils.dpToPx(getContext(), 1.0F));
				} else {
					this.setBorder(getResources().getColor(R.color.color_dadada), 1);
				}
			}
			updateShader();
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		if ((this.isVip) && (this.showBadge)) {
			int i = getMeasuredWidth();
			int j = CommonUtils.dpToPx(getContext(), 50.0F);
			int k;
			// Badge tiers come from the measured width: above 50 dp a 20 dp badge inset by 2 dp,
			// above 25 dp a 10 dp badge inset by 1 dp, otherwise no badge.
			if (i > j)
				k = 2;
			else if (i > CommonUtils.dpToPx(getContext(), 25.0F))
				k = 1;
			else
				return;
			Rect localRect1 = new Rect();
			Rect localRect2 = new Rect();
			int l;
			if (k == 2) {
				l = CommonUtils.dpToPx(getContext(), 20.0F);
			} else {
				l = CommonUtils.dpToPx(getContext(), 10.0F);
			}
			localRect1.left = 0;
			// The source rect is the whole badge bitmap, which is scaled into the target square.
			localRect1.right = vipBitmap.getWidth();
			localRect1.top = 0;
			localRect1.bottom = vipBitmap.getHeight();
			localRect2.right = (i - CommonUtils.dpToPx(getContext(), k == 2 ? 2.0F : 1.0F));
			localRect2.left = (localRect2.right - l);
			// Vertical bounds are computed from the width as well. Example, if dpToPx doubles its
			// input: a width of 120 px gives k = 2, l = 40 and an inset of 4, so the badge spans
			// 76 to 116 on both axes.
			localRect2.top = (i - l - CommonUtils.dpToPx(getContext(), k == 2 ? 2.0F : 1.0F));
			localRect2.bottom = (i - (CommonUtils.dpToPx(getContext(), k == 2 ? 2.0F : 1.0F)));
			paramCanvas.drawBitmap(vipBitmap, localRect1, localRect2, vipPaint);
		}
	}
}
