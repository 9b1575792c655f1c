/* Stand-in for Glide's MultiTransformation (obfuscated name c.j): applies its transformations in turn. */
package com.bumptech.glide.c;

public final class j<T> implements q<T> {
    private final q<T>[] transformations;

    @SafeVarargs
    public j(q<T>... transformations) {
        this.transformations = transformations;
    }

    @Override
    public T a(T resource, int width, int height) {
        for (q<T> transformation : transformations) {
            resource = transformation.a(resource, width, height);
        }
        return resource;
    }
}
