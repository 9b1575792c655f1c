/*
 * Links category selection to the fragment's bibi views. A chosen tag sets the title text and
 * switches the bibi page to it. The first loaded category becomes the page's default tag.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.ui.category.CategorySelectListener;

final class TagCategoryListener implements CategorySelectListener {
    final FeedFragment fragment;

    TagCategoryListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onTagSelected(StoryTagBean tagBean) {
		fragment.bibiTitle.setText(tagBean.name);
		if(fragment.bibiPage != null) {
			fragment.bibiPage.switchTag(tagBean);
		}
	}

	@Override
	public final void onCategoriesLoaded(CategoryResponseBean response) {
		// A null response or an empty data list is ignored, and only the first entry is used.
		if(response == null || response.data.size() <= 0) {
			return;
		}
		if (fragment.bibiPage != null) {
			fragment.bibiPage.applyDefaultTag(response.data.get(0));
		}
	}
}
