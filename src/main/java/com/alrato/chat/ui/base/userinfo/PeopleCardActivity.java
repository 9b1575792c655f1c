/*
 * Shows a user's profile card. The uid passed through start or startWithEvent is read in onCreate,
 * which wires the title bar and embeds a PeopleCardPresenter's root view in rl_content. When the
 * uid matches the logged-in user, the edit button is shown and the activity registers with
 * EventBus. Profile-field events then mark a pending refresh that onResume applies once to the
 * presenter and clears, while story-position events delete a story right away. Registration and
 * unregistration both depend on isSelf, which is set only in onCreate.
 */
package com.alrato.chat.ui.base.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.FeedItemPosition;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.PersonalCenterActivity;
import com.alrato.chat.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class PeopleCardActivity extends EFragmentActivity implements View.OnClickListener {

    public static void start(Activity activity, long uid) {
        // Same as startWithEvent with hasEvent false.
        startWithEvent(activity, uid, false);
    }

    public static void startWithEvent(Activity activity, long uid, boolean hasEvent) {
        Intent it = new Intent(activity, PeopleCardActivity.class);
        it.putExtra("people_uid", uid);
        // Both values travel as intent extras that onCreate reads back.
        it.putExtra("event_when_follow_change", hasEvent);
        activity.startActivity(it);
    }

    /**
     * Refresh levels: ON_RELOAD_RECORDS outranks ON_REFRESH_USER_CARD in onEvent, and at most one
     * of them runs per onResume.
     */
    private static final int NO_REFRESH = 0x00;
    private static final int ON_REFRESH_USER_CARD = 0x01;
    private static final int ON_RELOAD_RECORDS = 0x02;

    long peopleUid;
    boolean eventWhenFollowChange;
    private boolean isSelf;
    private int pendingRefresh = NO_REFRESH;

    private UserStoryPage presenter;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView editButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_edit:
                // The edit button is made visible only for the user's own profile, see onCreate.
                PersonalCenterActivity.start(this.activity);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_card);

        // A missing extra gives 0, which the uid > 0 check below keeps from ever matching the
        // logged-in user.
        this.peopleUid = getIntent().getLongExtra("people_uid", 0);
        this.eventWhenFollowChange = getIntent().getBooleanExtra("event_when_follow_change", false);
        this.isSelf = LoginUtil.isLoggedIn(this.activity) &&
                this.peopleUid > 0 &&
                this.peopleUid == UserInfoStore.getInstance(this.activity)
                    .getUserIdAsLong();

        RelativeLayout rlRoot = (RelativeLayout) this.findViewById(R.id.rl_root);
        this.adjustSystemWindows(rlRoot);
        this.titleBar = (RelativeLayout) this.findViewById(R.id.rl_title_bar);

        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);

        this.editButton = (TextView) this.findViewById(R.id.tv_edit);
        this.editButton.setOnClickListener(this);

        if (this.isSelf) {
            this.editButton.setVisibility(View.VISIBLE);
        }

        RelativeLayout container = (RelativeLayout) this.findViewById(R.id.rl_content);

        // The presenter builds its own root view, which appears only once it is added to
        // rl_content here.
        this.presenter = new PeopleCardPresenter(this, this.activity, this.titleBar);
        container.addView(this.presenter.rootView);

        // subscribe EventBus
        if (this.isSelf) {
            // Only the user's own profile subscribes, so the onEvent handlers below never run for
            // other users' cards.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same condition as registration; isSelf is only assigned in onCreate, so this
        // pairs with exactly the register call made there.
        if (this.isSelf) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEvent(final FeedItemPosition fip) {
        // EventBus delivers each posted FeedItemPosition here; the story is deleted by id and list
        // position at once rather than waiting for onResume.
        this.presenter.deleteStory(fip.item.story_id, fip.position);
    }

    public void onEvent(ValueHolder valueHolder) {
        String field = valueHolder.value;

        // field names the profile value that changed; null or empty values are ignored.
        if (!TextUtils.isEmpty(field)) {
            if (field.equals("avatar") ||
                field.equals("nick_name") ||
                field.equals("sign")) {
                // Avatar, nickname or sign only ask for a card refresh and never replace a pending
                // reload: gender then avatar still leaves ON_RELOAD_RECORDS.
                if (this.pendingRefresh == NO_REFRESH) {
                    this.pendingRefresh = ON_REFRESH_USER_CARD;
                }
            } else if (field.equals("gender") ||
                       field.equals("birthday") ||
                       field.equals("address")) {
                // Gender, birthday or address always escalate to a full reload: nick_name then
                // birthday gives ON_RELOAD_RECORDS.
                this.pendingRefresh = ON_RELOAD_RECORDS;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any number of events since the last resume collapse into one call, choosing the highest
        // pending level.
        if (this.pendingRefresh == ON_REFRESH_USER_CARD) {
            this.presenter.refreshUserCard();
        } else if (this.pendingRefresh == ON_RELOAD_RECORDS) {
            this.presenter.reloadRecords();
        }
        // Reset so the next resume does nothing unless new events arrive.
        this.pendingRefresh = NO_REFRESH;
    }
}
