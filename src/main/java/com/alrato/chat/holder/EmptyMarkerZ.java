/*
 * A final class with no members, so its type is all it carries.
 */
package com.alrato.chat.holder;

public final class EmptyMarkerZ {

}
