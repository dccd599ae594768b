/*
 * Base row view for the debug list: a LinearLayout typed to one DebugInfoItem subclass and filled
 * in by bind.
 */
package de.tellero.carnet.oldapp.debug.ui;

import android.content.Context;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.debug.model.DebugInfoItem;

public abstract class DebugInfoItemView<T extends DebugInfoItem> extends LinearLayout {

  public DebugInfoItemView(Context context) {
    super(context);
  }

  public abstract void bind(T data);

}
