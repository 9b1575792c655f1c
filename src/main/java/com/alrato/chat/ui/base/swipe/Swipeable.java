/*
 * Exposes a single check, isSwipeEnabled, for whether swiping is allowed.
 */
package com.alrato.chat.ui.base.swipe;

public interface Swipeable {

    boolean isSwipeEnabled();


}
