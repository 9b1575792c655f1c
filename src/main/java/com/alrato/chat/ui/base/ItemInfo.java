/*
 * Mutable per-item record with no logic; fields are package-visible.
 */
package com.alrato.chat.ui.base;

final class ItemInfo
{
  float offset;
  Object item;
  int position;
  boolean scrolling;
  float widthFactor;
}
