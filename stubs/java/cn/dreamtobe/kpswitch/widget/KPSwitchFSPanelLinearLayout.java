/* Stand-in for the keyboard panel library's full-screen panel container: a plain LinearLayout. */
package cn.dreamtobe.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KPSwitchFSPanelLinearLayout extends LinearLayout {
    public KPSwitchFSPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
