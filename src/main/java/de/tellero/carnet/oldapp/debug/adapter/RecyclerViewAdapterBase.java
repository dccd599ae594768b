package de.tellero.carnet.oldapp.debug.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows are plain item views: subclasses build the view for a view type,
 * this class wraps it in a holder.
 */
public abstract class RecyclerViewAdapterBase<V extends View>
        extends RecyclerView.Adapter<RecyclerViewAdapterBase.ViewWrapper<V>> {

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewWrapper<>(onCreateItemView(parent, viewType));
    }

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    /**
     * Holder that only keeps the item view.
     */
    public static class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

        private final V view;

        public ViewWrapper(V itemView) {
            super(itemView);
            view = itemView;
        }

        public V getView() {
            return view;
        }
    }
}
