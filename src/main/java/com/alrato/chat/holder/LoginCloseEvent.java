package com.alrato.chat.holder;

/**
 * Login finished on another screen, so the login screens close. Carries no data.
 */
public final class LoginCloseEvent {
}
