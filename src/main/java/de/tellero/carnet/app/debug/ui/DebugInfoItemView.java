/*
 * Common base for debug list rows: a LinearLayout that the list fills through bind with one item
 * of its own type.
 */
package de.tellero.carnet.app.debug.ui;

import android.content.Context;
import android.widget.LinearLayout;

import de.tellero.carnet.app.debug.model.DebugInfoItem;

public abstract class DebugInfoItemView<T extends DebugInfoItem>
        extends LinearLayout {

    public DebugInfoItemView(Context context) {
        super(context);
    }

    public abstract void bind(T item);
}
