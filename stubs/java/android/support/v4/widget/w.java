package android.support.v4.widget;

/**
 * Stands in for the support library's DrawerLayout.DrawerListener (obfuscated w): a() drawer
 * opened, a(float) drawer slide offset, b() drawer closed.
 */
public interface w {

    void a();

    void a(float slideOffset);

    void b();
}
