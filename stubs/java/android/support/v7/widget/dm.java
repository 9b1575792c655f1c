package android.support.v7.widget;

/**
 * Stands in for the support library's RecyclerView.Adapter under its obfuscated name dm; all of
 * its members are in dh, and RecyclerView.Adapter extends it.
 */
public abstract class dm<VH extends RecyclerView.ViewHolder> extends dh<VH> {
}
