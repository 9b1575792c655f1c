/*
 * Constants for an app key and for the app's folders. Every folder is built from one root folder
 * on external storage, which is resolved once when the class loads.
 */
package com.alrato.chat.util;

import android.os.Environment;

/**
 * Peacock（统计/广告）的 key 和应用的本地目录。同一个值在代码里有几个名字，都指向这里的同一组路径。
 */
public final class PeacockConfig {
    public static final String APP_KEY = "bibichat";
    public static final String key = APP_KEY;

    /** 应用在外部存储上的根目录 */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/bibi/";
    /** 可清除的缓存，设置页统计大小并清空 */
    public static final String cachePath = ROOT_DIR + "cache/";
    /**
     * Lies under cachePath, so clearing that folder also removes the cached audio.
     */
    public static final String AUDIO_CACHE_DIR = cachePath + "audio/";
    public static final String audioCacheDir = AUDIO_CACHE_DIR;
    /** 上传后的音频按 url 的 MD5 存到音频缓存里，读取时走同一路径 */
    public static final String AUDIO_BASE_URL = AUDIO_CACHE_DIR;
    /**
     * Sits beside cache/ rather than inside it, so images are outside the cache that is sized and
     * cleared.
     */
    public static final String imageDir = ROOT_DIR + "image/";
    /** 离线故事草稿，每个故事一个子目录 */
    public static final String OFFLINE_DIR = ROOT_DIR + "offline/";
    public static final String offlineStoryDir = OFFLINE_DIR;
    /** 截屏分享的图片，截屏写入、分享页读取的是同一个文件 */
    public static final String SHARE_IMAGE_PATH = ROOT_DIR + "share/share.jpg";
    public static final String shareImagePath = SHARE_IMAGE_PATH;
    /**
     * A single file path, identical to SHARE_IMAGE_PATH.
     */
    public static final String SCREENSHOT_PATHS = SHARE_IMAGE_PATH;
    /**
     * Also directly under the root folder, outside cache/.
     */
    public static final String DOWNLOAD_APK_DIR = ROOT_DIR + "download/";
}
