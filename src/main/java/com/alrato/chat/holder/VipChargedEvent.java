package com.alrato.chat.holder;

/**
 * VIP was bought from the unlock page; as a VipChangeEvent it also reaches that event's
 * subscribers.
 */
public final class VipChargedEvent extends VipChangeEvent {
}
