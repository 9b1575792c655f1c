/*
 * Walks a view tree depth-first and turns every view whose tag holds skin entries into a SkinView.
 * Each SkinView is added to the output list in visit order. Tags are read from the dedicated
 * skin_tag_id key first, then from the plain tag.
 */
package com.alrato.chat.skin;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;

import java.util.ArrayList;
import java.util.List;

public final class SkinCollector {
	public static void collectSkinViews(View root, List<SkinView> out) {
		Object obj = root.getTag(R.id.skin_tag_id);
		if (obj == null) {
			obj = root.getTag();
		}
		SkinView skinView = null;
		if ((obj != null) && (obj instanceof String)) {
			List<SkinAttr> attrs = new ArrayList<>();
			String skinTag = (String) obj;
			if (!TextUtils.isEmpty(skinTag)) {
				// tag format: "skin:<resourceName>:<typeKey>", several joined by '|'
				String[] tags = skinTag.split("[|]");
				for (String tag : tags) {
					if (tag.startsWith("skin:")) {
						// A resource name or key that contains ':' gives more than three parts,
						// and the entry is skipped. For example, "skin:title:k" yields resource
						// "title" and the SkinType whose key is "k". Unknown keys are dropped.
						String[] strs = tag.split(":");
						if (strs.length == 3) {
							String resourceName = strs[1];
							SkinType type = findSkinType(strs[2]);
							if (type != null) {
								SkinAttr attr = new SkinAttr(type, resourceName);
								attrs.add(attr);
							}
						}
					}
				}
			}

			// A view whose tag yields no valid entry gets no SkinView, but its children are still
			// visited below.
			if (!attrs.isEmpty()) {
				// move the skin tag to the dedicated key so the plain tag is free again
				if (root.getTag(R.id.skin_tag_id) == null) {
					root.setTag(R.id.skin_tag_id, root.getTag());
					root.setTag(null);
				}
				SkinView skinView1 = new SkinView(root, attrs);
				skinView = skinView1;
			}
		}

		if (skinView != null) {
			out.add(skinView);
		}

		if ((root instanceof ViewGroup)) {
			ViewGroup vg = (ViewGroup) root;
			int count = vg.getChildCount();

			for (int i = 0; i < count; i++) {
				View child = vg.getChildAt(i);
				collectSkinViews(child, out);
			}
		}
	}

	/**
	 * Searches SkinType.values() linearly and returns null when no key matches.
	 */
	private static SkinType findSkinType(String key) {
		SkinType result = null;
		for (SkinType item : SkinType.values()) {
			if (item.key.equals(key)) {
				result = item;
				return result;
			}
		}

		return null;
	}
}
