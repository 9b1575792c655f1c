/*
 * Command attachment carrying a command type and command data as two strings, read from and
 * written to the data part of the envelope.
 */
package com.alrato.chat.ui.bb.attachment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public final class CommandAttachment extends BaseAttachment {

    public String commandType;
    public String commandData;

    public CommandAttachment() {
        super(AttachmentType.COMMAND);
    }

    /**
     * The string is parsed as the inner data object itself, holding commandType and commandData,
     * not as the full envelope with type and data.
     */
    public CommandAttachment(String attachJson) {
        super(AttachmentType.COMMAND);
        JSONObject json = JSONObject.parseObject(attachJson);
        parseJson(json);
    }

    @Override protected JSONObject buildJson() {
        JSONObject data = new JSONObject();
        data.put("commandType", commandType);
        data.put("commandData", commandData);
        return data;
    }

    @Override protected void parseJson(JSONObject data) {
        commandType = data.getString("commandType");
        commandData = data.getString("commandData");
    }

    /**
     * Unlike buildJson, empty or null fields are left out: commandType "x" with commandData ""
     * gives {"commandType":"x"}.
     */
    public String toJsonString() {
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            if (!TextUtils.isEmpty(commandType)) {
                data.put("commandType", commandType);
            }
            if (!TextUtils.isEmpty(commandData)) {
                data.put("commandData", commandData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

}
