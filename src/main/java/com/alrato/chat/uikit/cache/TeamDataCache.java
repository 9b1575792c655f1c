/*
 * A single shared instance; its display-name lookup ignores teamId and returns the account as
 * given.
 */
package com.alrato.chat.uikit.cache;

/**
 * 群成员名片缓存。这个应用不拉取群资料，显示名即帐号
 */
public final class TeamDataCache {
    private static final TeamDataCache instance = new TeamDataCache();

    public static TeamDataCache getInstance() {
        return instance;
    }

    public String getTeamMemberDisplayName(String teamId, String account) {
        return account;
    }
}
