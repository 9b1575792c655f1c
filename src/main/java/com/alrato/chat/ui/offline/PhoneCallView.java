/*
 * View callbacks for loaded data, errors, a path, play start, a progress index and state changes.
 */
package com.alrato.chat.ui.offline;

public interface PhoneCallView {
    void onDataLoaded(long id, String data);

    void onError(String message);

    void onPath(String path);

    void onPlayStart();

    void onProgressIndex(int index);

    void onStateChanged(int state);
}
