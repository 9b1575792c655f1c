package com.alrato.chat.holder;

/**
 * Holds no state. Instances differ from each other only by identity.
 */
public final class PlainMarker {
}
