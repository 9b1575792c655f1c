/*
 * Declares no methods; the shown classes only hold references to it.
 */
package com.alrato.chat.util.keyboard;

public abstract interface PanelTarget {
}
