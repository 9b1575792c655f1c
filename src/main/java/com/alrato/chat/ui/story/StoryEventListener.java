/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.alrato.chat.ui.story;

public interface StoryEventListener {

}
