/*
 * Serializable item holding the file path of one picked photo, read through getFilePath.
 */
package com.alrato.chat.ui.base.picker.model;

import java.io.Serializable;

/**
 * 多选结果 "photo_list" 中的一项；ImagePicker 只做单选，结果在 "file_path"
 */
public class PickedPhoto implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
