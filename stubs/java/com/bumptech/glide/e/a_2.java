/* Stand-in for Glide's AppGlideModule (obfuscated name e.a_2): the app's settings for Glide. */
package com.bumptech.glide.e;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.j;

public abstract class a_2 {
    /** registerComponents */
    public void a(Context context, e_2 glide, j registry) {
    }

    /** isManifestParsingEnabled: the stand-in reads no manifest entries. */
    public boolean a() {
        return true;
    }

    /** applyOptions */
    public void a(Context context, f_2 builder) {
    }
}
