/*
 * Restyles the dialog's save button after each text change. Empty or whitespace-only input gives
 * white text on a gray background. Any other input gives the theme title color on a yellow
 * background. Only afterTextChanged acts; the other two callbacks are empty.
 */
package com.alrato.chat.ui.story;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alrato.chat.R;

final class SendButtonTextWatcher implements TextWatcher {

    final StoryRoleDialog owner;

    SendButtonTextWatcher(StoryRoleDialog owner) {
        this.owner = owner;
    }

    // 按输入是否为空切换按钮样式
    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes input such as "   " count as empty, so it keeps the gray style.
        if (TextUtils.isEmpty(editable.toString().trim())) {

            owner.saveButton.setTextColor(owner.activity.getResources().getColor(R.color.white));
            owner.saveButton.setBackgroundResource(R.drawable.selector_half_circle_gray_bg_light);

        } else {

            owner.saveButton.setTextColor(owner.activity.getResources().getColor(R.color.theme_title));
            owner.saveButton.setBackgroundResource(R.drawable.selector_half_circle_yellow_bg2);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }
}
