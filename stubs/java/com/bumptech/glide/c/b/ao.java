/* Stand-in for Glide's GlideException (obfuscated name c.b.ao): why a load failed. */
package com.bumptech.glide.c.b;

public final class ao extends Exception {
    public ao(String message, Throwable cause) {
        super(message, cause);
    }
}
