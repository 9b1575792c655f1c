/*
 * Hosts a MineFragment in the fl_root container. A transaction from the support fragment manager
 * receives the container id and the fragment, and adjustSystemWindows is then applied to the same
 * container.
 */
package com.alrato.chat.ui.mine;

import android.os.Bundle;
import android.support.v4.app.ba;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;

public class MineActivity extends EFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ba fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.b(R.id.fl_root, new MineFragment());
        fragmentTransaction.c();
        adjustSystemWindows((ViewGroup) findViewById(R.id.fl_root));
    }
}
