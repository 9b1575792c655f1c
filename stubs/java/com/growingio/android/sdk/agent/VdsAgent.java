/*
 * Stand-in for the GrowingIO analytics agent (com.growingio.android.sdk.agent.VdsAgent): the hooks
 * the app calls from its clicks and fragment life cycle; nothing is collected or sent.
 */
package com.growingio.android.sdk.agent;

import android.view.View;
import android.widget.AdapterView;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
