package android.support.v4.app;

import android.app.Activity;

/**
 * Stands in for the support library's FragmentActivity: an Activity whose support fragment
 * manager hands on to the platform fragment manager of the activity.
 */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
