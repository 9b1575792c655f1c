/*
 * Holds an episode's total earning and its supporting players. These come either from a room push
 * or from generateCmd, which builds them out of loaded episode and audience data, so both sources
 * give the same shape.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.GroundAudienceResponseBean;
import com.alrato.chat.model.result.StoryResponseBean;

import java.util.ArrayList;

/**
 * 房间收益推送: the episode's earning and its top players.
 */
public class EarningChangeCmdBean {
    public long earning;
    public ArrayList<PlayerBean> playerList = new ArrayList<>();

    public static class PlayerBean {
        public long uid;
        public String nickName;
        public String avatar;
        public boolean membershipValid;
        public long giftSend;
    }

    /**
     * The same data built from the loaded episode and its audience list.
     */
    public static EarningChangeCmdBean generateCmd(StoryResponseBean ground, GroundAudienceResponseBean audience) {
        EarningChangeCmdBean cmd = new EarningChangeCmdBean();
        // ground.data, story_ground, extra_info and ground_stat must all be non-null here.
        cmd.earning = ground.data.story_ground.extra_info.ground_stat.total_earning;
        // Players keep the order of the audience list; an empty list gives an empty playerList.
        for (HostInfoBean player : audience.data.no_viewpoint_last_support_players) {
            PlayerBean bean = new PlayerBean();
            bean.uid = player.uid;
            bean.nickName = player.nick_name;
            bean.avatar = player.avatar;
            bean.membershipValid = player.isVipCreated();
            bean.giftSend = player.gift_send;
            cmd.playerList.add(bean);
        }
        return cmd;
    }
}
