package com.alrato.chat.ui.base.slidingtab;

/**
 * Gives the indicator colour of the tab at a position.
 */
public interface TabColorizer {
    int getIndicatorColor(int position);
}
