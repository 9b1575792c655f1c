package com.alrato.chat.event;

/**
 * The user logged in from the story room's login prompt. Carries no data.
 */
public final class LoginResultEvent {
}
