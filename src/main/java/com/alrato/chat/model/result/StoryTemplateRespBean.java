/*
 * Response describing story templates as nested lists. Each named TemplateItem groups
 * StoryTemplateItem entries, and each of those lists its RoleTemplateBean roles. Unlike most
 * responses here, data and the nested lists have no initializer and start null.
 */
package com.alrato.chat.model.result;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class StoryTemplateRespBean extends RespStatusResultBean {
    public List<TemplateItem> data;

    public static class TemplateItem {
        public String name;
        public List<StoryTemplateItem> items;
    }

    public static class RoleTemplateBean {
        public String color;
        public boolean main_flag;
        public boolean lock_flag;
        public String desc;
        public String avatar;
        public String name;
        public int color_no;
        public String dialog_position;
        /**
         * fastjson skips this field when writing JSON, whereas StoryTemplateItem.local_path is
         * written out.
         */
        @JSONField(serialize = false)
        public String local_path;
    }

    public static class StoryTemplateItem {
        public String title;
        public String name;
        public String desc;
        public String image;
        public String local_path;
        public List<RoleTemplateBean> roles;
    }
}
