/*
 * Builds and manages a scrollable panel of recommended authors from a RecommendAuthorResponseBean.
 * bindData fills in up to five author cards and tags each card view with its bean so other code
 * can find it. A follow-all tap sends those same authors' uids in one batch request, and its
 * FollowCallback updates this view's fields directly. updateFollowStatus adjusts one card's fan
 * count, and the change and done taps are passed on to a RecommendListener.
 */
package com.alrato.chat.ui.recent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.RecommendAuthorBean;
import com.alrato.chat.model.result.RecommendAuthorResponseBean;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.mine.account.FollowBatchUnit;

import java.util.ArrayList;

public final class RecommendAuthorView implements View.OnClickListener {
    /**
     * The fields without private are read and written by FollowCallback and
     * AuthorCardClickListener in this package.
     */
    TextView doneView;
    Activity activity;
    /**
     * True once a batch follow has succeeded; bindData clears it, and onClick ignores follow-all
     * taps while it is set.
     */
    boolean followedAll = false;
    ProgressBar progressBar;
    TextView followAllView;
    LinearLayout container;

    private ScrollView root;
    private TextView categoryView;
    private TextView changeView;
    private RecommendListener listener;
    private RecommendAuthorResponseBean response;
    private FollowBatchUnit followManager;

    public RecommendAuthorView(Activity activity, RecommendAuthorResponseBean response) {
        this.activity = activity;
        this.response = response;

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent, so the root has no layout params until the caller adds it
        // to a parent.
        root = (ScrollView)inflater.inflate(R.layout.view_hot_writer, null);

        categoryView = (TextView)root.findViewById(R.id.tv_recommend_tip);

        changeView = (TextView)root.findViewById(R.id.tv_change);
        changeView.setOnClickListener(this);

        followAllView = (TextView)root.findViewById(R.id.tv_focus_all);
        followAllView.setOnClickListener(this);

        doneView = (TextView)root.findViewById(R.id.tv_done);
        doneView.setOnClickListener(this);

        progressBar = (ProgressBar)root.findViewById(R.id.pb_loading);
        container = (LinearLayout)root.findViewById(R.id.ll_container);
    }

    public final View getView() {
        return root;
    }

    public final void updateFollowStatus(long targetUid, String status) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Every child must carry the RecommendAuthorBean tag that bindData sets.
            RecommendAuthorBean recommendAuthorBean = (RecommendAuthorBean) child.getTag();
            if (recommendAuthorBean.uid != targetUid)
                continue;

            recommendAuthorBean.follow_status = status;
            TextView tvFansCount = (TextView)child.findViewById(R.id.tv_fans_count);
            // FOLLOW or BOTH, in any letter case, raises the count by one, e.g. 10 to 11, and
            // shows the done button; any other status lowers it by one. A null status throws here.
            if (status.equalsIgnoreCase("FOLLOW")
                || status.equalsIgnoreCase("BOTH")) {
                recommendAuthorBean.fans_count++;
                tvFansCount.setText(String.valueOf(recommendAuthorBean.fans_count));
                doneView.setVisibility(View.VISIBLE);
            } else {
                recommendAuthorBean.fans_count--;
                tvFansCount.setText(String.valueOf(recommendAuthorBean.fans_count));
            }

            // Only the first card with the matching uid is changed.
            break;
        }
    }

    public final void setListener(RecommendListener listener) {
        this.listener = listener;
    }

    public final void bindData() {
        // Resetting the label and the flag lets a new set of authors be followed again.
        this.categoryView.setText(response.data.author_category.name);

        this.followAllView.setText(R.string.focus_all);
        followedAll = false;

        this.container.removeAllViews();
        // At most five cards are shown: with 8 authors only indices 0 to 4 get cards, and with 3
        // authors all three do.
        for (int i = 0; i < Math.min(response.data.list.size(), 5); i++) {
            RecommendAuthorBean recommendAuthorBean = response.data.list.get(i);
            View item = LayoutInflater.from(activity).inflate(R.layout.view_hot_writer_item, null);
            item.setTag(recommendAuthorBean);

            ECustomImageView ivPhoto = (ECustomImageView)item.findViewById(R.id.iv_avatar);
            TextView tvStoryCount = (TextView)item.findViewById(R.id.tv_story_count);
            TextView tvFansCount = (TextView)item.findViewById(R.id.tv_fans_count);
            TextView tvName = (TextView)item.findViewById(R.id.tv_name);
            ImageView imgSex = (ImageView)item.findViewById(R.id.img_gender);

            ivPhoto.loadUrlWithPlaceholder(recommendAuthorBean.avatar, R.drawable.default_avatar);
            imgSex.setImageResource(StoryUtils.getGenderIcon(recommendAuthorBean.gender));

            tvName.setText(recommendAuthorBean.nick_name);
            tvStoryCount.setText(String.valueOf(recommendAuthorBean.story_count));
            tvFansCount.setText(String.valueOf(recommendAuthorBean.fans_count));

            item.setOnClickListener(new AuthorCardClickListener(this, recommendAuthorBean));
            container.addView(item);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change: {
                if (listener != null)
                    listener.onChange();

                break;
            }
            case R.id.tv_focus_all: {
                if (followedAll)
                    return;

                // The batch unit is created on first use and reused afterwards.
                if (followManager == null)
                    followManager = new FollowBatchUnit();

                ArrayList<Long> uids = new ArrayList<>();
                // Uses the same five-item cap as bindData, so the uids match the shown cards as
                // long as the response has not changed since binding.
                for (int i = 0; i < Math.min(response.data.list.size(), 5); i++) {
                    RecommendAuthorBean recommendAuthorBean = response.data.list.get(i);
                    uids.add(recommendAuthorBean.uid);
                }

                followManager.batchFollow(activity, uids, new FollowCallback(this));

                break;
            }
            case R.id.tv_done: {
                if (listener != null)
                    listener.onDone();

                break;
            }
            default:
                break;
        }
    }
}
