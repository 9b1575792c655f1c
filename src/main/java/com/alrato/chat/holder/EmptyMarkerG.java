package com.alrato.chat.holder;

/**
 * Holds no state. Instances differ from each other only by identity.
 * As a FinishEvent it also reaches that event's subscribers.
 */
public final class EmptyMarkerG extends FinishEvent {
}
