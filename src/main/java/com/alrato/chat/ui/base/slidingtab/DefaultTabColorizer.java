package com.alrato.chat.ui.base.slidingtab;

/**
 * Cycles through the given indicator colours; with none given every tab uses the theme green.
 */
final class DefaultTabColorizer implements TabColorizer {
    private int[] indicatorColors = new int[0];

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
    }

    @Override
    public int getIndicatorColor(int position) {
        return indicatorColors.length == 0 ? 0xff00d26b : indicatorColors[position % indicatorColors.length];
    }
}
