/*
 * Orders ItemInfo entries by ascending position, computed as lhs.position minus rhs.position.
 */
package com.alrato.chat.ui.base;

import java.util.Comparator;

final class ItemInfoComparator
  implements Comparator<ItemInfo>
{
  public final int compare(ItemInfo lhs, ItemInfo rhs)
  {
    return lhs.position - rhs.position;
  }
}
