/*
 * Recursive helpers over java.io.File: one walks a directory tree and sums file lengths, the other
 * deletes a tree from the bottom up.
 */
package com.alrato.chat.util;

import java.io.File;

/**
 * 缓存目录的大小统计与清理
 */
public final class CacheUtil {
    /** 目录下所有文件的字节数之和；不存在时为 0 */
    public static long getDirectorySize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null for a plain file and for a missing or unreadable path; a plain
        // file then counts its own length, and anything else counts 0.
        if (files == null) return dir.isFile() ? dir.length() : 0;
        for (File file : files) {
            size += file.isDirectory() ? getDirectorySize(file) : file.length();
        }
        return size;
    }

    /** 删除目录下的内容；deleteSelf 为 true 时连目录本身一起删除 */
    public static void clearDirectory(String path, boolean deleteSelf) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories are emptied first and then removed, because File.delete fails
                    // on a directory that still has content.
                    clearDirectory(file.getPath(), true);
                } else {
                    // The result of delete is ignored, so a file that cannot be removed stays in
                    // place without an error.
                    file.delete();
                }
            }
        }
        if (deleteSelf) dir.delete();
    }
}
