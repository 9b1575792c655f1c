package com.alrato.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.ShareActivity;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.base.web.WebViewActivity;
import com.alrato.chat.ui.live.create.CreateStoryActivity;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.feed.LiveShowActivity;
import com.alrato.chat.ui.mine.FollowAndFanActivity;
import com.alrato.chat.ui.mine.HostStoryActivity;
import com.alrato.chat.ui.mine.RecommendActivity;
import com.alrato.chat.ui.mine.SystemMsgActivity;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.ui.mine.wallet.VipActivity;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.ui.offline.OfflineGroundActivity;
import com.alrato.chat.ui.recent.SubjectListActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.ui.story.comment.CommentActivity;
import com.alrato.chat.ui.story.gift.RewardListActivity;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DeepLink extends EFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String action = getIntent().getAction();
        // Only a VIEW intent is forwarded; for any other action nothing else is done here and the
        // activity stays open.
        if(Intent.ACTION_VIEW.equals(action)) {
            Intent i = new Intent(this, SplashActivity.class);
            Uri data = getIntent().getData();
            // The incoming link Uri is passed on unchanged so SplashActivity receives it as its
            // data.
            i.setData(data);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only replaces the stored intent; the forwarding in onCreate is not repeated for a new
        // intent.
        setIntent(intent);
    }

    public static Intent createIntent(Context context, String deepLink) {
        // Null or empty input returns null before Uri.parse is reached.
        if (TextUtils.isEmpty(deepLink)) {
            return null;
        }

        Uri uri = Uri.parse(deepLink);
        // Branches are tested with startsWith in this order and the first match wins; a matched
        // branch that does not return falls through to the final return null.
        if (deepLink.startsWith("bibi://chatroom")) {
            String type = uri.getQueryParameter("type");
            long gid;
            long roomId;
            String messageId;
            try {
                // Long.parseLong throws NumberFormatException for a missing (null) parameter as
                // well as for bad text, so an absent gid or rid also yields null.
                gid = Long.parseLong(uri.getQueryParameter("gid"));
                roomId = Long.parseLong(uri.getQueryParameter("rid"));
                messageId = uri.getQueryParameter("mid");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }

            // Only type STORY, compared ignoring case, with a nonzero gid opens the story ground;
            // roomId may be 0. For example type=story&gid=5&rid=0 opens it, while type=other
            // returns null.
            if("STORY".equalsIgnoreCase(type) && gid != 0) {
                Intent intent = new Intent(context, StoryGroundActivity.class);
                intent.putExtra("GROUND_ID", gid);
                intent.putExtra("ROOM_ID", roomId);
                if (!TextUtils.isEmpty(messageId)) {
                    intent.putExtra("MESSAGE_ID", messageId);
                }
                SessionConfig.reset();
                return intent;
            }
        } else if (deepLink.startsWith("bibi://dailyreport")) {
            // gid is passed on as a string without parsing, so any non-empty value is accepted,
            // unlike the numeric gid of the chatroom branch.
            String gid = uri.getQueryParameter("gid");
            if (TextUtils.isEmpty(gid)) {
                return null;
            }

            Intent intent = new Intent(context, ReviewActivity.class);
            intent.putExtra("ground_id", gid);
            String messageId = uri.getQueryParameter("mid");
            if (!TextUtils.isEmpty(messageId)) {
                intent.putExtra("message_id", messageId);
            }
            SessionConfig.reset();
            return intent;
		} else if (deepLink.startsWith("bibi://fans")) {
			Intent intent = new Intent(context, FollowAndFanActivity.class);
			// The type extra is 1 for every fans link; with no uid parameter the logged-in user's
			// id is used, and a logged-out user gets a toast and null.
			intent.putExtra("type", 1);
			String uidParam = uri.getQueryParameter("uid");
			String uid;
			if (TextUtils.isEmpty(uidParam)) {
				if (LoginUtil.isLoggedIn(context)) {
					uid = UserInfoStore.getInstance(context).getUserId();
				} else {
					CommonUtils.showToast(context, R.string.pleaseLogin);
					return null;
				}
			} else {
				uid = uidParam;
			}
			intent.putExtra("uid", uid);
			return intent;
        } else if (deepLink.startsWith("bibi://story/reward")) {
            long groundId;
            long hostUid;
            try {
                // Both ids must be present, numeric and nonzero; otherwise the branch ends in
                // null, through the catch or by falling through.
                groundId = Long.parseLong(uri.getQueryParameter("gid"));
                hostUid = Long.parseLong(uri.getQueryParameter("uid"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            if (groundId != 0 && hostUid != 0) {
                Intent intent = new Intent(context, RewardListActivity.class);
                intent.putExtra("ground_id", groundId);
                intent.putExtra("host_id", hostUid);
                return intent;
            }
        } else if (deepLink.startsWith("bibi://systemmessage")) {
            return new Intent(context, SystemMsgActivity.class);
        } else if (deepLink.startsWith("bibi://person?")) {
            long uid;
            try {
                uid = Long.parseLong(uri.getQueryParameter("uid"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }

            if (uid != 0) {
                Intent intent = new Intent(context, PeopleCardActivity.class);
                intent.putExtra("people_uid", uid);
                return intent;
            }
        } else if (deepLink.startsWith("bibi://liveshow")) {
            return new Intent(context, LiveShowActivity.class);
        } else if (deepLink.startsWith("bibi://login")) {
            // A logged-in user gets null here, so nothing is opened.
            if (!LoginUtil.isLoggedIn(context)) {
                return new Intent(context, SmsLoginActivity.class);
            }
        } else if (deepLink.startsWith("bibi://wallet")) {
            if (LoginUtil.isLoggedIn(context)) {
                Intent intent = new Intent(context, WalletActivity.class);
                // A missing or non-numeric tab keeps the default 0; the optional type parameter
                // becomes charge_channel.
                int tab = 0;
                try {
                    tab = Integer.parseInt(uri.getQueryParameter("tab"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra("init_tab", tab);
                String channel = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(channel)) {
                    intent.putExtra("charge_channel", channel);
                }
                return intent;
            } else {
                // After the toast the branch falls through to return null.
                CommonUtils.showToast(context, R.string.pleaseLogin);
            }
        } else if (deepLink.startsWith("bibi://vip")) {
            if (LoginUtil.isLoggedIn(context)) {
                return new Intent(context, VipActivity.class);
            } else {
                CommonUtils.showToast(context, R.string.pleaseLogin);
            }
        } else if (deepLink.startsWith("bibi://userstory")) {
            long uid;
            try {
                // A missing or unparseable uid falls back to the logged-in user's id rather than
                // failing; a logged-out user gets a toast and null, and a resolved uid of 0 also
                // ends in null.
                uid = Long.parseLong(uri.getQueryParameter("uid"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                if (LoginUtil.isLoggedIn(context)) {
                    uid = UserInfoStore.getInstance(context).getUserIdAsLong();
                } else {
                    CommonUtils.showToast(context, R.string.pleaseLogin);
                    return null;
                }
            }

            if (uid != 0) {
                Intent intent = new Intent(context, HostStoryActivity.class);
                intent.putExtra("uid", uid);
                return intent;
            }
        } else if (deepLink.startsWith("bibi://story/create")) {
            // offline stays 0 when absent or non-numeric. 0 opens story creation only for a
            // logged-in user, with no toast otherwise; 1 opens the offline ground without a login
            // check; any other value returns null.
            int offline = 0;
            try {
                offline = Integer.parseInt(uri.getQueryParameter("offline"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (offline == 0) {
                if (LoginUtil.isLoggedIn(context)) {
                    Intent intent = new Intent(context, CreateStoryActivity.class);
                    intent.putExtra("Create_Live", true);
                    String tag = uri.getQueryParameter("tag");
                    if (!TextUtils.isEmpty(tag)) {
                        try {
                            // getQueryParameter already decodes the value once, so this is a
                            // second decode: tag=a%2520b arrives as a%20b and is stored as a b. A
                            // malformed escape drops the tag but the intent is still returned.
                            tag = URLDecoder.decode(tag, "UTF-8");
                            intent.putExtra("tag", tag);
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    return intent;
                }
            } else if (offline == 1) {
                Intent intent = new Intent(context, OfflineGroundActivity.class);
                intent.putExtra("firstInit", true);
                String tag = uri.getQueryParameter("tag");
                if (!TextUtils.isEmpty(tag)) {
                    try {
                        // Same second decode as above; a failure keeps the intent without a tag.
                        tag = URLDecoder.decode(tag, "UTF-8");
                        intent.putExtra("tag", tag);
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                return intent;
            }
        } else if (deepLink.startsWith("bibi://share")) {
            Intent intent = new Intent(context, ShareActivity.class);
            // title and desc are copied as they are and are null when absent.
            intent.putExtra("title", uri.getQueryParameter("title"));
            intent.putExtra("desc", uri.getQueryParameter("desc"));
            String pLink = uri.getQueryParameter("link");
            try {
                // An absent, empty or undecodable link becomes an empty string, so the link extra
                // is never null.
                pLink = !TextUtils.isEmpty(pLink) ? URLDecoder.decode(pLink, "UTF-8") : "";
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                pLink = "";
                e.printStackTrace();
            }
			try {
				String limitStr = uri.getQueryParameter("limit");
				if (!TextUtils.isEmpty(limitStr)) {
					// isDigitsOnly rules out signs and letters, but a long digit string such as
					// 99999999999 overflows int and throws NumberFormatException, which the broad
					// catch logs, leaving no limit extra.
					if (TextUtils.isDigitsOnly(limitStr)) {
						int limit = Integer.valueOf(limitStr);
						intent.putExtra("limit", limit);
					}
				}
			} catch (Exception e) {
				ELog.e(e);
			}
			intent.putExtra("link", pLink);

            // Unlike link, an absent img stays null; only a decode failure turns it into an empty
            // string.
            String img = uri.getQueryParameter("img");
            try {
                if (!TextUtils.isEmpty(img)) {
                    img = URLDecoder.decode(img, "UTF-8");
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                img = "";
                e.printStackTrace();
            }
            intent.putExtra("img", img);
            return intent;
        } else if (deepLink.startsWith("bibi://main")) {
            Intent intent = new Intent(context, MainActivity.class);
            // pos stays 1 when absent or non-numeric.
            int pos = 1;
            try {
                pos = Integer.parseInt(uri.getQueryParameter("pos"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("pos", pos);
            return intent;
        } else if (deepLink.startsWith("bibi://story/comment")) {
            String gIdParam = uri.getQueryParameter("gid");
            if (TextUtils.isEmpty(gIdParam)) {
                return null;
            }
            // Parse failures are swallowed, so these zeros are what gets sent: gid=abc throws
            // before uid is read, leaving both 0, while gid=5&uid=x keeps 5 with creator 0; the
            // intent is returned either way.
            long groundId = 0;
            long creatorUid = 0;
            try {
                groundId = Long.parseLong(gIdParam);
                String creatorParam = uri.getQueryParameter("uid");
                if (!TextUtils.isEmpty(creatorParam)) {
                    creatorUid = Long.parseLong(creatorParam);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            final Intent commentIntent = new Intent(context, CommentActivity.class);
            commentIntent.putExtra("Extra_GroundId", groundId);
            commentIntent.putExtra("Extra_CreatorUid", creatorUid);
            commentIntent.putExtra("Extra_Need_Back_To_Ground", true);
            return commentIntent;
        } else if (deepLink.startsWith("bibi://subject")) {
            final Intent intent = new Intent(context, SubjectListActivity.class);
            long subjectId;
            try {
                // sid is required and numeric; the title may be null, and module_id is the same
                // fixed value for every subject link.
                subjectId = Long.parseLong(uri.getQueryParameter("sid"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            intent.putExtra("subject_title", uri.getQueryParameter("title"));
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("module_id", 20000);
            return intent;
        } else if (deepLink.startsWith("bibi://recommend/users")) {
            final Intent intent = new Intent(context, RecommendActivity.class);
            return intent;
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies to every finish of this activity, including the one right after forwarding in
        // onCreate.
        overridePendingTransition(-1, -1);
    }

    /**
     * Returns true only when createIntent produced an intent and it was started; false means
     * nothing was opened, apart from any toast createIntent showed.
     */
    public static boolean openDeepLink(Activity activity, String deepLink) {
        Intent intent = createIntent(activity, deepLink);
        if (intent != null) {
            activity.startActivity(intent);
            return true;
        }
        return false;
    }

    public static Intent createLinkIntent(Context context, String destUrl) {
        Intent intent;
        // Only http and https URLs go to the web view; any other string, other schemes included,
        // goes through createIntent and may yield null.
        if (destUrl.startsWith("http://") || destUrl.startsWith("https://")) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webUrl", destUrl);
        } else {
            intent = createIntent(context, destUrl);
        }

        if (intent != null) {
            // getComponent is non-null because every intent built above names its target class
            // explicitly.
            String className = intent.getComponent().getClassName();
            // Links landing on the daily report or story ground screens also call
            // SessionConfig.setTimeoutAndNote, which runs after the reset createIntent already did
            // for those two targets.
            if (ReviewActivity.class.getName().equals(className) || StoryGroundActivity.class.getName().equals(className)) {
                SessionConfig.setTimeoutAndNote(20001, "");
            }
        }
        return intent;
    }

    public static void startLink(Activity activity, String destUrl) {
        // Unlike openDeepLink, reports nothing back; a null intent is simply not started.
        Intent intent = createLinkIntent(activity, destUrl);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
