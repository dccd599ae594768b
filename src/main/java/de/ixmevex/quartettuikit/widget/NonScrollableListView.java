/*
 * Shows every item of a BaseAdapter as a plain child of this LinearLayout, with no scrolling or
 * recycling of its own. setAdapter registers an observer, and each data change calls
 * populateViews. That method drops all children and asks the adapter for one new view per
 * position.
 */
package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class NonScrollableListView extends LinearLayout {

    @Nullable
    private BaseAdapter adapter;

    private final DataSetObserver dataSetObserver = new DataSetObserver();


    public NonScrollableListView(Context context) {
        this(context, null);
    }

    public NonScrollableListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NonScrollableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void populateViews() {
        removeAllViews();

        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // convertView is always null, so each item view is created anew on every rebuild.
                View view = adapter.getView(i, null, this);
                addView(view);
            }
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // The adapter must not be null, since the observer is registered on it unconditionally.
        // The old adapter is unregistered first so its changes no longer cause rebuilds.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);

        populateViews();
    }

    class DataSetObserver extends android.database.DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            populateViews();
        }
    }
}
