package com.alrato.chat.holder;

/**
 * The IM login finished; as an EmptyMarkerK it also reaches that event's subscribers, which
 * enter their chat rooms again.
 */
public final class NimLoginEvent extends EmptyMarkerK {
}
