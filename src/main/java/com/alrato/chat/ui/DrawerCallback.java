/*
 * Three page callbacks a host supplies; AdDrawerListener implements them for MainActivity.
 */
package com.alrato.chat.ui;

public interface DrawerCallback {
    void closeDrawer();

    void hideMenuAd();

    void showMenuAd();
}
