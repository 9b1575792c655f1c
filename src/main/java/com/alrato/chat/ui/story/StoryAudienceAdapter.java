/*
 * Feeds the audience list dialog. It keeps its own list of audience beans and shows at most the
 * first 30. For each row it binds the avatar, VIP border, nickname, gift total, gender icon and
 * rank badge. Rows are recycled through an AudienceViewHolder kept in the view tag, and each row
 * gets an AudienceClickListener that opens that person's profile card.
 */
package com.alrato.chat.ui.story;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ImageOptions;

import java.util.ArrayList;

public final class StoryAudienceAdapter extends BaseAdapter {

    final AudienceDialog owner;
    /**
     * A separate list, so later changes to the caller's list do not change the rows; null input
     * leaves it empty.
     */
    private ArrayList<HostInfoBean> beans = new ArrayList<HostInfoBean>();

    public StoryAudienceAdapter(AudienceDialog dialog, final ArrayList<HostInfoBean> beans) {
        this.owner = dialog;
        this.beans.clear();
        if (beans != null) {
            this.beans.addAll(beans);
        }
    }

    /**
     * Replaces the whole list and refreshes the view; passing null clears every row.
     */
    public final void setBeans(final ArrayList<HostInfoBean> beans) {
        this.beans.clear();
        if (beans != null) {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Caps the row count at 30: with 45 beans the list shows 30 rows, with 12 it shows 12.
        return Math.min(beans.size(), 30);
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AudienceViewHolder holder;
        if (convertView != null) {
            holder = (AudienceViewHolder) convertView.getTag();
        } else {
            holder = new AudienceViewHolder(owner);
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.adapter_story_audience_view, parent, false);
            holder.avatar = (ECustomImageView) convertView.findViewById(R.id.iv_avatar);
            holder.avatar.setShapeType(ImageOptions.CIRCLE);
            holder.gender = (ImageView) convertView.findViewById(R.id.iv_gender);
            holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.earning = (TextView) convertView.findViewById(R.id.tv_earning);
            holder.crown = (ImageView) convertView.findViewById(R.id.img_crown);
            convertView.setTag(holder);
        }
        final HostInfoBean bean = beans.get(position);

        // Every branch below sets its value explicitly, because a recycled row still shows the
        // previous bean's border, image, visibility and badge.
        if (bean.isVipCreated()) {
            holder.avatar.setBorder(convertView.getResources().getColor(R.color.vip_gold_color), 4);
        } else {
            holder.avatar.setBorder(convertView.getResources().getColor(R.color.trans), 0);
        }
        if (!TextUtils.isEmpty(bean.avatar)) {
            holder.avatar.loadUrlWithPlaceholder(bean.avatar, R.drawable.default_avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        }
        holder.nick.setText(bean.nick_name);
        // earning is made INVISIBLE rather than GONE, so the row keeps its layout when no gifts
        // were sent.
        if (bean.gift_send > 0) {
            holder.earning.setVisibility(View.VISIBLE);
            holder.earning.setText(StoryUtils.formatNumber(bean.gift_send));
        } else {
            holder.earning.setVisibility(View.INVISIBLE);
        }
        StoryUtils.setGenderIcon(holder.gender, bean.gender);
        // The top three givers get a rank badge
        if (bean.gift_send > 0) {
            if (position == 0) {
                holder.crown.setImageResource(R.drawable.icon_no1);
            } else if (position == 1) {
                holder.crown.setImageResource(R.drawable.icon_no2);
            } else if (position == 2) {
                holder.crown.setImageResource(R.drawable.icon_no3);
            } else {
                holder.crown.setImageResource(0);
            }
        } else {
            holder.crown.setImageResource(0);
        }
        // A new listener is set on each bind, so a recycled row opens the current bean's profile
        // and not the one it showed before.
        convertView.setOnClickListener(new AudienceClickListener(this, bean));
        return convertView;
    }

}
