package com.alrato.chat.holder;

/**
 * An empty type whose meaning comes solely from its class identity.
 */
public final class BareMarker {
}
