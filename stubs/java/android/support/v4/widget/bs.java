package android.support.v4.widget;

/**
 * Stands in for the support library's SwipeRefreshLayout.OnRefreshListener under its obfuscated
 * name bs; a() is onRefresh.
 */
public interface bs {

    void a();
}
