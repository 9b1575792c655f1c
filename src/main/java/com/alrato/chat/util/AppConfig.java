/*
 * Alias constants: each field copies the matching PeacockConfig value when the class initialises.
 */
package com.alrato.chat.util;

/**
 * 与 PeacockConfig 相同的路径
 */
public final class AppConfig {
    public static final String cacheDirPath = PeacockConfig.cachePath;
    public static final String imageDir = PeacockConfig.imageDir;
    public static final String shareImagePath = PeacockConfig.SHARE_IMAGE_PATH;
}
