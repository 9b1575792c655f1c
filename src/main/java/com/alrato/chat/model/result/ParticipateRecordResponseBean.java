/*
 * Paged response of participation records: time_tag starts at 0, data starts as an empty list, and
 * hasNext defaults to false.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.ParticipateRecordBean;

import java.util.ArrayList;

public class ParticipateRecordResponseBean extends RespStatusResultBean {
    public long time_tag = 0;
    public ArrayList<ParticipateRecordBean> data = new ArrayList<>();
    public boolean hasNext;
}
