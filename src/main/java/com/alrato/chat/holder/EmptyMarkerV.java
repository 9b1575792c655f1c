package com.alrato.chat.holder;

/**
 * Contains nothing. Its class alone is the information it carries.
 * Posted when a story was unlocked; as an UnlockEvent it also reaches that event's subscribers.
 */
public final class EmptyMarkerV extends UnlockEvent {
}
