/*
 * Stores the id of the container view the fragment should be placed in. The id is 0 until
 * setContainerId is called.
 */
package com.alrato.chat.uikit.common.fragment;

import android.support.v4.app.Fragment;

/**
 * 可放进指定容器的 Fragment：EFragmentActivity.showFragment 把它放到 getContainerId() 对应的视图中
 */
public abstract class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
