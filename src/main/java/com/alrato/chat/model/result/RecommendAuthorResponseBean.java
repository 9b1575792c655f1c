/*
 * Response whose data pairs one author category with a list of RecommendAuthorBean entries. The
 * category carries an image, name, description, dimension name and id, and a tag type. Both the
 * category and the list start non-null, so readers can use them without null checks.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.RecommendAuthorBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendAuthorResponseBean extends RespStatusResultBean {
    public DataBean data = new DataBean();

    public static class AuthorCategory {
        public long id;
        public String image;
        public String name;
        public String desc;
        public String dim_name;//维度名称
        public long dim_id;// 维度id
        public String tag_type;
    }

    public static class DataBean {
        public AuthorCategory author_category = new AuthorCategory();
        public List<RecommendAuthorBean> list = new ArrayList<>();
    }
}
