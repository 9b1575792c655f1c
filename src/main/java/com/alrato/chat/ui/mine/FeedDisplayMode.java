/*
 * Integer modes for FeedListAdapter's display: MODE_NORMAL is 1 and MODE_DELETE is 2.
 */
package com.alrato.chat.ui.mine;

public final class FeedDisplayMode
{
    public static final int MODE_NORMAL = 1;
    public static final int MODE_DELETE = MODE_NORMAL + 1;
    private static final int[] modes = new int[]{MODE_NORMAL, MODE_DELETE};

    protected FeedDisplayMode()
    {
    }
}
