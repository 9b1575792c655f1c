/*
 * Download callback that hands the finished file's path to its AudioPlayer owner's preparePlayer.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.util.DownloadListener;

final class TextInputListener implements DownloadListener {
    final AudioPlayer owner;

    TextInputListener(AudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onFinished(String filePath) {
        owner.preparePlayer(filePath);
    }
}
