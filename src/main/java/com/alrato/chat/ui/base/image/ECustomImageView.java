/*
 * Image view that can paint its bitmap clipped to a circle or a rounded rectangle instead of using
 * the normal ImageView drawing. Every setImage override stores a Bitmap in sourceBitmap, and
 * updateShader turns it into a BitmapShader with a center-crop matrix, plus the border paint and
 * the rectangles that onDraw uses. onSizeChanged reruns updateShader because those rectangles
 * depend on the view size. A resourceId of -1 selects a separate path that decodes and centers a
 * blank drawable on each draw.
 */
package com.alrato.chat.ui.base.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.StyleableAttrs;

public class ECustomImageView extends ENetImageView {
	private Bitmap sourceBitmap;
	private BitmapShader bitmapShader;
	private int bitmapWidth;
	private int bitmapHeight;
	private float circleRadius;
	private float borderRadius;
	private int shapeType;
	private RectF contentRect;
	private RectF viewRect;
	private Matrix shaderMatrix;
	private Paint bitmapPaint;
	private Paint borderPaint;
	/**
	 * Stays false until the constructor body finishes, so updateShader does nothing if it is
	 * reached while the superclass constructor runs, before the paints and rectangles exist.
	 */
	private boolean initialized;
	/**
	 * 0 means the image came from a bitmap, drawable or URI, and -1 selects the blank drawing in
	 * onDraw. Any other value is the last id passed to setImageResource.
	 */
	private int resourceId;
	private int borderColor;
	private int borderWidth;
	private int cornerRadius;

	public ECustomImageView(Context paramContext) {
		this(paramContext, null);
	}

	public ECustomImageView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public ECustomImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.shapeType = ImageOptions.SHAPE_NONE;
		this.contentRect = new RectF();
		this.viewRect = new RectF();
		this.shaderMatrix = new Matrix();
		this.bitmapPaint = new Paint();
		this.borderPaint = new Paint();
		this.initialized = false;
		this.resourceId = 0;
		this.borderColor = -1;
		this.borderWidth = 0;
		this.cornerRadius = 16;
		if ((Build.VERSION.SDK_INT >= 11) && (Build.VERSION.SDK_INT < 17))
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableAttrs.ECustomImageView);
		// Attribute 0 picks the shape: 1 is a circle and 2 is a rounded rectangle; any other value
		// keeps SHAPE_NONE. For shape 2 a missing radius attribute gives 0, not the default of 16.
		int i = localTypedArray.getInteger(0, 0);
		if (i == 1) {
			this.shapeType = ImageOptions.SHAPE_CIRCLE;
		} else if (i == 2) {
			this.shapeType = ImageOptions.SHAPE_ROUND_RECT;
			this.cornerRadius = localTypedArray.getDimensionPixelOffset(1, 0);
		}
		localTypedArray.recycle();
		this.borderColor = paramContext.getResources().getColor(
				R.color.color_dadada);
		this.contentRect = new RectF();
		this.viewRect = new RectF();
		this.shaderMatrix = new Matrix();
		this.bitmapPaint = new Paint();
		this.borderPaint = new Paint();
		this.initialized = true;
	}

	/**
	 * Returns null for a null drawable, for one with no positive intrinsic size, or when
	 * allocation runs out of memory. A ColorDrawable is rendered into a 1x1 bitmap, which the
	 * shader matrix then scales up to fill the shape.
	 */
	private static Bitmap drawableToBitmap(Drawable paramDrawable) {
		try {
			if (paramDrawable != null)
				if ((paramDrawable instanceof BitmapDrawable)) {
					return ((BitmapDrawable) paramDrawable).getBitmap();
				} else {
					Bitmap localBitmap1;
					if ((paramDrawable instanceof ColorDrawable)) {
						localBitmap1 = Bitmap.createBitmap(1, 1,
								Bitmap.Config.ARGB_8888);
					} else {
						int i = paramDrawable.getIntrinsicWidth();
						int j = paramDrawable.getIntrinsicHeight();
						if (i <= 0 || j <= 0)
							return null;
						localBitmap1 = Bitmap.createBitmap(i, j,
								Bitmap.Config.ARGB_8888);
					}
					Canvas localCanvas1 = new Canvas(localBitmap1);
					int k = localCanvas1.getWidth();
					int m = localCanvas1.getHeight();
					paramDrawable.setBounds(0, 0, k, m);
					paramDrawable.draw(localCanvas1);
					return localBitmap1;
				}
		} catch (OutOfMemoryError localOutOfMemoryError) {
		}
		return null;
	}

	public final void updateShader() {
		float f1 = 0.0F;
		float f2;
		float f3;
		// Nothing is rebuilt for SHAPE_NONE, before construction completes, or without a bitmap.
		// Border values given through setBorder only reach the paint here.
		if ((this.shapeType != ImageOptions.SHAPE_NONE)
				&& (this.initialized) && (this.sourceBitmap != null)) {
			this.bitmapWidth = this.sourceBitmap.getWidth();
			this.bitmapHeight = this.sourceBitmap.getHeight();
			BitmapShader localBitmapShader = new BitmapShader(this.sourceBitmap,
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			this.bitmapShader = localBitmapShader;
			this.bitmapPaint.setAntiAlias(true);
			Paint localPaint = this.bitmapPaint;
			BitmapShader localBitmapShader2 = this.bitmapShader;
			localPaint.setShader(localBitmapShader2);
			this.borderPaint.setStyle(Paint.Style.STROKE);
			this.borderPaint.setAntiAlias(true);
			this.borderPaint.setColor(this.borderColor);
			Paint localPaint2 = this.borderPaint;
			float f4 = this.borderWidth;
			localPaint2.setStrokeWidth(f4);
			this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
			// The stroke is centered on its path, so subtracting borderWidth before halving keeps
			// the ring inside the view. A 100 px view with a 4 px border gives radius 48, and the
			// stroke spans 46 to 50.
			this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0F,
					(this.viewRect.width() - this.borderWidth) / 2.0F);
			// contentRect is the view inset by borderWidth on every side, and circleRadius fits
			// inside it, so the image circle sits within the border ring.
			RectF localRectF = this.contentRect;
			float f5 = this.borderWidth;
			float f7 = -f5 + this.viewRect.width();
			float f9 = -f5 + this.viewRect.height();
			localRectF.set(f5, f5, f7, f9);
			this.circleRadius = Math.min(this.contentRect.height() / 2.0F,
					this.contentRect.width() / 2.0F);
			this.shaderMatrix.set(null);
			// scale the bitmap to cover the content area and center it
			if (this.bitmapWidth * this.contentRect.height() > this.contentRect
					.width() * this.bitmapHeight) {
				// Example: a 100x100 content area and a 200x100 bitmap give 200*100 > 100*100, so
				// the height fits at scale 1 and f2 = (100 - 200) * 0.5 = -50 centers the image
				// horizontally. A taller bitmap takes the else branch and is centered vertically.
				f3 = this.contentRect.height() / this.bitmapHeight;
				f2 = (this.contentRect.width() - f3 * this.bitmapWidth) * 0.5F;
			} else {
				f3 = this.contentRect.width() / this.bitmapWidth;
				f1 = (this.contentRect.height() - f3 * this.bitmapHeight) * 0.5F;
				f2 = 0.0F;
			}
			this.shaderMatrix.setScale(f3, f3);
			Matrix localMatrix = this.shaderMatrix;
			// Offsets are rounded and shifted by borderWidth, so the scaled bitmap is placed
			// relative to contentRect rather than the view edge.
			int i = (int) (f2 + 0.5F) + this.borderWidth;
			int j = (int) (f1 + 0.5F) + this.borderWidth;
			localMatrix.postTranslate(i, j);
			BitmapShader localBitmapShader1 = this.bitmapShader;
			Matrix localMatrix2 = this.shaderMatrix;
			localBitmapShader1.setLocalMatrix(localMatrix2);
			invalidate();
		}
	}

	public final void setShapeType(int paramInt) {
		this.shapeType = paramInt;
		// paramInt indexes ordinalMap at paramInt - 1, so it must be at least 1. Mapped values 2
		// and 3 switch to CENTER_CROP, and other values leave the scale type as it is. The shader
		// is not rebuilt here; that waits for the next size change or image set.
		switch (EnumOrdinalMap.ordinalMap[paramInt - 1]) {
			default:
				return;
			case 2:
				setScaleType(ImageView.ScaleType.CENTER_CROP);
				return;
			case 3:
				setScaleType(ImageView.ScaleType.CENTER_CROP);
				return;
		}
	}

	/**
	 * Only stores the values; they reach borderPaint on the next updateShader call.
	 */
	public final void setBorder(int paramInt1, int paramInt2) {
		this.borderColor = paramInt1;
		this.borderWidth = paramInt2;
	}

	/**
	 * Unlike setBorder, this applies the color to the paint at once and redraws.
	 */
	public final void setBorderColor(int paramInt) {
		this.borderColor = paramInt;
		if (this.borderPaint != null)
			this.borderPaint.setColor(paramInt);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		try {
			// A recycled source bitmap would throw when drawn through the shader, so drawing is
			// skipped for it.
			if (this.resourceId == 0) {
				if (this.sourceBitmap != null) {
					boolean bool = this.sourceBitmap.isRecycled();
					if (bool)
						return;
				}
			}
			// The blank bitmap is decoded, centered by integer halving of the size difference,
			// drawn and recycled on every draw. With a shape set the method ends here; with
			// SHAPE_NONE it goes on to super.onDraw.
			if (this.resourceId == -1) {
				Bitmap localBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.blank);
				int i = getWidth();
				int j = getHeight();
				int k = localBitmap.getWidth();
				float f1 = (i - k) / 2;
				int m = localBitmap.getHeight();
				float f2 = (j - m) / 2;
				paramCanvas.drawBitmap(localBitmap, f1, f2, null);
				localBitmap.recycle();
				if (shapeType != ImageOptions.SHAPE_NONE)
					return;
			}
			// Circle mode centers on the view midpoint and draws the border ring over the image
			// only when borderWidth is nonzero.
			if (shapeType == ImageOptions.SHAPE_CIRCLE) {
				float f3 = getWidth() / 2;
				float f4 = getHeight() / 2;
				paramCanvas.drawCircle(f3, f4, this.circleRadius, this.bitmapPaint);
				if (this.borderWidth != 0)
					paramCanvas.drawCircle(getWidth() / 2, getHeight() / 2, this.borderRadius, this.borderPaint);
			} else if (shapeType != ImageOptions.SHAPE_ROUND_RECT) {
				super.onDraw(paramCanvas);
			} else {
				// Rounded rectangles get no border stroke; only the shader-filled contentRect is
				// drawn.
				RectF localRectF = this.contentRect;
				int n = this.cornerRadius;
				int i1 = this.cornerRadius;
				paramCanvas.drawRoundRect(localRectF, n, i1, this.bitmapPaint);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	@Override
	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		// The shader geometry depends on the view size, so it is rebuilt on each size change.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap paramBitmap) {
		this.resourceId = 0;
		this.sourceBitmap = paramBitmap;
		// A null or recycled bitmap is still stored, but it is neither handed to the superclass
		// nor turned into a shader.
		if (this.sourceBitmap != null) {
			boolean bool = this.sourceBitmap.isRecycled();
			if (!bool) {
				super.setImageBitmap(paramBitmap);
				updateShader();
			}
		}
	}

	@Override
	public void setImageDrawable(Drawable paramDrawable) {
		this.resourceId = 0;
		super.setImageDrawable(paramDrawable);
		// drawableToBitmap may return null, and updateShader then leaves the previous shader on
		// the paint.
		Bitmap localBitmap = drawableToBitmap(paramDrawable);
		this.sourceBitmap = localBitmap;
		updateShader();
	}

	@Override
	public void setImageResource(int paramInt) {
		// Repeated calls with the same id do nothing. For -1 the blank drawable goes to the
		// superclass and sourceBitmap stays null, so no shader is built and onDraw paints the
		// blank itself.
		if (this.resourceId != paramInt) {
			this.resourceId = paramInt;
			this.sourceBitmap = null;
			if (this.resourceId != -1) {
				super.setImageResource(paramInt);
				Bitmap localBitmap = drawableToBitmap(getDrawable());
				this.sourceBitmap = localBitmap;
			} else {
				super.setImageResource(R.drawable.blank);
			}
			updateShader();
		}
	}

	@Override
	public void setImageURI(Uri paramUri) {
		this.resourceId = 0;
		super.setImageURI(paramUri);
		Bitmap localBitmap = drawableToBitmap(getDrawable());
		this.sourceBitmap = localBitmap;
		updateShader();
	}
}
