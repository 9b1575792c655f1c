/*
 * Callback for CategoryDialog that receives the tag the user taps and the category data after each
 * successful or cancelled load.
 */
package com.alrato.chat.ui.category;

import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.CategoryResponseBean;

public interface CategorySelectListener {
    void onTagSelected(StoryTagBean selectedTag);

    void onCategoriesLoaded(CategoryResponseBean categoryData);
}
