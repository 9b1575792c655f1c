package com.alrato.chat.ui.bb.attachment;

/**
 * 类型定义
 */
public enum AttachmentType {
    // 指令
    COMMAND,
    // 默认
    DEFAULT,
}
