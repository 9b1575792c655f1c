/*
 * Single-method contract for turning an arbitrary item into a Bitmap.
 */
package com.alrato.chat.ui.story.view;

import android.graphics.Bitmap;

public interface BitmapConverter {

   Bitmap toBitmap(Object item);
}
