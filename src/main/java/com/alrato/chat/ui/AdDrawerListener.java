/*
 * Routes FeedFragment's page callbacks to MainActivity: closeDrawer calls drawerLayout.a(),
 * hideMenuAd refreshes the drawer's user info and showMenuAd refreshes its message count.
 */
package com.alrato.chat.ui;

final class AdDrawerListener implements DrawerCallback {
    final MainActivity activity;
    AdDrawerListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void closeDrawer() {
        activity.drawerLayout.a();
    }

    @Override
    public void hideMenuAd() {
        activity.drawerController.refreshUserInfo();
    }

    @Override
    public void showMenuAd() {
        activity.drawerController.refreshMessageCount();
    }
}
