/*
 * Debug row that shows one key/value pair from a simple item in two text views, with no click
 * handling.
 */
package de.tellero.carnet.app.debug.ui;

import android.content.Context;
import android.widget.TextView;

import de.tellero.carnet.app.debug.model.SimpleDebugInfoItem;

public class SimpleDebugInfoItemView extends DebugInfoItemView<SimpleDebugInfoItem> {

    TextView tvKey;

    TextView tvValue;

    public SimpleDebugInfoItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SimpleDebugInfoItem item) {
        tvKey.setText(item.getKey());
        tvValue.setText(item.getValue());
    }
}
