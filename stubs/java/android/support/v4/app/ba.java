package android.support.v4.app;

/**
 * Stands in for the support library's FragmentTransaction under its obfuscated name ba, as
 * returned by getSupportFragmentManager().a().
 */
public class ba extends FragmentTransaction {

    ba(android.app.FragmentTransaction platform) {
        super(platform);
    }
}
