package com.alrato.chat.ui.base.picker;

import java.io.Serializable;

/**
 * 选图参数，随 Intent 交给 ImagePicker
 */
public class PickerOptions implements Serializable {
    /** 选图界面的标题 */
    public int titleRes;
    /** 只支持单选，结果放在 "file_path" */
    public boolean multiSelect;
    /** 为 true 时按 outputWidth:outputHeight 的比例居中裁剪再缩放到这个尺寸 */
    public boolean crop;
    /** 圆形裁剪（调用方都不要） */
    public boolean circleCrop;
    /** 输出尺寸；不裁剪时图片缩小到不超过这个尺寸 */
    public int outputWidth;
    public int outputHeight;
    /** 输出文件路径，为空时写到图片目录下的新文件 */
    public String outputPath;
}
