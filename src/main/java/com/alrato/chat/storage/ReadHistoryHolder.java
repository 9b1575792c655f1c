/*
 * Holds the single ReadHistoryTable, built when this class first loads.
 */
package com.alrato.chat.storage;

final class ReadHistoryHolder {
    public static final ReadHistoryTable instance = new ReadHistoryTable();
}
