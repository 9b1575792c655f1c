package android.support.v4.app;

/**
 * Stands in for the support library's FragmentManager; only beginTransaction (obfuscated a()) is
 * called. Transactions run on the activity's platform fragment manager.
 */
public class FragmentManager {
    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    /** beginTransaction */
    public ba a() {
        return new ba(platform.beginTransaction());
    }
}
