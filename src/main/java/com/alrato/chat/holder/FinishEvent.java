package com.alrato.chat.holder;

/**
 * Asks the story reader to close. Carries no data.
 */
public class FinishEvent {
}
