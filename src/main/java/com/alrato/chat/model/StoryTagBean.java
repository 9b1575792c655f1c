/*
 * Describes one story tag, where tag_type tells cover, category and other tags apart. Provides a
 * ready-made recommend tag with id 0, a lookup for the first category tag's name, and a partial
 * conversion to an org.json object.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryTagBean extends BaseBean {
    /**
     * The JSONField annotations with serialize = false keep these constants, and the selected flag
     * below, out of fastjson output.
     */
    @JSONField(serialize = false)
    public static final String TAG_TYPE_Init = "Init"; //初始标记
    @JSONField(serialize = false)
    public static final String TAG_TYPE_RECOMMEND = "RECOMMEND"; //推荐型
    @JSONField(serialize = false)
    public static final String TAG_TYPE_STORY_COVER = "STORY_COVER"; //封面
    @JSONField(serialize = false)
    public static final String TAG_TYPE_STORY_CATEGORY = "STORY_CATEGORY"; //类目
    @JSONField(serialize = false)
    public static final String TAG_TYPE_OTHER = "OTHER";
    @JSONField(serialize = false)
    public static final int DEFAULT_STORY_FEED_ID = 0;
    public long id;// 不分tag_type的输入ID
    public String name;  // 不分tag_type的输入name
    public long dim_id; // 标签维度ID
    public String dim_name; // 标签维度名称
    public String tag_type = "";//  STORY_COVER：封面 STORY_CATEGORY：类目 OTHER：其他
    public String image = "";
    public String desc = "";
    /**
     * Local UI state only, because fastjson never serializes it.
     */
    @JSONField(serialize = false)
    public boolean selected; // STORY_CATEGORY 类目兼容使用

    /**
     * Builds a fresh tag whose id is DEFAULT_STORY_FEED_ID (0) and whose name is the recommend
     * label. tag_type stays "" and dim_id stays 0.
     */
    public static StoryTagBean getRecommendFeedTagBean() {
        StoryTagBean bean = new StoryTagBean();
        bean.id = DEFAULT_STORY_FEED_ID;
        bean.name = "推荐";
        return bean;
    }

    /**
     * Returns the name of the first tag whose tag_type is STORY_CATEGORY, or "" when there is
     * none. For example, the types [OTHER "a", STORY_CATEGORY "b", STORY_CATEGORY "c"] give "b".
     * An empty list gives "", and a null list throws NullPointerException.
     */
    public static String getStoryCategory(ArrayList<StoryTagBean> tags){
        String category = "";
        for(StoryTagBean bean : tags ){
            if(StoryTagBean.TAG_TYPE_STORY_CATEGORY.equals(bean.tag_type)){
                category = bean.name;
                break;
            }
        }
        return category;
    }

    /**
     * Only id, name, dim_id and dim_name are written; tag_type, image and desc are left out.
     * org.json drops a key whose value is null, so a null name or dim_name is absent rather than
     * stored as null. A JSONException is printed, and the object built so far is still returned.
     */
    public JSONObject toJSONObject(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("id",id);
            obj.put("name",name);
            obj.put("dim_id",dim_id);
            obj.put("dim_name",dim_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
