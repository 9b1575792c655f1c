package com.alrato.chat.ui.mine;

import android.widget.TextView;

/**
 * View holder of one CityAdapter row, kept in the row's tag.
 */
final class MineItemHolder {
    TextView textView;

    MineItemHolder(CityAdapter adapter) {
    }
}
