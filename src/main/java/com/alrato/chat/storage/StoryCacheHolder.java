/*
 * Holds the single StoryCacheTable, built when this class first loads.
 */
package com.alrato.chat.storage;

final class StoryCacheHolder {
    public static final StoryCacheTable instance = new StoryCacheTable();
}
