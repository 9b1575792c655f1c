/*
 * Holds no state and is not final, because NimLoginEvent extends it, so any instance may be that
 * subtype.
 */
package com.alrato.chat.holder;

public class EmptyMarkerK {
}
