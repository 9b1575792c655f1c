package com.alrato.chat.ui.offline;

/**
 * A picked image after it was copied into a story's folder: its path and pixel size.
 */
public final class ImageFileInfo {
    public String path;
    public int width;
    public int height;

    public ImageFileInfo(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
