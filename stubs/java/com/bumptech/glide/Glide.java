/*
 * Stand-in for Glide's entry point under its real name: with(..) hands back the same request
 * manager as the obfuscated e_2.b(..).
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static s with(Context context) {
        return e_2.b(context);
    }
}
