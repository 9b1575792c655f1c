package com.alrato.chat.holder;

/**
 * Asks the home feed to show the category guide. Carries no data.
 */
public final class CategoryGuideEvent {
}
