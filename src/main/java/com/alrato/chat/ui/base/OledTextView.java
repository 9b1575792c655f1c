/*
 * Text view that renders in the MF_Oled.ttf typeface from the app assets; each instance loads its
 * own Typeface.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class OledTextView extends TextView {

	
	public OledTextView(Context context) {
		this(context, null);
	}

	public OledTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OledTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		AssetManager mgr = getResources().getAssets();
		// createFromAsset throws a RuntimeException if the font asset cannot be found.
		Typeface tf=Typeface.createFromAsset(mgr, "MF_Oled.ttf");
		setTypeface(tf);

	}
}
