package android.support.v4.view;

/**
 * Stands in for the support library's ViewPager.OnPageChangeListener under its obfuscated name
 * do_. Callers implement it with the real method names (ViewPager.OnPageChangeListener extends
 * it), so it declares those.
 */
public interface do_ {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
