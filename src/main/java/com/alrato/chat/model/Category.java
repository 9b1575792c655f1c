/*
 * Category with id, name and alias; the constructor sets both strings to empty instead of null.
 */
package com.alrato.chat.model;

public class Category {
	public long id;
	public String name;
	public String alias;

	public Category() {
		this.name = "";
		this.alias = "";
	}
}
