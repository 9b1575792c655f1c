/*
 * Converts custom chat message attachments between objects and a JSON envelope holding a "type"
 * field and an optional "data" object. buildEnvelope writes the envelope for
 * BaseAttachment.toJson. parse reads it back and picks the subclass by type.
 */
package com.alrato.chat.ui.bb.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 数据解析类
 */
public final class AttachmentParser implements MsgAttachmentParser {

    public static String buildEnvelope(AttachmentType type, JSONObject data) {
        JSONObject json = new JSONObject();
        json.put("type", type);
        if (data != null) {
            json.put("data", data);
        }
        return json.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        BaseAttachment attachment = null;
        try {
            JSONObject obj = JSON.parseObject(json);
            String type = obj.getString("type");
            JSONObject data = obj.getJSONObject("data");
            // 这里针对数据类型做分情况处理 不同类型采用不同的解析
            if (AttachmentType.COMMAND.name().equals(type)) {
                attachment = new CommandAttachment();
            } else {
                attachment = new DefaultAttachment();
            }
            attachment.loadJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
