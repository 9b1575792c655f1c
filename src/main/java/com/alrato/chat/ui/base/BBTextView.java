/*
 * A TextView subclass with no added behaviour: the one- and two-argument constructors chain down
 * to the three-argument one, passing null attributes and style 0.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BBTextView extends TextView {

    public BBTextView(Context context) {
        this(context, null);
    }

    public BBTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
