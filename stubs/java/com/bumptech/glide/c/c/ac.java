/* Stand-in for Glide's GlideUrl (obfuscated name c.c.ac): the model class an HTTP loader is registered for. */
package com.bumptech.glide.c.c;

public final class ac {
    private ac() {
    }
}
