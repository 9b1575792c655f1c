/*
 * onBindViewHolder binds each PersonHolder to one HostInfoBean from people.data, and the holder
 * listens for taps on both the row and its follow area. A follow tap checks login, posts a
 * FollowActionEvent, shows the row's spinner and calls follow or unfollow according to the current
 * relation. The reply writes the new relation into the same bean and redraws the list, so bind
 * picks it up. The constructor keeps the caller's bean itself, so a caller that changes
 * people.data must notify the adapter.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.FollowActionEvent;
import com.alrato.chat.model.FollowActionResult;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;

import de.greenrobot.event.EventBus;

/**
 * Rows of people (follows, fans, search results) over the caller's list: tapping a row opens the
 * profile card; the follow button follows or unfollows through followApi. Without a followApi, and
 * on the current user's own row, the button is hidden.
 */
public final class PeopleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Activity activity;
    final FollowAndFanListUnit followApi;
    private final PeopleListResponseBean people;

    public PeopleListAdapter(Activity activity, FollowAndFanListUnit followApi, PeopleListResponseBean people) {
        this.activity = activity;
        this.followApi = followApi;
        this.people = people;
    }

    @Override
    public int getItemCount() {
        return people.data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(LayoutInflater.from(activity).inflate(R.layout.item_writer, parent, false));
    }

    /**
     * Only the last row gets isLast, which hides its divider; with 5 people only position 4 drops
     * it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PersonHolder) holder).bind(people.data.get(position), position == getItemCount() - 1);
    }

    final class PersonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final VipAvatarImageView avatar;
        private final TextView nickText;
        private final TextView signText;
        private final ImageView genderIcon;
        private final View divider;
        final TextView focusText;
        final ImageView followIcon;
        final ViewGroup followGroup;
        final ProgressBar progress;
        /**
         * The bean last bound to this holder; clicks read it, so a recycled holder acts on the
         * person it now shows.
         */
        HostInfoBean person;

        PersonHolder(View itemView) {
            super(itemView);
            avatar = (VipAvatarImageView) itemView.findViewById(R.id.iv_avatar);
            nickText = (TextView) itemView.findViewById(R.id.tv_nick);
            signText = (TextView) itemView.findViewById(R.id.tv_desc);
            focusText = (TextView) itemView.findViewById(R.id.tv_focus);
            followIcon = (ImageView) itemView.findViewById(R.id.iv_follow);
            followGroup = (ViewGroup) itemView.findViewById(R.id.vg_follow);
            genderIcon = (ImageView) itemView.findViewById(R.id.iv_gender);
            progress = (ProgressBar) itemView.findViewById(R.id.pb_loading);
            divider = itemView.findViewById(R.id.view_divider);
            itemView.setOnClickListener(this);
            followGroup.setOnClickListener(this);
        }

        void bind(HostInfoBean person, boolean isLast) {
            this.person = person;
            avatar.setVip(person.membership_valid);
            avatar.loadUrlWithPlaceholder(person.avatar, R.drawable.default_avatar);
            nickText.setText(person.nick_name);
            signText.setText(person.sign);
            StoryUtils.setGenderIcon(genderIcon, person.gender);
            divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            // Reset because a recycled holder may still show a spinner from a request made on an
            // earlier row.
            progress.setVisibility(View.GONE);
            // uid is compared as text with the stored user id, so the current user's own row never
            // gets a follow button.
            boolean self = String.valueOf(person.uid).equals(UserInfoStore.getInstance(activity).getUserId());
            // With no followApi the button is hidden, so the follow path, which calls followApi,
            // is not reached through it.
            followGroup.setVisibility(followApi == null || self ? View.GONE : View.VISIBLE);
            // Any followed relation is passed as the single value FOLLOW; other relations are
            // passed as they are.
            StoryUtils.setFollowLayout(followGroup, followIcon, focusText,
                    HostInfoBean.hasFollowed(person.relation) ? "FOLLOW" : person.relation);
        }

        @Override
        public void onClick(View v) {
            // A tap anywhere on the row outside the follow area opens the person's profile card.
            if (v != followGroup) {
                PeopleCardActivity.start(activity, person.uid);
                return;
            }
            // A logged-out user gets a login prompt, and no request is sent.
            if (!LoginUtil.isLoggedIn(activity)) {
                LoginUtil.promptLogin(activity, activity.getString(R.string.login_first));
                return;
            }
            EventBus.getDefault().post(new FollowActionEvent());
            progress.setVisibility(View.VISIBLE);
            // target and following are captured now, so the reply updates the person who was
            // tapped and picks the matching toast even if the holder is rebound meanwhile.
            final HostInfoBean target = person;
            final boolean following = HostInfoBean.hasFollowed(target.relation);
            ResponseCallback<FollowActionResult> callback = new ResponseCallback<FollowActionResult>() {
                @Override
                public void onError(com.android.volley.VolleyError error) {
                    progress.setVisibility(View.GONE);
                    // A network error leaves relation unchanged and does not redraw the list.
                    CommonUtils.showToast(activity, following ? R.string.cancel_focus_fail : R.string.focus_fail);
                }

                @Override
                public void onSuccess(FollowActionResult result) {
                    super.onSuccess(result);
                    progress.setVisibility(View.GONE);
                    // Status 1000 is success; the relation in data replaces the old one, so the
                    // next tap goes the other way.
                    if (result.status == 1000) {
                        target.relation = result.data;
                        CommonUtils.showToast(activity, following ? R.string.cancel_focus_success : R.string.focus_success);
                    } else {
                        CommonUtils.showToast(activity, following ? R.string.cancel_focus_fail : R.string.focus_fail);
                    }
                    // Redraws every row even after a failed status, so bind refreshes each button
                    // from its bean.
                    notifyDataSetChanged();
                }
            };
            if (following) {
                followApi.unfollow(String.valueOf(target.uid), callback);
            } else {
                followApi.follow(String.valueOf(target.uid), callback);
            }
        }
    }
}
