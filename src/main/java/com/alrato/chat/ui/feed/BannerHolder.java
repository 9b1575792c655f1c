/*
 * Shows one banner image as a card in a two-column waterfall. The constructor sizes the image once
 * from the screen width and the card type, and every later bind reuses those pixel sizes. bind
 * takes the first banner of the item, loads it at that size, attaches a BannerClickListener and
 * configures the stat layout.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.eq;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.BannerBean;
import com.alrato.chat.model.DMPArgsBean;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public final class BannerHolder extends eq implements SwipeBindable {
    Activity activity;
    ETStatLayout statLayout;
    public DMPArgsBean dmpArgs;
    public int position;
    private ENetImageView image;
    private int imageWidth;
    private int imageHeight;

    public BannerHolder(Activity context, View view, int itemWidth, int type) {
        super(view);
        activity = context;
        position = itemWidth;
        image = (ENetImageView) view.findViewById(R.id.story_image);
        statLayout = (ETStatLayout) view.findViewById(R.id.layout_ad);

        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Two columns with three margins: with screenMin 1080 and a margin of 30, the width is
        // (1080 - 90) / 2 = 495.
        imageWidth = (ScreenUtil.screenMin
                - context.getResources().getDimensionPixelOffset(R.dimen.waterfall_hor_margin) * 3) / 2;
        params.width = imageWidth;
        // Type 2 gives a height of 495 * 216 / 348 = 307 and type 3 gives 495 * 4 / 3 = 660. Any
        // other type keeps the layout's own height and leaves imageHeight at 0.
        if (type == 2) {
            imageHeight = imageWidth * 216 / 348;
            params.height = imageHeight;
        } else if (type == 3) {
            imageHeight = imageWidth * 4 / 3;
            params.height = imageHeight;
        }
    }

    @Override
    public void bind(int absoluteIndex, Object item) {
        DiscoverBean.DiscoverBannerBean bannerBean = (DiscoverBean.DiscoverBannerBean) item;
        // Only the first banner is shown, and a null item or an empty list changes nothing.
        if (bannerBean != null && bannerBean.banners.size() > 0) {
            BannerBean bean = bannerBean.banners.get(0);
            image.loadUrlWithSize(bean.image_url, R.color.white, imageWidth, imageHeight);
            image.setOnClickListener(new BannerClickListener(this, bean));
            // position is the constructor's third argument, while the adapter index goes in as
            // absoluteIndex, and a null dmpArgs sends an empty string.
            statLayout.bindConfig(bean.id, position, DmpJson.TABLE_LAUNCH, String.valueOf(absoluteIndex),
                    dmpArgs == null ? "" : dmpArgs.dmg_args);
        }
    }
}
