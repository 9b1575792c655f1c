/*
 * Applies the first checked choice from the gender dialog. It shows that choice's title in the
 * gender row, shows loading and sends the gender update.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.R;
import com.alrato.chat.model.CommonChoseBean;
import com.alrato.chat.ui.base.dialog.ChoiceCallback;

import java.util.ArrayList;

/**
 * The gender dialog lists female then male; the chosen one is sent as "F" or "M".
 */
final class GenderChoiceCallback implements ChoiceCallback {
    final PersonalCenterActivity activity;

    GenderChoiceCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChoiceConfirmed(ArrayList<CommonChoseBean> items) {
        for (CommonChoseBean item : items) {
            if (item.isChosed) {
                activity.genderView.setText(item.title);
                activity.showLoading();
                activity.presenter.updateUserInfo("gender",
                        activity.getString(R.string.male).equals(item.title) ? "M" : "F");
                // Later checked items are ignored, and if none is checked nothing is sent.
                return;
            }
        }
    }
}
