/*
 * Wraps the feed response as named sections, each with a layout type, a launch banner and feed
 * items. Also holds a palette of four color resources and local paging state: hasNext, time_tag
 * and ground_status_tag. fastjson leaves these three fields out of its output.
 */
package com.alrato.chat.model.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrato.chat.R;
import com.alrato.chat.model.BaseBean;
import com.alrato.chat.model.DiscoverBean.DiscoverBannerBean;
import com.alrato.chat.model.FeedItemBean;

import java.util.ArrayList;

public class FeedsResponseBean extends RespStatusResultBean {
    public static class FeedDataBean extends BaseBean {
        public String name;
        public String layout; // 布局类型， ONE_COLUMN：1列 TWO_COLUMN：2列
        public DiscoverBannerBean launch = new DiscoverBannerBean(); //  Banner 子弹
        public ArrayList<FeedItemBean> items = new ArrayList<>();
    }

    /**
     * Four color resource ids; callers choose from them by index, so any index must stay between 0
     * and 3.
     */
    public static final int[] TAG_BG_COLOR = {R.color.color_BB70EE, R.color.color_F57697, R.color.color_79AFF5, R.color.color_F19F6D};

    public ArrayList<FeedDataBean> data = new ArrayList<>();
    /**
     * hasNext, time_tag and ground_status_tag are client-side state, which fastjson serialization
     * skips.
     */
    @JSONField(serialize = false)
    public boolean hasNext = false;
    @JSONField(serialize = false)
    public long time_tag = 0l;
    @JSONField(serialize = false)
    public String ground_status_tag = ""; // 答题结果刷新使用
}
