/*
 * Holds the single UserInfoTable, created when getInstance first touches this class and triggers
 * its initialization.
 */
package com.alrato.chat.storage;

final class UserInfoTableHolder {
    public static final UserInfoTable instance = new UserInfoTable();
}
