/*
 * Receives the template item that was picked and notice that the picker popup closed.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;

public interface TemplatePickerCallback {
    void onDismiss();

    void onTemplateChosen(StoryTemplateItem item);
}
