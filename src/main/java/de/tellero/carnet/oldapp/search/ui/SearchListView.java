/*
 * Plain ListView subclass offering the three standard view constructors, so it can be created in
 * code or from layout XML with or without a default style; it adds no behaviour of its own.
 */
package de.tellero.carnet.oldapp.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of search results under the search field.
 */
public class SearchListView extends ListView {

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
