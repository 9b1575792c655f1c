/*
 * Each constant pairs a tag key with code that looks up the named resource in SkinManager's
 * current skin resources and sets it on a view. Nothing changes when the lookup returns null or
 * the view is not of the expected widget type.
 */
package com.alrato.chat.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.exposure.SkinManager;

/**
 * 皮肤属性类型：标签 "skin:<资源名>:<key>" 的 key，apply 按当前主题取资源设到控件上
 */
public enum SkinType {
	SRC("src") {
		@Override
		public void apply(View view, String resourceName) {
			Drawable drawable = SkinManager.getInstance().getSkinResources().getSkinDrawable(resourceName);
			if (drawable != null && view instanceof ImageView) {
				((ImageView) view).setImageDrawable(drawable);
			}
		}
	},
	TEXT_COLOR("textColor") {
		@Override
		public void apply(View view, String resourceName) {
			// The instanceof check also accepts TextView subclasses such as Button and EditText.
			ColorStateList color = SkinManager.getInstance().getSkinResources().getSkinColor(resourceName);
			if (color != null && view instanceof TextView) {
				((TextView) view).setTextColor(color);
			}
		}
	};

	public final String key;

	SkinType(String key) {
		this.key = key;
	}

	public abstract void apply(View view, String resourceName);
}
