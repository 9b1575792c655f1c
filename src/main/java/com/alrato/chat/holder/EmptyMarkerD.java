/*
 * Holds no state; code can tell instances apart only by their class.
 */
package com.alrato.chat.holder;

public final class EmptyMarkerD {
}
