package com.alrato.chat.model;

import android.content.Context;

import com.alrato.chat.R;

/**
 * Counters of one episode (ground).
 */
public class GroundStatBean extends BaseBean {
    public long read_msg_sum;
    public long host_msg_sum;
    public long word_sum;
    public long player_sum;
    public long audience_msg_sum;
    public long prise_count;
    public long like_sum;
    public long boo_sum;
    public long ground_comment_count;
    public long gift_earning;
    public long total_earning;
    public SupportInfoBean red_support_info = new SupportInfoBean();
    public SupportInfoBean blue_support_info = new SupportInfoBean();

    /**
     * One side's support: the supporters and their share in percent.
     */
    public static class SupportInfoBean {
        public long support;
        public int support_approval;
    }

    public long getPriseCount() {
        return prise_count;
    }

    /**
     * The message and word count of the episode, as the editor shows them.
     */
    public String getWordCount(Context context) {
        return context.getString(R.string.story_summary, host_msg_sum, word_sum);
    }
}
