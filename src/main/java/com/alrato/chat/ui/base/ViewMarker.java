/*
 * Empty public interface with no members; implementing it adds only the type.
 */
package com.alrato.chat.ui.base;

public abstract interface ViewMarker
{
}
