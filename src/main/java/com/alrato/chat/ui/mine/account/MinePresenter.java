/*
 * Declares a final controller that adds nothing to BaseController.
 */
package com.alrato.chat.ui.mine.account;

import com.alrato.chat.callback2.BaseController;

public final class MinePresenter extends BaseController {
}
