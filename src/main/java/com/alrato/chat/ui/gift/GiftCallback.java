/*
 * Receives each gift as its banner appears or its streak count grows.
 */
package com.alrato.chat.ui.gift;

/**
 * 礼物开始展示或连送加数时回调，count 为这一次的个数
 */
public interface GiftCallback {
    void onGiftSelected(GiftItem item, int count);
}
