package com.alrato.chat.ui.base.image;

/**
 * Switch table of ECustomImageView.setShapeType, indexed by shape type - 1: case 1 is
 * ImageOptions.SHAPE_NONE, 2 SHAPE_CIRCLE and 3 SHAPE_ROUND_RECT.
 */
final class EnumOrdinalMap {
    static final int[] ordinalMap = {1, 2, 3};

    private EnumOrdinalMap() {
    }
}
