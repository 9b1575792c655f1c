/*
 * Empty public interface declaring no members, so implementers gain no behavior.
 */
package com.alrato.chat.ui.base;

public abstract interface BannerMarker
{
}
