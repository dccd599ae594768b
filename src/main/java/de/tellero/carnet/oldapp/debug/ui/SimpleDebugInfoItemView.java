/*
 * Row view that shows one key and value pair from a SimpleDebugInfoItem in two text views; each
 * bind overwrites both texts.
 */
package de.tellero.carnet.oldapp.debug.ui;

import android.content.Context;
import android.widget.TextView;

import de.tellero.carnet.oldapp.debug.model.SimpleDebugInfoItem;

public class SimpleDebugInfoItemView extends DebugInfoItemView<SimpleDebugInfoItem> {

  TextView tvKey;
  TextView tvValue;

  public SimpleDebugInfoItemView(Context context) {
    super(context);
  }

  @Override
  public void bind(SimpleDebugInfoItem data) {
    tvKey.setText(data.getKey());
    tvValue.setText(data.getValue());
  }


}
