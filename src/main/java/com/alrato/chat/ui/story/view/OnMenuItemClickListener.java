package com.alrato.chat.ui.story.view;

public interface OnMenuItemClickListener {
    /**
     * Receives 0 for copy and 1 for delete.
     */
    void onItemClickListener(int i);
}
