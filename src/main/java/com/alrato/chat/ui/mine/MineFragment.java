package com.alrato.chat.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;

/**
 * The Mine menu as a page of its own: the same header and entries the drawer shows, driven by
 * MineHeaderController over this page's own DrawerLayout.
 */
public final class MineFragment extends Fragment {
    private MineHeaderController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        controller = new MineHeaderController((EFragmentActivity) getActivity(),
                root.findViewById(R.id.vg_drawer_content), (DrawerLayout) root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.refreshIfNeeded();
        controller.refreshUserInfo();
    }
}
