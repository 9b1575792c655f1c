package com.alrato.chat;

/**
 * Attribute index arrays of the custom views (declared in res/values/attrs.xml, read by index in
 * declaration order).
 */
public final class StyleableAttrs {
    public static final int[] CirclePointView = R.styleable.CirclePointView;
    public static final int[] CustomCircleView = R.styleable.CustomCircleView;
    public static final int[] DashView = R.styleable.DashView;
    public static final int[] ECustomImageView = R.styleable.ECustomImageView;
    public static final int[] LoadingView = R.styleable.LoadingView;
    public static final int[] VipAvatarImageView = R.styleable.VipAvatarImageView;
}
