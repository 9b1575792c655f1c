/*
 * Mutable pair of an index and a selected flag, initially false.
 */
package com.alrato.chat.ui.base;

public final class ItemState {
	public int index;
	public boolean selected = false;

	public ItemState(int index) {
		this.index = index;
	}
}
