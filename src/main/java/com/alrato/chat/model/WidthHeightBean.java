/*
 * Holds a pair of integer dimensions, both 0 until set.
 */
package com.alrato.chat.model;

public class WidthHeightBean extends BaseBean {
    public int width;
    public int height;
}
