/*
 * Holds the single SystemMsgTable, created when getInstance first touches this class and triggers
 * its initialization.
 */
package com.alrato.chat.storage;

final class SystemMsgTableHolder {
    public static final SystemMsgTable instance = new SystemMsgTable();
}
