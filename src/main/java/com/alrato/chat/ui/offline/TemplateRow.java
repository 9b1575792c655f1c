/*
 * One row of the template list, built either as a title from a TemplateItem or as a row of
 * StoryTemplateItem tags. isTitle records which constructor was used, and the field the other
 * constructor sets stays null.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.alrato.chat.model.result.StoryTemplateRespBean.StoryTemplateItem;

import java.util.ArrayList;

public final class TemplateRow {
    final TemplatePicker popup;
    public ArrayList<StoryTemplateItem> items;
    public boolean isTitle = false;
    public StoryTemplateRespBean.TemplateItem title;

    public TemplateRow(TemplatePicker popup, StoryTemplateRespBean.TemplateItem title) {
        this.popup = popup;
        this.isTitle = true;
        this.title = title;
    }

    public TemplateRow(TemplatePicker popup, ArrayList<StoryTemplateItem> items) {
        this.popup = popup;
        this.isTitle = false;
        this.items = items;
    }
}
