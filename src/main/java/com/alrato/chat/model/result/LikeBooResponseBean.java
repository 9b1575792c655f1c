/*
 * Carries a list of ChatRoomMessageStateBean entries, starting empty.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.ChatRoomMessageStateBean;

import java.util.ArrayList;

public class LikeBooResponseBean extends RespStatusResultBean {
    public ArrayList<ChatRoomMessageStateBean> data = new ArrayList<>();
}
