/*
 * Live end event carrying a serial number, ground id and a nested stat block. groundStat has no
 * initializer and stays null unless set.
 */
package com.alrato.chat.model;

/**
 * 直播结束
 */
public class StoryGroundEndBean {

    public long seriaNo;
    public long groundId;
    public GroundStatBean groundStat;

    /**
     * Distinct from the package-level GroundStatBean used by StoryFieldBean; only groundStat above
     * uses this nested type.
     */
    public static class GroundStatBean {

        public long playerSum;
        public long audienceMsgSum;
        public long priseCount;
        public long priseGiftCount;
        public long priseGiftBeans;
        public long booGiftCount;
        public long booGiftBeans;
        public long giftEarning;

        /**
         * Per-host record with identity, role, host slot times, earning and score.
         */
        public static class BestHostBean {
            public String nickName;
            public String avatar;
            public long uid;
            public String roleId;
            public String roleName;
            public int level;

            public long hostNo;
            public String readyStatus;
            public long hostStartTime;
            public long hostEndTime;

            public long earning;
            public long score;
            public String nimAccId;
        }

    }
}
