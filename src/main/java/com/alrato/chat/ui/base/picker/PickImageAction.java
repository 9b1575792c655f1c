/*
 * Lets a chat-room user send a picture: onClick opens ImagePicker with request code 4 and the
 * insert-image title. onActivityResult turns the returned file into a chat-room image message sent
 * through container.proxy. setContainer must come before onClick.
 */
package com.alrato.chat.ui.base.picker;

import android.app.Activity;
import android.content.Intent;

import com.alrato.chat.R;
import com.alrato.chat.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;

import java.io.File;

/**
 * 聊天室里发图片：选一张图，选好后作为图片消息交给 container.proxy 发出
 */
public class PickImageAction {
    /** 宿主只把请求码的低 8 位转给这里 */
    private static final int REQUEST_CODE = 4;

    private Container container;

    public void setContainer(Container container) {
        this.container = container;
    }

    public void onClick() {
        PickerOptions options = new PickerOptions();
        options.titleRes = R.string.insert_image;
        ImagePicker.pickImage(container.activity, REQUEST_CODE, options);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // ImagePicker sets RESULT_OK only together with a "file_path" extra.
            File file = new File(data.getStringExtra("file_path"));
            container.proxy.sendMessage(ChatRoomMessageBuilder.createChatRoomImageMessage(container.roomId, file));
        }
    }
}
