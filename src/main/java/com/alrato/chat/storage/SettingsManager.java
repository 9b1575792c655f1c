/*
 * Process-wide settings store over the private "Settings" SharedPreferences, reached through a
 * lazily created singleton. Every setter writes one key, or a related pair, through its own editor
 * with apply, and every getter reads with a fixed default, so an unset value reads as false (true
 * for the on-by-default switches), 0 or an empty string. Several getters are aliases that read
 * another key or call another getter, so renaming a key can affect more than one method. Device
 * identifiers are read live from system services rather than stored.
 */
package com.alrato.chat.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.alrato.chat.util.CommonUtils;

/**
 * 应用设置：提示与引导、主题、红点、会话时间、设备标识、通知开关、系统消息时间等，存于 SharedPreferences
 */
public final class SettingsManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SettingsManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SettingsManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the application context is
     * kept, so the store never holds an Activity, and the context passed by later callers is
     * ignored.
     */
    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shared pattern of the put helpers: apply updates the in-memory preferences at once and
     * writes to disk in the background, so a read right after a put already sees the new value.
     */
    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Missing strings read as an empty string, never null, so callers can test length() == 0 as
     * getLocation does.
     */
    private String readString(String key) {
        return preferences.getString(key, "");
    }

    // ---- 一次性提示与引导：未记录时为未展示 ----
    public boolean isAudienceGuideShown() { return preferences.getBoolean("audience_guide", false); }
    /**
     * Flags are only ever set to true here, so a tip stays marked for good; the polarity differs
     * though: the is...Shown methods return the stored flag while the shouldShow... methods below
     * return its negation, so on a fresh install isHostGuideShown is false and shouldShowFollowTip
     * is true.
     */
    public void setAudienceGuideShown() { putBoolean("audience_guide", true); }
    public boolean isAudienceHintShown() { return preferences.getBoolean("audience_hint", false); }
    public void setAudienceHintShown() { putBoolean("audience_hint", true); }
    public boolean isHostGuideShown() { return preferences.getBoolean("host_guide", false); }
    public void setHostGuideShown() { putBoolean("host_guide", true); }
    public boolean isAudioCommentTipShown() { return preferences.getBoolean("audio_comment_tip", false); }
    public void markAudioCommentTipShown() { putBoolean("audio_comment_tip", true); }
    public boolean isAudioTipShown() { return preferences.getBoolean("audio_tip", false); }
    public void setAudioTipShown() { putBoolean("audio_tip", true); }
    public boolean isBeanHintDismissed() { return preferences.getBoolean("bean_hint", false); }
    public void markBeanHintDismissed() { putBoolean("bean_hint", true); }
    public boolean isCommentHintShown() { return preferences.getBoolean("comment_hint", false); }
    public void markCommentHintShown() { putBoolean("comment_hint", true); }
    public boolean shouldShowBgmHint() { return !preferences.getBoolean("bgm_hint", false); }
    public void markBgmHintShown() { putBoolean("bgm_hint", true); }
    public boolean shouldShowCategoryGuide() { return !preferences.getBoolean("category_guide", false); }
    public void setCategoryGuideShown() { putBoolean("category_guide", true); }
    public boolean shouldShowDeleteTip() { return !preferences.getBoolean("delete_tip", false); }
    public void markDeleteTipShown() { putBoolean("delete_tip", true); }
    public boolean shouldShowFollowTip() { return !preferences.getBoolean("follow_tip", false); }
    public void setFollowTipShown() { putBoolean("follow_tip", true); }

    // ---- 主题：0 为默认（light 皮肤），1 为夜间 ----
    public int getThemeMode() { return preferences.getInt("theme_mode", 0); }
    /**
     * The mode is stored as given; only the value 1 counts as night in isNightMode, so any other
     * value behaves like the default.
     */
    public void setThemeMode(int mode) { putInt("theme_mode", mode); }
    public boolean isNightMode() { return getThemeMode() == 1; }
    /**
     * isDarkMode and isBackgroundDimmed are aliases of isNightMode and change with it.
     */
    public boolean isDarkMode() { return isNightMode(); }
    public boolean isBackgroundDimmed() { return isNightMode(); }

    // ---- 播放与列表 ----
    public boolean isBgmAutoPlay() { return preferences.getBoolean("bgm_auto_play", true); }
    /**
     * Auto play and sound read true until written false; the load-more and reward flags read false
     * and the loading style 0 by default.
     */
    public void setBgmAutoPlay(boolean autoPlay) { putBoolean("bgm_auto_play", autoPlay); }
    public boolean isSoundEnabled() { return preferences.getBoolean("sound_enabled", true); }
    public boolean isLoadMoreDisabled() { return preferences.getBoolean("load_more_disabled", false); }
    public int getLoadingStyle() { return preferences.getInt("loading_style", 0); }
    public boolean isRewardHighlight() { return preferences.getBoolean("reward_highlight", false); }

    // ---- 红点：由 notification_status 的结果写入，页面查看后清除 ----
    public boolean hasMineUpdate() { return preferences.getBoolean("mine_update", false); }
    /**
     * Each has... getter reads the key its set... partner writes; hasNewMessage and
     * getNewMessageCount pair with setMineMessageNew and setMineMessageCount.
     */
    public void setMineUpdate(boolean update) { putBoolean("mine_update", update); }
    public boolean hasFollowUpdate() { return preferences.getBoolean("follow_update", false); }
    public void setFollowUpdate(boolean update) { putBoolean("follow_update", update); }
    public boolean hasDiscoverUpdate() { return preferences.getBoolean("discover_update", false); }
    public void setDiscoverUpdate(boolean update) { putBoolean("discover_update", update); }
    public boolean hasNewMessage() { return preferences.getBoolean("mine_message_new", false); }
    public void setMineMessageNew(boolean isNew) { putBoolean("mine_message_new", isNew); }
    public int getNewMessageCount() { return preferences.getInt("mine_message_count", 0); }
    public void setMineMessageCount(int count) { putInt("mine_message_count", count); }
    public void setReplyMsgBadge(boolean show) { putBoolean("reply_msg_badge", show); }
    public long getTimeTag() { return preferences.getLong("red_point_time_tag", 0L); }
    public void setRedPointTimeTag(long timeTag) { putLong("red_point_time_tag", timeTag); }
    public long getSystemMsgTime() { return preferences.getLong("system_msg_time", 0L); }
    public void setSystemMsgTime(long time) { putLong("system_msg_time", time); }

    // ---- 启动与会话 ----
    public void increaseStartCount() { putInt("start_count", getAppStartCount() + 1); }
    public int getAppStartCount() { return preferences.getInt("start_count", 0); }
    /**
     * getStartCount is an alias of getAppStartCount.
     */
    public int getStartCount() { return getAppStartCount(); }
    public long getLastPauseTime() { return preferences.getLong("last_pause_time", 0L); }
    public void setLastPauseTime(long time) { putLong("last_pause_time", time); }

    /**
     * Records the start of a new use session; MainActivity calls it on create and when it resumes
     * after more than 30 minutes in the background.
     */
    public void startNewSession() { putLong("session_start_time", System.currentTimeMillis()); }

    public void setTimeOffset(long offset) { putLong("time_offset", offset); }
    public long getTimeOffset() { return preferences.getLong("time_offset", 0L); }
    /**
     * getSplashData returns the time saved by setAdFetchTime, 0 if none.
     */
    public long getSplashData() { return preferences.getLong("ad_fetch_time", 0L); }
    public void setAdFetchTime(long time) { putLong("ad_fetch_time", time); }
    public String getUserIdTail() { return readString("user_id_tail"); }

    // ---- 用户偏好 ----
    public String getGender() { return readString("gender"); }
    public void setGender(String gender) { putString("gender", gender); }

    // ---- 启动配置（init 接口下发） ----
    public void setDeviceVisitor(String nickName, String avatar) {
        // One editor writes both keys, so nickname and avatar are applied together.
        preferences.edit().putString("device_nick_name", nickName).putString("device_avatar", avatar).apply();
    }

    public String getDeviceNickName() { return readString("device_nick_name"); }
    public String getDeviceAvatar() { return readString("device_avatar"); }
    public void setRedPacketEntry(String json) { putString("red_packet_entry", json); }
    public String getRedPacketEntry() { return readString("red_packet_entry"); }
    public void setLiveShowDesc(String desc) { putString("live_show_desc", desc); }
    /**
     * getTitle reads the key setLiveShowDesc writes, so it returns the last live show description.
     */
    public String getTitle() { return readString("live_show_desc"); }
    public void setBudCategoryDesc(String desc) { putString("bud_category_desc", desc); }
    public String getCreateStoryTitle() { return readString("create_story_title"); }
    public void setWebUrl(String url) { putString("web_url", url); }
    public String getShareBaseUrl() { return readString("share_base_url"); }

    public void setShareInfo(String encouragement, String desc) {
        // Both share texts are written through one editor and applied together.
        preferences.edit().putString("share_encouragement", encouragement).putString("share_desc", desc).apply();
    }

    public String getPublishDetail() { return readString("publish_detail"); }

    // ---- 分享：记录最近一次分享的渠道和时间，当天分享过的渠道标为已分享 ----
    public void setShareType(String type) { putString("share_type", type); }
    /**
     * setShareType and setShareTime together record the last share; the checks below compare
     * against them.
     */
    public void setShareTime(long time) { putLong("share_time", time); }
    /**
     * True whenever CommonUtils.isToday reports the stored share time as not today, so it turns
     * false right after setShareTime is given the current time.
     */
    public boolean isShareConfigReady() { return !CommonUtils.isToday(preferences.getLong("share_time", 0L)); }
    /**
     * Exact, case-sensitive match against the last stored channel; type must be non-null because
     * equals is called on it.
     */
    public boolean isPlatformShared(String type) { return type.equals(readString("share_type")); }
    /**
     * isSnsReady and isSnsInvalid are aliases of isShareConfigReady and isPlatformShared.
     */
    public boolean isSnsReady() { return isShareConfigReady(); }
    public boolean isSnsInvalid(String type) { return isPlatformShared(type); }

    // ---- 通知开关，默认开启 ----
    public boolean isNotifyEnabled() { return preferences.getBoolean("notify_enabled", true); }
    public void setNotifyEnabled(boolean enabled) { putBoolean("notify_enabled", enabled); }
    public boolean isFollowEnabled() { return preferences.getBoolean("follow_enabled", true); }
    public void setFollowEnabled(boolean enabled) { putBoolean("follow_enabled", enabled); }
    public boolean isVibrateEnabled() { return preferences.getBoolean("vibrate_enabled", true); }
    public void setVibrateEnabled(boolean enabled) { putBoolean("vibrate_enabled", enabled); }
    public boolean isRingEnabled() { return preferences.getBoolean("ring_enabled", true); }
    public void setRingEnabled(boolean enabled) { putBoolean("ring_enabled", enabled); }

    // ---- 推送 ----
    public void setClientId(String clientId) { putString("client_id", clientId); }
    public String getRegisteredClientId() { return readString("client_id"); }
    public long getRegisterTime() { return preferences.getLong("register_time", 0L); }
    public void setRegisterTime(long time) { putLong("register_time", time); }
    public long getLastNotifyTime() { return preferences.getLong("last_notify_time", 0L); }
    public void setLastNotifyTime(long time) { putLong("last_notify_time", time); }
    public String getTagSignature() { return readString("tag_signature"); }
    public void setTagSignature(String signature) { putString("tag_signature", signature); }
    /**
     * getExtraTag returns the stored city, the value written by setCity.
     */
    public String getExtraTag() { return getCity(); }

    // ---- 定位：LocationHelper 写入 ----
    public void setLocation(double lat, double lon) {
        // Coordinates are kept as one JSON string with each number turned into text by
        // String.valueOf, e.g. lat 31.2 and lon 121.5 are stored as the strings "31.2" and "121.5"
        // under the keys lat and lon.
        JSONObject location = new JSONObject();
        location.put("lat", String.valueOf(lat));
        location.put("lon", String.valueOf(lon));
        putString("location", location.toJSONString());
    }

    /** Holds "lat" and "lon" as strings; null until a location was stored. */
    public JSONObject getLocation() {
        // An empty string means nothing was ever stored, which is mapped to null instead of being
        // parsed.
        String json = readString("location");
        return json.length() == 0 ? null : JSONObject.parseObject(json);
    }

    public void setCity(String city) { putString("city", city); }
    public String getCity() { return readString("city"); }

    // ---- 设备标识：取不到（无权限或无硬件）时为空串 ----
    public String getImei() {
        // Any failure, such as a SecurityException when the app lacks the phone-state permission,
        // falls back to an empty string, as does a null id.
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public String getMac() {
        try {
            // getConnectionInfo is called on the WifiManager directly; an exception anywhere in
            // the chain yields an empty string.
            String mac = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        // Unlike the other identifier getters this one has no catch, so only a null result is
        // mapped to an empty string.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
