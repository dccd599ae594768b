/*
 * Row view that shows a debug list section title in one text view, with space above it.
 */
package de.tellero.carnet.oldapp.debug.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.debug.model.DebugInfoHeaderItem;

public class HeaderDebugInfoItemView extends DebugInfoItemView<DebugInfoHeaderItem> {

  TextView tvListHeader;

  public HeaderDebugInfoItemView(Context context) {
    super(context);

    // Converts 16 dp to pixels for the top padding; for example, density 2.0 gives 32 px, and the
    // cast drops any fraction.
    float density = context.getResources().getDisplayMetrics().density;
    int headerHeight = (int) (density * 16.0F);

    setPadding(0, headerHeight, 0, 0);
  }

  void init() {
    tvListHeader.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT));
  }

  @Override
  public void bind(DebugInfoHeaderItem data) {
    tvListHeader.setText(data.getHeader());
  }
}
