package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.model.CommonChoseBean;

import java.util.ArrayList;

/**
 * Receives the dialog's own item list, with its chosen flags, when OK is pressed.
 */
public interface ChoiceCallback {

    void onChoiceConfirmed(ArrayList<CommonChoseBean> items);
}
