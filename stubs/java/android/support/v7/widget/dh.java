package android.support.v7.widget;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Stands in for the support library's RecyclerView.Adapter under its obfuscated name dh (the
 * most general of the adapter names; dm and RecyclerView.Adapter extend it). It makes and binds
 * the holders of a RecyclerView and tells its observers (the RecyclerView) of changes.
 */
public abstract class dh<VH extends RecyclerView.ViewHolder> {
    private final ArrayList<RecyclerView.AdapterDataObserver> observers = new ArrayList<>();

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    public abstract int getItemCount();

    public int getItemViewType(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return -1;
    }

    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        observers.add(observer);
    }

    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        observers.remove(observer);
    }

    public final void notifyDataSetChanged() {
        for (RecyclerView.AdapterDataObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    public final void notifyItemChanged(int position) {
        for (RecyclerView.AdapterDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeChanged(position, 1);
        }
    }

    public final void notifyItemInserted(int position) {
        notifyItemRangeInserted(position, 1);
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (RecyclerView.AdapterDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }

    public final void notifyItemRemoved(int position) {
        for (RecyclerView.AdapterDataObserver observer : new ArrayList<>(observers)) {
            observer.onItemRangeRemoved(position, 1);
        }
    }
}
