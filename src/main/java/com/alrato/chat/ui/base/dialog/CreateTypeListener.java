/*
 * Callbacks for the two buttons of CreateTypeDialog; each one runs just before that dialog
 * dismisses itself.
 */
package com.alrato.chat.ui.base.dialog;

public interface CreateTypeListener {

    void onOnline();

    void onOffline();

}
