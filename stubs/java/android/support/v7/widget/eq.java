package android.support.v7.widget;

import android.view.View;

/**
 * Stands in for the support library's RecyclerView.ViewHolder under its obfuscated name eq.
 */
public abstract class eq extends RecyclerView.ViewHolder {

    public eq(View itemView) {
        super(itemView);
    }
}
