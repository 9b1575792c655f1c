/*
 * Maps feed template strings to style indexes and tells whether a template is one of the image
 * styles.
 */
package com.alrato.chat.ui.feed;

public final class FeedStyles {

    /**
     * The four image templates are exactly those that styleIndex maps to 0 through 3.
     */
    public static boolean isImageStyle(String template) {
        return "BigImage".equals(template)
                || "RightImage".equals(template)
                || "FeedRightUpper".equals(template)
                || "FeedMixLaunch".equals(template);
    }

    /**
     * The literal always comes first in each equals call, so a null style falls through to 9 like
     * any unknown text. The text "Null" maps to 8, and "RightImage" maps to 1.
     */
    public static int styleIndex(String style) {
        if ("RightImage".equals(style)) {
            return 1;
        }
        if ("BigImage".equals(style)) {
            return 0;
        }
        if ("FeedRightUpper".equals(style)) {
            return 2;
        }
        if ("FeedMixLaunch".equals(style)) {
            return 3;
        }
        if ("Subject".equals(style)) {
            return 4;
        }
        if ("RecommandUser".equals(style)) {
            return 5;
        }
        if ("Banner".equals(style)) {
            return 6;
        }
        if ("FeedBack".equals(style)) {
            return 7;
        }
        if("Null".equals(style)){
            return 8;
        }
        return 9;

    }

}
