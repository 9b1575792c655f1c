package com.alrato.chat.ui.mine;

import com.alrato.chat.ui.base.dialog.timepicker.OnTimeChangedListener;

import java.util.Locale;

/**
 * Sends the date picked in the birthday picker as "yyyy-MM-dd", the form the row parses back.
 */
final class BirthdayCallback implements OnTimeChangedListener {
    final PersonalCenterActivity activity;

    BirthdayCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeChanged(int year, int month, int day) {
        String birthday = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        activity.birthdayView.setText(birthday);
        activity.showLoading();
        activity.presenter.updateUserInfo("birthday", birthday);
    }
}
