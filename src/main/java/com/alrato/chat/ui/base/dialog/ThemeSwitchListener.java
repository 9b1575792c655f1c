/*
 * Theme button handler that ShareDialog installs when it has story actions. It starts an
 * asynchronous skin apply, then flips the stored theme mode. Mode 0 removes the skin and stores 1;
 * any other mode switches to the "light" skin and stores 0. It then posts a LevelHolder with the
 * new mode on the default EventBus so other screens can follow, and dismisses the dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.exposure.SkinManager;
import de.greenrobot.event.EventBus;

final class ThemeSwitchListener implements View.OnClickListener {

    private final ShareDialog dialog;

    ThemeSwitchListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SkinManager.getInstance().applySkinAsync(dialog.activity);
        boolean isDefaultTheme = SettingsManager.getInstance(dialog.activity).getThemeMode() == 0;
        if(!isDefaultTheme) {
            SkinManager.getInstance().switchTheme("light");
        }
        else {
            SkinManager.getInstance().removeSkin();
        }
        // The stored value is the opposite of the mode read above, so repeated clicks alternate
        // between 0 and 1.
        SettingsManager.getInstance(dialog.activity).setThemeMode(isDefaultTheme ? 1 : 0);
        // 通知主题已切换
        EventBus.getDefault().post(new LevelHolder((isDefaultTheme ? 1 : 0)));
        dialog.dismiss();

    }
}
