/* Stand-in for Glide's SimpleTarget (obfuscated name g.a.f): receives the loaded resource. */
package com.bumptech.glide.g.a;

public abstract class f {
    public abstract void a(Object resource, com.bumptech.glide.g.b.g transition);
}
