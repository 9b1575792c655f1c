/*
 * Holds the single SkinManager, created when this holder class is first initialized.
 */
package com.alrato.chat.exposure;

final class SkinManagerHolder {
    static SkinManager instance = new SkinManager();
}
