/*
 * Holds the single KvCacheTable, built when this class first loads.
 */
package com.alrato.chat.storage;

final class KvCacheHolder {
    public static final KvCacheTable instance = new KvCacheTable();
}
