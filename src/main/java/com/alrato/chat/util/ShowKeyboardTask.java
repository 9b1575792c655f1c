/*
 * Runs once on the Timer thread that focusAndShowKeyboard starts, asking the input method to show
 * the keyboard for the focused field.
 */
package com.alrato.chat.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 延时弹出键盘
 *
 */
final class ShowKeyboardTask extends TimerTask {
    final EditText editText;
    final Context context;

    ShowKeyboardTask(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public final void run() {
        // Skips the request if the field lost its parent during the delay. Otherwise it calls
        // showSoftInput and then toggleSoftInput, both forced.
        if (editText.getParent() != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); // 强制显示键盘
        }
    }
}
