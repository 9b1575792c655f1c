/*
 * Holds the single OfflineStoryTable, built when this class first loads.
 */
package com.alrato.chat.storage;

final class OfflineStoryHolder {
    public static final OfflineStoryTable instance = new OfflineStoryTable();
}
