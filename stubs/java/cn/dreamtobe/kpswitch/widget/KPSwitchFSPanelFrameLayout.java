/* Stand-in for the keyboard panel library's full-screen panel container: a plain FrameLayout. */
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KPSwitchFSPanelFrameLayout extends FrameLayout {
    public KPSwitchFSPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
