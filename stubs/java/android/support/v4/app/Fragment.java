package android.support.v4.app;

/**
 * Stands in for the support library's Fragment (android.support.v4.app.Fragment). The platform
 * fragment does the work: FragmentActivity's transactions hand it to the activity's
 * android.app.FragmentManager, which puts its view into the container and drives its lifecycle.
 */
public class Fragment extends android.app.Fragment {
}
