/*
 * Holds only a reference to a CommentPanel and has no behaviour.
 */
package com.alrato.chat.ui.story.comment;

final class FragmentRef {
    final CommentPanel fragment;

    FragmentRef(CommentPanel commentPanel) {
        fragment = commentPanel;
    }
}
