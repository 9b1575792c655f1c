/*
 * Holds the int show-mode constants that SwipeLayout.showMode is compared against: layer is 1,
 * pull-out is 2.
 */
package com.alrato.chat.ui.base.swipe;

public final class SwipeMode {
    public static final int SHOW_MODE_LAYER = 1;
    public static final int SHOW_MODE_PULL_OUT = 2;
    /**
     * Constant array with all of the flags in it.
     */
    @SuppressWarnings("MagicNumber")
    private static final int[] VALUES = new int[]{SHOW_MODE_LAYER,
                                                  SHOW_MODE_PULL_OUT,
                                                    };

    protected SwipeMode() {
    }

}
