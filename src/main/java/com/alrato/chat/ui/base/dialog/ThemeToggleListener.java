/*
 * Theme button handler that ShareDialog installs from setMusicListener, with the same behaviour as
 * the story-action handler. It starts an async skin apply and reads the stored mode. Mode 0
 * removes the skin and saves 1; otherwise it applies the "light" skin and saves 0. It then
 * broadcasts a LevelHolder with the new mode on the default EventBus and dismisses.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.exposure.SkinManager;
import de.greenrobot.event.EventBus;

final class ThemeToggleListener implements View.OnClickListener {

    private final ShareDialog dialog;

    ThemeToggleListener(ShareDialog dialog) {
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
        // For example, a stored mode of 2 becomes 0 here and the light skin has already been
        // applied.
        SettingsManager.getInstance(dialog.activity).setThemeMode(isDefaultTheme ? 1 : 0);
        // 通知主题已切换
        EventBus.getDefault().post(new LevelHolder((isDefaultTheme ? 1 : 0)));
        dialog.dismiss();

    }
}
