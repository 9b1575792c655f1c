/*
 * Couples a view with its skin attributes; applySkin applies each attribute in list order and does
 * nothing when the view is null.
 */
package com.alrato.chat.skin;

import android.view.View;

import java.util.List;

public final class SkinView {
	public View view;
	public List<SkinAttr> attrs;

	public SkinView(View view, List<SkinAttr> attrs) {
		this.view = view;
		this.attrs = attrs;
	}

	public final void applySkin() {
		if (view != null)
			for (SkinAttr attr : attrs) {
				attr.type.apply(view, attr.resourceName);
			}
	}
}
