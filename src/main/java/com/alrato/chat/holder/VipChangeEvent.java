package com.alrato.chat.holder;

/**
 * The user's VIP membership changed. Carries no data.
 */
public class VipChangeEvent {
}
