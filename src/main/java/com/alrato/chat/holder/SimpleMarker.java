package com.alrato.chat.holder;

/**
 * Contains nothing. Its class alone is the information it carries.
 */
public final class SimpleMarker {
}
