/*
 * Keeps FeedBackActivity's character counter in step with the feedback box after each edit; the
 * two earlier callbacks do nothing.
 */
package com.alrato.chat.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrato.chat.R;

final class FeedbackTextWatcher implements TextWatcher
{
    final FeedBackActivity activity;

    FeedbackTextWatcher(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Counts the trimmed text, so surrounding spaces are ignored: "  hello  " shows 5.
        int length = editable.toString().trim().length();
        // Up to 300 characters use gray4; 301 or more switch the counter to color_00d26b.
        if (length <= 300)
        {
            this.activity.countView.setTextColor(this.activity.appContext.getResources().getColor(R.color.gray4));
        }
        else
        {
            this.activity.countView.setTextColor(this.activity.appContext.getResources().getColor(R.color.color_00d26b));
        }

        this.activity.countView.setText(String.valueOf(length));
    }
}
