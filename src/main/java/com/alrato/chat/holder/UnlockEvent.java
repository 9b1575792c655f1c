package com.alrato.chat.holder;

/**
 * The story shown was unlocked. Carries no data.
 */
public class UnlockEvent {
}
