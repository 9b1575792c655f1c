/*
 * Pairs a SkinType with the resource name that SkinView applies it from.
 */
package com.alrato.chat.skin;

public final class SkinAttr {
	public SkinAttr(SkinType type, String resourceName) {
		this.resourceName = resourceName;
		this.type = type;
	}

	public String resourceName;

	public SkinType type;
}
