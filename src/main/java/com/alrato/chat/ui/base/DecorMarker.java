/*
 * Package-private interface declaring no members; it contributes only a type.
 */
package com.alrato.chat.ui.base;

abstract interface DecorMarker
{
}
