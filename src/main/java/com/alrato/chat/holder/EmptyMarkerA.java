package com.alrato.chat.holder;

/**
 * An empty type whose meaning comes solely from its class identity.
 * Posted when VIP was bought; as a VipChangeEvent it also reaches that event's subscribers.
 */
public final class EmptyMarkerA extends VipChangeEvent {
}
