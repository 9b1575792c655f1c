/*
 * Shows a horizontal row of banner tiles from the item's launch data. The constructor fixes the
 * tile width and spacing, and each bind clears the row and inflates one tile per banner. Every
 * tile gets its image, a MultiItemClickListener holding its own stat layout, and a stat config
 * with feed type 20012 and the row position.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.eq;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.BannerBean;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public final class MultiItemHolder extends eq implements SwipeBindable {
    Activity activity;
    private int feedType;
    private LinearLayout container;
    private LinearLayout.LayoutParams itemParams;

    public MultiItemHolder(Activity context, View view) {
        super(view);
        activity = context;
        feedType = 20012;

        container = (LinearLayout) view.findViewById(R.id.image_container);
        int imageWidth = context.getResources().getDimensionPixelOffset(R.dimen.feed_multi_item_img_width);
        // All tiles share one params object: a fixed width from resources, the full parent height,
        // and a 9dp gap on the right only.
        itemParams = new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        itemParams.rightMargin = ScreenUtil.dip2px(9f);
        itemParams.leftMargin = 0;
    }

    @Override
    public void bind(int position, Object item) {
        DiscoverBean discoverBean = (DiscoverBean) item;
        // Clearing first keeps tiles from an earlier bind from piling up when the holder is
        // reused. With null launch data the row stays empty.
        container.removeAllViews();
        if (discoverBean.launch != null) {
            int size = discoverBean.launch.banners.size();
            for (int i = 0; i < size; i++) {
                BannerBean bean = discoverBean.launch.banners.get(i);
                View feedItem = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_multi_item, container, false);
                // The params passed here, not the inflated root's own, set each tile's size and
                // margins.
                container.addView(feedItem, itemParams);

                ETStatLayout statLayout = (ETStatLayout) feedItem.findViewById(R.id.layout_multi_item);
                ECustomImageView image = (ECustomImageView) feedItem.findViewById(R.id.image_item);
                image.loadUrlWithPlaceholder(bean.image_url, R.drawable.default_image_rect);
                feedItem.setOnClickListener(new MultiItemClickListener(this, bean, statLayout));
                statLayout.bindConfig(bean.id, feedType, DmpJson.TABLE_LAUNCH, String.valueOf(position), "");
            }
        }
    }
}
