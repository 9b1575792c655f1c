/*
 * Extends ModuleProxy without adding any members, giving it a separate type name.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.uikit.session.module.ModuleProxy;

public interface StoryModuleProxy extends ModuleProxy {
}
