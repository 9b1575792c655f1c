package com.alrato.chat.ui.base.image;

/**
 * Shape types of ECustomImageView.setShapeType. They start at 1 because setShapeType looks each one
 * up in EnumOrdinalMap.ordinalMap at value - 1.
 */
public final class ImageOptions {
    public static final int SHAPE_NONE = 1;
    public static final int SHAPE_CIRCLE = 2;
    public static final int SHAPE_ROUND_RECT = 3;
    public static final int CIRCLE = SHAPE_CIRCLE;
    /** Avatars in message rows are circles. */
    public static final int AVATAR = SHAPE_CIRCLE;
    /** Image thumbnails in message rows have rounded corners. */
    public static final int THUMBNAIL = SHAPE_ROUND_RECT;

    private ImageOptions() {
    }
}
