package android.support.v4.app;

/**
 * Stands in for the support library's FragmentTransaction (obfuscated members a = add,
 * b = replace, c = commit), handing on to a platform transaction.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction platform;

    FragmentTransaction(android.app.FragmentTransaction platform) {
        this.platform = platform;
    }

    /** add(containerViewId, fragment) */
    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        platform.add(containerViewId, fragment);
        return this;
    }

    /** replace(containerViewId, fragment) */
    public FragmentTransaction b(int containerViewId, Fragment fragment) {
        platform.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int c() {
        return platform.commit();
    }
}
