package de.tellero.carnet.app.main.cnsearch.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout of the place search result list.
 */
public class SearchResulGridLayoutManager extends GridLayoutManager {

    public SearchResulGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
