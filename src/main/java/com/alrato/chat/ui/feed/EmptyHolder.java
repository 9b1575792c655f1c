/*
 * Shows the fixed empty-search text in the empty-result row, setting it once in the constructor.
 * bind ignores its arguments, so the row looks the same for any item.
 */
package com.alrato.chat.ui.feed;

import android.support.v7.widget.eq;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.swipe.SwipeBindable;

public final class EmptyHolder extends eq implements SwipeBindable {

    public EmptyHolder(View view) {
        super(view);

        TextView textView = (TextView) view.findViewById(R.id.tv_empty);
        textView.setText(R.string.empty_search);
    }

    @Override
    public void bind(int position, Object item) {

    }
}
