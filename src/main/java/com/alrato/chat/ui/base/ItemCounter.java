/*
 * Supplies the number of items and a view type for each position.
 */
package com.alrato.chat.ui.base;

public interface ItemCounter {
	
	public int getCount();
	public int getItemViewType(int position);
}
