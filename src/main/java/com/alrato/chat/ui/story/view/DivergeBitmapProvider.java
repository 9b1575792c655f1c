/*
 * Maps a flyer's tag, the Integer index queued by enqueueBitmap, to the bitmap at that position in
 * the view's list.
 */
package com.alrato.chat.ui.story.view;

import android.graphics.Bitmap;

final class DivergeBitmapProvider implements BitmapConverter {

	final DivergeView view;

	DivergeBitmapProvider(DivergeView view) {
		super();
		this.view = view;
	}

	@Override
	public final Bitmap toBitmap(Object obj) {
		return (Bitmap) view.bitmaps.get((Integer)obj);
	}
}
