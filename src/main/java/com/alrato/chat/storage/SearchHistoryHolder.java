/*
 * Holds the single SearchHistoryTable, built when this class first loads.
 */
package com.alrato.chat.storage;

final class SearchHistoryHolder {
    public static final SearchHistoryTable instance = new SearchHistoryTable();
}
