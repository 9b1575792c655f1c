/*
 * Backs the story comment list. Rows run as a header, then the hot comments with a divider after
 * them when the hot list is non-empty, then the common comments, and finally a loading block when
 * hasNext is set. getItemCount and getItemViewType compute this layout from commentResp, and
 * onBindViewHolder maps positions back to list indexes with the same offsets. Holders read the
 * adapter's package fields for the activity, context, shared audio player and callbacks, which the
 * setters fill after construction.
 */
package com.alrato.chat.ui.story.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dv;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.model.result.CommentRespBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingViewBottom;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.story.adapter.CommentManager;

public final class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String storyKey;
    EFragmentActivity activity;
    Context context;
    CommentRespBean commentResp;
    long storyId;
    CustomDialog dialog;
    long replyTargetId;
    private dv itemDecoration;
    CommentManager storyAdapter;
    /**
     * Null until the first audio tap, when AudioClickListener creates it; after that it is shared
     * by all audio rows.
     */
    public CommentAudioControl audioPlayer;
    CommentCallback listener;
    /**
     * May stay null, and audio taps then play at once.
     */
    AudioCallback audioCallback;
    public LoadingViewBottom loadingView;

    public CommentAdapter(String storyKey, CommentRespBean response, long storyId,
                          EFragmentActivity activity) {
        this.storyKey = storyKey;
        commentResp = response;
        this.storyId = storyId;
        this.activity = activity;
        context = activity.getApplicationContext();
        // The bottom loading view is built and skinned once, here.
        loadingView = new LoadingViewBottom(activity);
        SkinManager.getInstance().injectSkin(loadingView);
    }

    public final void setReplyTargetId(long replyToInfoId) {
        this.replyTargetId = replyToInfoId;
    }

    public final void setItemDecoration(dv itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public final void setStoryAdapter(CommentManager storyAdapter) {
        this.storyAdapter = storyAdapter;
    }

    public final void setListener(CommentCallback listener) {
        this.listener = listener;
    }

    public final void setAudioCallback(AudioCallback audioCallback) {
        this.audioCallback = audioCallback;
    }

    @Override
    public final int getItemCount() {
        // 头部占一行
        int count = 1;
        // A non-empty hot list adds its own rows plus one divider row.
        if (commentResp.data.hot_comment_list.size() > 0) {
            count += commentResp.data.hot_comment_list.size() + 1;
        }
        if (commentResp.hasNext) {
            count += 1;
        }
        // A null common list counts as empty here.
        count += commentResp.data.common_comment_list == null ? 0
                : commentResp.data.common_comment_list.size();

        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int type;
        // This is checked first, so the last row is the loading block whenever hasNext holds,
        // whatever data would otherwise map there.
        if (position == getItemCount() - 1 && commentResp.hasNext) {
            // 最后一个类型一定是BlockHolder
            type = -2;
        } else if (commentResp.data.hot_comment_list.size() > 0) {
            // With hot comments, row 0 is the header, rows 1 to H are hot items at index position
            // - 1, row H + 1 is the divider, and common items follow at position - H - 2. For
            // example, H = 2 puts common index 0 at row 4.
            if (position == 0) {
                type = -11;
            } else if (position < commentResp.data.hot_comment_list.size() + 1) {
                String msgType = commentResp.data.hot_comment_list.get(position - 1).msg_type;
                // Hot rows get types 0 or 1 and common rows get 10 or 11, so binding knows which
                // list to read; any other msg_type becomes -1, which gets an UnknownHolder.
                if ("TEXT".equalsIgnoreCase(msgType)) {
                    type = 0;
                } else if ("AUDIO".equalsIgnoreCase(msgType)) {
                    type = 1;
                } else {
                    type = -1;
                }
            } else if (position == commentResp.data.hot_comment_list.size() + 1) {
                // 热门评论和正常评论间的分割线
                type = -22;
            } else {
                String msgType = commentResp.data.common_comment_list.get(
                        position - commentResp.data.hot_comment_list.size() - 2).msg_type;
                if ("TEXT".equalsIgnoreCase(msgType)) {
                    type = 10;
                } else if ("AUDIO".equalsIgnoreCase(msgType)) {
                    type = 11;
                } else {
                    type = -1;
                }
            }
        } else {
            // Without hot comments there is no divider, so the common index is position - 1.
            if (position == 0) {
                type = -11;
            } else {
                String msgType = commentResp.data.common_comment_list.get(position - 1).msg_type;
                if ("TEXT".equalsIgnoreCase(msgType)) {
                    type = 10;
                } else if ("AUDIO".equalsIgnoreCase(msgType)) {
                    type = 11;
                } else {
                    type = -1;
                }
            }
        }
        return type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type to pick which list and index to read, using the same offsets as
        // getItemViewType.
        switch (getItemViewType(position)) {
            case -22: {
                DividerHeaderHolder dividerHolder = (DividerHeaderHolder) holder;
                // Night mode shows the thin line; otherwise the block is shown in its place.
                if (SettingsManager.getInstance(dividerHolder.adapter.context).isNightMode()) {
                    dividerHolder.dividerBlock.setVisibility(android.view.View.GONE);
                    dividerHolder.dividerLine.setVisibility(android.view.View.VISIBLE);
                    break;
                }
                dividerHolder.dividerBlock.setVisibility(android.view.View.VISIBLE);
                dividerHolder.dividerLine.setVisibility(android.view.View.GONE);
                break;
            }
            case -11: {
                SingleTextHeaderHolder headerHolder = (SingleTextHeaderHolder) holder;
                headerHolder.categoryText.setText(commentResp.data.hot_comment_list.size() != 0
                        ? R.string.god_bibi : R.string.new_comment);
                break;
            }
            case 0:
                ((TextCommentHolder) holder).bind(
                        commentResp.data.hot_comment_list.get(position - 1),
                        0
                );
                // Only the last hot row, where position equals H, hides its own divider; the
                // divider row comes next.
                if (position - 1 == commentResp.data.hot_comment_list.size() - 1) {
                    ((TextCommentHolder) holder).hideDivider();
                }
                break;
            case 1:
                ((AudioCommentViewHolder) holder).bind(
                        commentResp.data.hot_comment_list.get(position - 1),
                        1
                );
                if (position - 1 == commentResp.data.hot_comment_list.size() - 1) {
                    ((AudioCommentViewHolder) holder).hideDivider();
                }
                break;
            case 10:
                // Uses the same offsets as getItemViewType: minus 1 with no hot list, minus H + 2
                // otherwise.
                if (commentResp.data.hot_comment_list.size() == 0) {
                    ((TextCommentHolder) holder).bind(
                            commentResp.data.common_comment_list.get(position - 1),
                            10
                    );
                } else {
                    // -2是减去头部和分割线
                    ((TextCommentHolder) holder).bind(
                            commentResp.data.common_comment_list.get(
                                    position - commentResp.data.hot_comment_list.size() - 2),
                            10
                    );
                }
                break;
            case 11:
                if (commentResp.data.hot_comment_list.size() == 0) {
                    ((AudioCommentViewHolder) holder).bind(
                            commentResp.data.common_comment_list.get(position - 1),
                            11
                    );
                } else {
                    ((AudioCommentViewHolder) holder).bind(
                            commentResp.data.common_comment_list.get(
                                    position - commentResp.data.hot_comment_list.size() - 2),
                            11
                    );
                }
                break;
            default:
                break;
        }
        // Skin is reapplied after each bind, over whatever the bind set.
        SkinManager.getInstance().injectSkin(holder.itemView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type -1 and any type not listed fall to UnknownHolder. Types 0 and 10, and 1 and 11,
        // share holder classes and differ only in which list is bound.
        switch (viewType) {
            case -11:
                holder = new SingleTextHeaderHolder(this, parent);
                break;
            case -22:
                holder = new DividerHeaderHolder(this, parent);
                break;
            case -2:
                holder = new BlockHolder(this);
                break;
            case 0:
            case 10:
                holder = new TextCommentHolder(this);
                break;
            case 1:
            case 11:
                holder = new AudioCommentViewHolder(this);
                break;
            default:
                holder = new UnknownHolder(this);
        }
        SkinManager.getInstance().injectSkin(holder.itemView);
        return holder;
    }
}
