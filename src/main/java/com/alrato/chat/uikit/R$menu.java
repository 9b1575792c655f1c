/*
 * Holds one int constant, contacts_search_menu, inlined into readers at compile time.
 */
package com.alrato.chat.uikit;

public final class R$menu {
   public static final int contacts_search_menu = 2131689472;
}
