/*
 * Shows a subject row made of a title, an optional description, a count label that opens the full
 * subject list, and a grid of story tiles three to a row. bindStoryList sizes the columns from the
 * screen width and the gap, then fills rows in steps of three. createStoryView inflates each tile,
 * sizes its 3:4 cover, and wires its click handler and stat layout with feed type 20012 and the
 * subject id.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.eq;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.SubjectBean;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;

public final class SubjectHolder extends eq implements SwipeBindable {
    Activity activity;
    /**
     * This field is package-visible so StoryClickListener and SubjectMoreListener can pass it on,
     * and the constructor fixes it at 20012.
     */
    int feedType;
    private final int columnCount = 3;
    private final int gap;
    private TextView titleView;
    private TextView descView;
    private TextView moreView;
    private LinearLayout storyContainer;

    public SubjectHolder(Activity context, View view) {
        super(view);
        activity = context;
        feedType = 20012;

        titleView = (TextView) view.findViewById(R.id.subject_name);
        descView = (TextView) view.findViewById(R.id.subject_desc);
        moreView = (TextView) view.findViewById(R.id.subject_more);
        storyContainer = (LinearLayout) view.findViewById(R.id.subject_container);
        // The gap is 9dp in pixels, and it is counted four times when the column width is worked
        // out.
        gap = ScreenUtil.dip2px(9f);
    }

    @Override
    public void bind(int position, Object item) {
        DiscoverBean discoverBean = (DiscoverBean) item;
        SubjectBean subject = discoverBean.subject;
        // Without a subject the bind returns early and leaves every view as it was.
        if (subject == null) {
            return;
        }
        titleView.setText(subject.title);
        if (!TextUtils.isEmpty(subject.desc)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(subject.desc);
        } else {
            descView.setVisibility(View.GONE);
        }
        bindStoryList(position, storyContainer, subject.id, subject.story_list);

        // The label shows total_count and opens the full list, while INVISIBLE rather than GONE
        // keeps its space in the header.
        if (subject.hasMore()) {
            moreView.setText(String.valueOf(subject.total_count));
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(new SubjectMoreListener(this, subject));
        } else {
            moreView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindStoryList(int position, LinearLayout parent, long subjectId, ArrayList<FeedItemBean> stories) {
        parent.removeAllViews();
        // With screenMin 1080 and a gap of 27, parentMax is 1080 - 27 * 4 = 972 and each column is
        // 972 / 3 = 324 pixels.
        int parentMax = ScreenUtil.screenMin - gap * (columnCount + 1);
        int levelMax = parentMax / columnCount;
        int size = stories.size();
        // The body advances i by two and the loop by one, so each pass uses three stories. The
        // first row is always built, even if it holds only one or two.
        for (int i = 0; i < size; i++) {
            LinearLayout container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(levelMax, ViewGroup.LayoutParams.WRAP_CONTENT);
            levelParams.rightMargin = gap;
            levelParams.leftMargin = 0;

            FeedItemBean bean1 = stories.get(i);
            container.addView(createStoryView(subjectId, bean1, position, levelMax), levelParams);
            i = i + 1;
            if (i < size) {
                FeedItemBean bean2 = stories.get(i);
                container.addView(createStoryView(subjectId, bean2, position, levelMax), levelParams);
            }
            i = i + 1;
            if (i < size) {
                FeedItemBean bean3 = stories.get(i);
                container.addView(createStoryView(subjectId, bean3, position, levelMax), levelParams);
            }

            parent.addView(container);
            // stop unless the next row can be filled completely
            if (i + columnCount > size - 1) {
                // With seven stories the rows hold 0-2 and 3-5, then i is 5 and 5 + 3 exceeds 6,
                // so the seventh story is not shown.
                break;
            }
        }
    }

    private View createStoryView(long subjectId, FeedItemBean bean, int position, int itemWidth) {
        // Inflating with a null parent drops the root's layout params, and the row's addView
        // supplies the width and margins instead.
        final View story = LayoutInflater.from(activity).inflate(R.layout.adapter_feed_subject_item, null);
        ETStatLayout statLayout = (ETStatLayout) story.findViewById(R.id.layout_ad);
        TextView name = (TextView) story.findViewById(R.id.story_name);
        TextView sum = (TextView) story.findViewById(R.id.story_sum);
        RelativeLayout imageLayout = (RelativeLayout) story.findViewById(R.id.story_image_layout);
        ENetImageView image = (ENetImageView) story.findViewById(R.id.story_image);
        ImageView live = (ImageView) story.findViewById(R.id.story_live);

        // The title is capped one gap narrower than its column, so in the example above it gets
        // 324 - 27 = 297 pixels.
        int maxWidth = itemWidth - gap;
        name.setMaxWidth(maxWidth);
        ViewGroup.LayoutParams params = imageLayout.getLayoutParams();
        params.width = itemWidth;
        // A 324-pixel column gives a 432-pixel-tall cover.
        params.height = itemWidth * 4 / 3;
        imageLayout.setLayoutParams(params);
        name.setText(bean.title);
        sum.setText(String.valueOf(bean.ground_stat.read_msg_sum));
        image.loadUrlInActivityWithPlaceholder(activity, bean.getImageUrl(), R.drawable
                .default_image_rect);
        if ("UNDERWAY".equals(bean.status)) {
            live.setVisibility(View.VISIBLE);
        } else {
            live.setVisibility(View.GONE);
        }
        story.setOnClickListener(new StoryClickListener(this, bean, subjectId, statLayout));

        // The stat layout is keyed by the story id passed through DmpJson.toIntSafe and by the row
        // position, with subject arguments naming the subject id.
        int storyId = DmpJson.toIntSafe(bean.story_id);
        statLayout.bindConfig(storyId, feedType, DmpJson.TABLE_STORY, String.valueOf(position), DmpJson.subjectArgs("", subjectId));
        return story;
    }
}
