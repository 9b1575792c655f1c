/*
 * Lazily builds one static list of ColorDrawables, one per entry in colors, and hands them out by
 * index, cycling through the four colors; every caller gets the same Drawable instances.
 */
package com.alrato.chat.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class ColorDrawableCache
{
  public static List<Drawable> drawables;
  public static final String[] colors = { "#FFFEEB", "#EBFFFF", "#FFEBEB", "#EFF4FE" };
  
  public static Drawable getDrawable(int index)
  {
    // An emptied list is rebuilt as well, since drawables is public.
    if ((drawables == null) || (drawables.size() == 0))
    {
      drawables = new ArrayList<>(colors.length);
      for (String colorStr : colors)
      {
        int color = Color.parseColor(colorStr);
        drawables.add(new ColorDrawable(color));
      }
    }
    // Index 5 gives 5 % 4 = 1, the second color; a negative index leaves a negative remainder and
    // get throws.
    return drawables.get(index % colors.length);
  }
}
