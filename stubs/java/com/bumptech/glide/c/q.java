/* Stand-in for Glide's Transformation (obfuscated name c.q): turns a decoded resource into another of the given size. */
package com.bumptech.glide.c;

public interface q<T> {
    T a(T resource, int width, int height);
}
