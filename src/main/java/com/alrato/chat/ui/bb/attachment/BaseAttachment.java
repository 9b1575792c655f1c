/*
 * Base for custom message attachments. Each subclass fixes its type in the constructor, fills
 * itself from a data object via parseJson and renders that object via buildJson, which toJson
 * wraps in the envelope.
 */
package com.alrato.chat.ui.bb.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件基类，需要扩展附件可以继承此类重写相关方法
 */
public abstract class BaseAttachment implements MsgAttachment {

    protected AttachmentType type;

    public BaseAttachment(AttachmentType type) {
        this.type = type;
    }

    protected abstract JSONObject buildJson();

    protected abstract void parseJson(JSONObject data);

    /**
     * A null data object is skipped, so parseJson implementations receive only non-null input from
     * this path.
     */
    public final void loadJson(JSONObject data) {
        if (data != null) {
            parseJson(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return AttachmentParser.buildEnvelope(type, buildJson());
    }
}
