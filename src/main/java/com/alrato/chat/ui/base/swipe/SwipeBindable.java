package com.alrato.chat.ui.base.swipe;

/**
 * 列表 ViewHolder 按位置绑定一条数据
 */
public interface SwipeBindable<T> {
    void bind(int position, T data);
}
