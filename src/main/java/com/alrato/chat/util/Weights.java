/*
 * Holds one shared array of three float weights; its elements stay writable.
 */
package com.alrato.chat.util;

public interface Weights {
	float[] values = {0.7f,0.6f,0.4f};
}
