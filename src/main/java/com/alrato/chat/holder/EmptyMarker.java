/*
 * Declares an empty final class with no fields or methods, usable only as a type or instance
 * marker.
 */
package com.alrato.chat.holder;

public final class EmptyMarker {
}
