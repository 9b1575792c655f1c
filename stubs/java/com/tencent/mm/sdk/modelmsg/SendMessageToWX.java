/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which talks to the WeChat app: it signs
 * nobody in and sends nothing anywhere (see WXAPIFactory).
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Sharing a message to a chat (scene 0) or to the timeline (scene 1). */
public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
