/*
 * Integer upload type codes; the private constructor keeps the class from being instantiated.
 */
package com.alrato.chat.util;

/**
 * 上传文件的类型
 */
public final class UploadConfig {
    /** 图片：头像、封面、背景、消息图片 */
    public static final int TYPE_IMAGE = 1;
    /** 音频 */
    public static final int TYPE_AUDIO = 2;

    private UploadConfig() {
    }
}
