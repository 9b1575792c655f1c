/*
 * Holds one int constant, audio_end_tip, inlined into readers at compile time.
 */
package com.alrato.chat.uikit;

public final class R$raw {
   public static final int audio_end_tip = 2131099648;
}
