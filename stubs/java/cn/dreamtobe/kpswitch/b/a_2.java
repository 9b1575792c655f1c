/* Stand-in for the keyboard panel library's panel/keyboard switch util (obfuscated name b.a_2). */
package cn.dreamtobe.kpswitch.b;

import android.app.Activity;
import android.view.View;

public final class a_2 {
    private a_2() {
    }

    /** Hides the panel and the keyboard. */
    public static void a(View panel) {
        panel.setVisibility(View.GONE);
        View focus = ((Activity) panel.getContext()).getCurrentFocus();
        if (focus != null) {
            c_2.b(focus);
            focus.clearFocus();
        }
    }

    /** Switches to the keyboard for the input; a shown panel keeps its space for it. */
    public static void a(View panel, View input) {
        if (panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.INVISIBLE);
        }
        c_2.a(input);
    }
}
