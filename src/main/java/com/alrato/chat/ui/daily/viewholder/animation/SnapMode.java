/*
 * Integer codes for how a smooth scroll aligns its target; zero means unset.
 */
package com.alrato.chat.ui.daily.viewholder.animation;

/**
 * 平滑滚动的对齐方式。0 表示未设置（ScrollerBuilder 保留滚动器默认的 NEAREST）。
 */
final class SnapMode {
    static final int START = 1;
    static final int END = 2;
    static final int CENTER = 3;
    static final int NEAREST = 4;
}
