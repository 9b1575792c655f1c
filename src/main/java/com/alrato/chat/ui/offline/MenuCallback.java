/*
 * Receives the chosen action's index: MenuClickListener passes 0 for the edit item and 1 for the
 * delete item.
 */
package com.alrato.chat.ui.offline;

public interface MenuCallback {
    void onMenuAction(int i);
}
