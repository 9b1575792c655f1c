package com.alrato.chat.ui.base;

import android.view.View;
import android.view.ViewGroup;

final class ViewHolder {
	
	/** ViewHolder is in a recyclable state */
	public boolean recyclable;
	/** Stored view */
	public View view;
	/** The parent ViewGroup of view */
	public ViewGroup parent;
	/** User specific data */
	public Object tag;
	
	/**
	 * Private, so no instance can be created outside this class.
	 */
	private ViewHolder() {}
}
