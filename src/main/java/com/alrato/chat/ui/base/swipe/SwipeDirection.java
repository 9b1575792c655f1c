/*
 * Names the four edges that DragCallback switches on through dragEdge.
 */
package com.alrato.chat.ui.base.swipe;

public enum SwipeDirection {
    Left, Top, Right, Bottom
}
