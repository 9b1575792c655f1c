/*
 * Fallback attachment for unknown types. It keeps the received data object as raw JSON text and
 * parses that text again when the message is serialized, so the payload passes through unchanged.
 */
package com.alrato.chat.ui.bb.attachment;

import com.alibaba.fastjson.JSONObject;

public final class DefaultAttachment extends BaseAttachment {

    private String rawJson;

    public DefaultAttachment() {
        super(AttachmentType.DEFAULT);
    }

    @Override
    protected JSONObject buildJson() {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(rawJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void parseJson(JSONObject data) {
        rawJson = data.toJSONString();
    }
}
