/*
 * Stand-in for the keyboard panel library's keyboard util (obfuscated name b.c_2): shows and hides
 * the soft keyboard through InputMethodManager, watches the window for it and keeps its height in
 * the preferences the app's KeyboardHeightStore uses.
 */
package cn.dreamtobe.kpswitch.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class c_2 {
    private static final String PREFERENCES = "keyboard.common";
    private static final String HEIGHT_KEY = "sp.key.keyboard.height";

    private c_2() {
    }

    /** The last keyboard height seen, 300 dp before any. */
    public static int a(Context context) {
        int fallback = (int) (300 * context.getResources().getDisplayMetrics().density + 0.5f);
        return context.getSharedPreferences(PREFERENCES, 0).getInt(HEIGHT_KEY, fallback);
    }

    /** Tells the listener each time the keyboard comes up or goes down in the activity's window. */
    public static void a(final Activity activity, View panel, final e listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int covered = content.getRootView().getHeight() - visible.bottom;
                boolean now = covered > content.getRootView().getHeight() / 5;
                if (now) {
                    activity.getSharedPreferences(PREFERENCES, 0).edit().putInt(HEIGHT_KEY, covered).apply();
                }
                if (now != showing) {
                    showing = now;
                    listener.a(now);
                }
            }
        });
    }

    /** Shows the keyboard for the view. */
    public static void a(View view) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /** Hides the keyboard of the view's window. */
    public static void b(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
