package android.support.v7.widget;

/**
 * Stands in for the support library's RecyclerView.State (obfuscated en), handed to a smooth
 * scroller's seek step; no member of it is read.
 */
public class en {

    en() {
    }
}
