/*
 * Row view that shows a section title for a header item, with top padding to separate sections.
 */
package de.tellero.carnet.app.debug.ui;

import android.content.Context;
import android.widget.TextView;

import de.tellero.carnet.app.debug.model.DebugInfoHeaderItem;

public class HeaderDebugInfoItemView extends DebugInfoItemView<DebugInfoHeaderItem> {

    TextView tvListHeader;

    public HeaderDebugInfoItemView(Context context) {
        super(context);

        // Converts 16 density-independent pixels to raw pixels; at density 2.0 this gives 32.
        int paddingTop = (int) (context.getResources().getDisplayMetrics().density * 16);
        setPadding(0, paddingTop, 0, 0);
    }

    /**
     * tvListHeader must already be set when this runs, because it is used without a null check.
     */
    void init() {
        LayoutParams param = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        tvListHeader.setLayoutParams(param);
    }

    @Override
    public void bind(DebugInfoHeaderItem debugInfoHeaderItem) {
        tvListHeader.setText(debugInfoHeaderItem.getHeader());
    }
}
