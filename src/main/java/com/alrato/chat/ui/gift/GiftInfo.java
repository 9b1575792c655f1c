/*
 * Sender name and gift name of a gift mentioned in a message.
 */
package com.alrato.chat.ui.gift;

/**
 * 弹幕里说到的一次送礼：谁送的、送的什么
 */
public interface GiftInfo {
    String getSenderName();

    String getGiftName();
}
