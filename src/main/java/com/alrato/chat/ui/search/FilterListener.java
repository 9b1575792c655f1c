/*
 * Receives the filter type chosen in the search UI, such as "UNDERWAY" or "FINISH".
 */
package com.alrato.chat.ui.search;

public interface FilterListener {
    void onFilterSelected(String typeName);
}
