/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.alrato.chat.ui.base.swipe;

public interface SwipeListener {
}
