/*
 * Drives a RecyclerView of story messages framed by a HEADER row at index 0 and a FOOTER row at
 * the end, plus an inline comment panel. Message beans map to view types through
 * MessageTypeMapper, and onCreateViewHolder and onBindViewHolder pair each type with its holder.
 * showComment must run first: it builds the CommentPanel and stores the overlay and entry views
 * that showCommentAt and hideComment later fade and move. Opening the panel inserts a null
 * placeholder row, which getItemViewType reports as type 4. The animating flag blocks a second
 * open or close until 300 ms after the current fade ends.
 */
package com.alrato.chat.ui.daily;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alrato.chat.R;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.PlayCallback;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.ui.story.comment.CommentPanel;
import com.alrato.chat.ui.story.viewholder.StoryCommentViewHolder;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReviewStoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so every add and remove here changes the list the caller passed to the
     * constructor.
     */
    private ArrayList<HostMessageBean> messages;
    /**
     * Comment counts keyed by message id; it may stay null, in which case showCommentAt binds a
     * count of zero.
     */
    public HashMap<String, ChatRoomMessageStateBean> commentStateMap;
    public RecyclerView recyclerView;
    /**
     * Created by showComment; showCommentAt and hideComment dereference it, so showComment has to
     * run before them.
     */
    public CommentPanel commentView;

    /**
     * Id of the message whose comment panel is open; null while it is closed.
     */
    public String activeMessageId;
    /**
     * Adapter position of the comment placeholder row.
     */
    private int activeCommentPosition;
    private ReviewCallback callback;
    private CommentPanelListener panelListener;
    private PlayCallback viewHolderListener;
    public boolean allowInteraction = true;
    private StoryFieldBean storyField;
    private EFragmentActivity activity;
    /**
     * Pixel height given to the empty area of a comment row. It is read only when a type-4 holder
     * is created, so later changes leave existing holders as they were.
     */
    private int commentMaxHeight = 600;
    /**
     * Created lazily by getHandler on the thread of its first call.
     */
    private Handler handler;
    /**
     * Comment entry view stored by showComment; showCommentAt shifts its left margin to line it up
     * with the tapped x position.
     */
    private View commentRow;
    /**
     * Overlay stored by showComment, faded in by showCommentAt and out by hideComment.
     */
    View anchorView;
    /**
     * True from the start of a show or hide until 300 ms after its fade ends; while it is set,
     * showCommentAt and hideComment return without doing anything.
     */
    boolean animating = false;

    public ReviewStoryAdapter(EFragmentActivity activity, RecyclerView recyclerView,
                              ArrayList<HostMessageBean> messages, ReviewCallback callback) {

        this.activity = activity;
        this.recyclerView = recyclerView;
        this.messages = messages;
        this.callback = callback;
    }

    /**
     * Returns null for the comment placeholder row, which is why getItemViewType tests for that
     * row before calling here.
     */
    private HostMessageBean getMessage(int position) {
        return messages.get(position);
    }

    public ArrayList<HostMessageBean> getMessages() {
        return messages;
    }

    public void setCommentMaxHeight(int commentMaxHeight) {
        this.commentMaxHeight = commentMaxHeight;
    }

    /**
     * Creates the comment panel and stores the overlay and entry views that showCommentAt and
     * hideComment use. Tapping the overlay or the panel's close button closes the panel through
     * hideComment.
     */
    public void showComment(View overlay, ViewGroup commentField, View commentEntry,
                            long storyId, long groundId,
                            com.alrato.chat.ui.story.comment.AudioCallback audioCallback) {
        this.commentRow = commentEntry;
        this.anchorView = overlay;
        commentView = new CommentPanel(activity, storyId, groundId);
        SkinManager.getInstance();
        SkinManager.injectSkin(commentView.getView());
        commentView.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideComment();
            }
        });
        commentView.setCallback(audioCallback);
        commentField.addView(commentView.getView());
        // The cast needs commentField to sit in a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentField.getLayoutParams();
        params.setMargins(0, activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space), 0, 0);
        commentField.setLayoutParams(params);

        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideComment();
            }
        });
        commentField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks on the comment area
            }
        });
    }

    /**
     * Inserts just before the last row, which is the FOOTER after setMessages or
     * resetWithHeaderFooter. For example [HEADER, a, FOOTER] has 3 items, so the new message goes
     * to index 2, giving [HEADER, a, new, FOOTER]. On an empty list the index is -1 and
     * ArrayList.add throws IndexOutOfBoundsException.
     */
    public void addMessage(HostMessageBean message) {
        int position = getItemCount() - 1;
        messages.add(position, message);
        notifyItemInserted(position);
    }

    public void setStoryField(StoryFieldBean storyField) {
        this.storyField = storyField;
    }

    public void setViewHolderListener(PlayCallback viewHolderListener) {
        this.viewHolderListener = viewHolderListener;
    }

    public void setPanelListener(CommentPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    /**
     * Opens the comment panel for message groundId by inserting a placeholder row at
     * insertPosition and fading the overlay in. The call is dropped while a show or hide is still
     * animating.
     */
    public void showCommentAt(String groundId, int insertPosition, int animateX) {
        if (!animating) {
            animating = true;

            if (panelListener != null) {
                panelListener.onShow();
            }
            // Set before the insert so getItemViewType reports type 4 at insertPosition rather
            // than handing the null placeholder to MessageTypeMapper.
            activeMessageId = groundId;
            activeCommentPosition = insertPosition;
            // The null entry marks the panel row and moves every later message one index further
            // until hideComment removes it.
            messages.add(insertPosition, null);
            notifyItemInserted(insertPosition);
            recyclerView.b(insertPosition);

            // The count stays 0 when commentStateMap is null, has no entry for groundId, or holds
            // a comment_sum of 0.
            long sumOfComment = 0;
            ChatRoomMessageStateBean messageState = null;
            if (commentStateMap != null) {
                messageState = commentStateMap.get(groundId);
            }
            if (messageState != null && messageState.comment_sum != 0) {
                sumOfComment = messageState.comment_sum;
            }
            commentView.bind(groundId, sumOfComment);

            ObjectAnimator alpha = ObjectAnimator.ofFloat(anchorView, "alpha", 0, 1);
            alpha.setDuration(400);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    anchorView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flag is cleared 300 ms after the fade ends rather than at its end, so a
                    // tap right after the fade is still ignored.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                        }
                    }, 300);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            alpha.start();
            // The cast needs commentRow to sit in a RelativeLayout. The left margin is animateX
            // minus 15 dp in pixels: with animateX 300 and a density of 2, 15 dp is 30 px and the
            // margin becomes 270.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentRow.getLayoutParams();
            params.setMargins(animateX - CommonUtils.dpToPx(activity, 15f), params.topMargin, 0, params.bottomMargin);
            commentRow.setLayoutParams(params);
        }
    }

    /**
     * Inserts the batch right after the HEADER at index 1, ahead of existing messages, then
     * redraws every row. The list must hold at least one item, or index 1 is out of range and
     * addAll throws.
     */
    public void addMessages(List<HostMessageBean> messages) {
        this.messages.addAll(1, messages);
        notifyDataSetChanged();
    }

    /**
     * Index of the last row, clamped to 0 for an empty list; for [HEADER, a, FOOTER] it returns 2.
     * The value is also written to the debug log.
     */
    public int getFooterPosition() {
        int pos = getItemCount() - 1;
        final int max = Math.max(pos, 0);
        ELog.d("ReviewActivity", max);
        return max;
    }

    /**
     * Drops the current last row, normally the FOOTER, and puts message in its place at the end:
     * [HEADER, a, FOOTER] becomes [HEADER, a, message]. Later addMessage calls then insert before
     * this new last row.
     */
    public void appendMessage(HostMessageBean message) {
        if (getItemCount() > 0) {
            messages.remove(getItemCount() - 1);
            notifyDataSetChanged();
        }
        // getItemCount is read after the removal, so this index is the end of the list.
        messages.add(getItemCount(), message);
        notifyItemInserted(getItemCount() - 1);

    }

    /**
     * Rebuilds the list as HEADER, the given messages and FOOTER, so addMessage can go on
     * inserting before the footer.
     */
    public void setMessages(List<HostMessageBean> messages) {
        resetWithHeaderFooter();
        this.messages.addAll(1, messages);
        notifyDataSetChanged();
    }

    /**
     * Leaves exactly two rows, HEADER then FOOTER, and sends no change notification; setMessages
     * notifies after refilling.
     */
    public void resetWithHeaderFooter() {
        this.messages.clear();
        HostMessageBean headerMessage = new HostMessageBean();
        headerMessage.msg_type = "HEADER";
        this.messages.add(headerMessage);

        HostMessageBean footerMessage = new HostMessageBean();
        footerMessage.msg_type = "FOOTER";
        this.messages.add(footerMessage);
    }

    /**
     * A Handler built without a Looper argument binds to the Looper of the thread making the first
     * call, and the delayed runnables posted here run on that thread.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Closes the panel by removing the placeholder row, clearing the active id and fading the
     * overlay out. It expects a prior showCommentAt, since activeCommentPosition must still index
     * the null placeholder; the call is dropped while an animation runs.
     */
    public void hideComment() {
        if (!animating) {
            animating = true;

            // Once the row is removed and activeMessageId is cleared, getItemViewType no longer
            // returns 4 for any position.
            messages.remove(activeCommentPosition);
            notifyItemRemoved(activeCommentPosition);
            activeMessageId = null;
            activeCommentPosition = 0;

            ObjectAnimator alpha = ObjectAnimator.ofFloat(anchorView, "alpha", 1, 0);
            alpha.setDuration(300);
            alpha.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    anchorView.setVisibility(View.VISIBLE);
                    // The panel is paused as the fade starts, not after it ends.
                    commentView.onPause();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set to GONE after the fade so the transparent overlay no longer takes taps
                    // or layout space.
                    anchorView.setVisibility(View.GONE);
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animating = false;
                        }
                    }, 300);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            alpha.start();
            // Listeners hear onHide right after the fade starts, while showCommentAt calls onShow
            // before the row is even inserted.
            if (panelListener != null) {
                panelListener.onHide();
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isEmpty counts both null and an empty id as closed, so type 4 is only reported while a
        // panel is open.
        if (!TextUtils.isEmpty(activeMessageId) && position == activeCommentPosition) {
            return 4;
        }
        HostMessageBean message = getMessage(position);
        // Every other row, HEADER and FOOTER included, gets its type from MessageTypeMapper.
        return com.alrato.chat.ui.daily.viewholder.MessageTypeMapper.getMessageType(message);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type without its own case, including -3 and -2 from onCreateViewHolder, takes the
        // default cast. Those holders must therefore be SwipeBindable instances.
        switch (getItemViewType(position)) {
            case 1:
                com.alrato.chat.ui.daily.viewholder.TextMessageViewHolder textMessageViewHolder = (com.alrato.chat.ui.daily.viewholder.TextMessageViewHolder) holder;
                textMessageViewHolder.bindMessage(getMessage(position));
                break;

            case 2:
                com.alrato.chat.ui.daily.viewholder.ImageMessageViewHolder imageMessageViewHolder = (com.alrato.chat.ui.daily.viewholder.ImageMessageViewHolder) holder;
                imageMessageViewHolder.bindMessage(getMessage(position));
                break;

            case 5:
                com.alrato.chat.ui.daily.viewholder.AudioViewHolder audioViewHolder = (com.alrato.chat.ui.daily.viewholder.AudioViewHolder) holder;
                audioViewHolder.bindMessage(getMessage(position));
                break;

            case 6:
                com.alrato.chat.ui.daily.viewholder.AudioMessageViewHolder audioMessageViewHolder = (com.alrato.chat.ui.daily.viewholder.AudioMessageViewHolder) holder;
                audioMessageViewHolder.bindMessage(getMessage(position));
                break;

            // Type 3 is bound with the shared storyField rather than the row's message.
            case 3:
                SwipeBindable storyMessageViewHolder = (SwipeBindable) holder;
                storyMessageViewHolder.bind(position, storyField);
                break;

            // The panel row has nothing to bind; its height was fixed when the holder was created.
            case 4:
                break;

            case 0:
                com.alrato.chat.ui.daily.viewholder.AsideMessageViewHolder dateMessageViewHolder = (com.alrato.chat.ui.daily.viewholder.AsideMessageViewHolder) holder;
                dateMessageViewHolder.bindMessage(getMessage(position));
                break;

            default:
                SwipeBindable viewHolder = (SwipeBindable) holder;
                viewHolder.bind(position, getMessage(position));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (type) {
            case -3:
                view = new View(activity);
                // A blank spacer as tall as the large title bar.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        activity.getResources().getDimensionPixelOffset(R.dimen.app_title_bar_height_big)));
                holder = new com.alrato.chat.ui.daily.viewholder.EmptyViewHolder(activity, view);
                break;
            case -2:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_review_footer, parent, false);
                holder = new com.alrato.chat.ui.daily.viewholder.ClickableItemViewHolder(activity, view, callback);
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_review_story_best_holder, parent, false);
                holder = new com.alrato.chat.ui.daily.viewholder.StoryViewHolder(activity, view, this);
                break;
            case 4:
                // Inflated without a parent, so only the empty_content child is sized, to
                // commentMaxHeight; the cast needs that child's parent to be a RelativeLayout.
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_comment_holder, null);
                final View emptyView = view.findViewById(R.id.empty_content);
                final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
                lp.height = commentMaxHeight;
                emptyView.setLayoutParams(lp);
                holder = new StoryCommentViewHolder(view);
                break;

            case 5:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_message_base, parent, false);
                // allowInteraction and viewHolderListener are read only here, so they must be set
                // before holders are created to reach them.
                com.alrato.chat.ui.daily.viewholder.AudioViewHolder audioViewHolder = new com.alrato.chat.ui.daily.viewholder.AudioViewHolder(this, activity, view, callback, allowInteraction);
                audioViewHolder.setPlayer(viewHolderListener);
                audioViewHolder.setListener(new com.alrato.chat.ui.base.bubble.AudioBinder(audioViewHolder));
                holder = audioViewHolder;
                break;

            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_message_base, parent, false);
                com.alrato.chat.ui.daily.viewholder.ImageMessageViewHolder imageMessageViewHolder = new com.alrato.chat.ui.daily.viewholder.ImageMessageViewHolder(this, activity, view, callback, allowInteraction);
                imageMessageViewHolder.setBinder(new com.alrato.chat.ui.base.bubble.ImageBinder(imageMessageViewHolder));
                holder = imageMessageViewHolder;
                break;

            case 6:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_message_base, parent, false);
                com.alrato.chat.ui.daily.viewholder.AudioMessageViewHolder audioMessageViewHolder = new com.alrato.chat.ui.daily.viewholder.AudioMessageViewHolder(this, activity, view, callback, allowInteraction);
                audioMessageViewHolder.setBinder(new com.alrato.chat.ui.base.bubble.PhoneCallBinder(audioMessageViewHolder));
                holder = audioMessageViewHolder;
                break;

            case 0:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_message_aside, parent, false);
                com.alrato.chat.ui.daily.viewholder.AsideMessageViewHolder asideMessageViewHolder = new com.alrato.chat.ui.daily.viewholder.AsideMessageViewHolder(activity, view);
                asideMessageViewHolder.setBinder(new com.alrato.chat.ui.base.bubble.AsideBinder(asideMessageViewHolder));
                holder = asideMessageViewHolder;
                break;

            case 1:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_story_message_base, parent, false);
                com.alrato.chat.ui.daily.viewholder.TextMessageViewHolder textMessageViewHolder = new com.alrato.chat.ui.daily.viewholder.TextMessageViewHolder(this, activity, view, callback, allowInteraction);
                textMessageViewHolder.setBinder(new com.alrato.chat.ui.base.bubble.CommentStyler(textMessageViewHolder));
                holder = textMessageViewHolder;
                break;

            // Any type without its own case gets the unknown-message layout and a
            // BestHostViewHolder.
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.adapter_message_unknown, parent, false);
                holder = new com.alrato.chat.ui.daily.viewholder.BestHostViewHolder(activity, view, callback);
                break;
        }

        return holder;
    }
}
