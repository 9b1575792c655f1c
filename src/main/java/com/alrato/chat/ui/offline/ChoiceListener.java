/*
 * Callback with two outcomes: a chosen path string, or a cancel.
 */
package com.alrato.chat.ui.offline;

public interface ChoiceListener
{
    void onSelect(String path);

    void onCancel();
}
