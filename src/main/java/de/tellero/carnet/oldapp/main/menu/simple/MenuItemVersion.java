/*
 * A menu entry that only shows the label text, a space and the app version in colour `t2`; clicks
 * are disabled in the constructor.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemSimpleView;

public class MenuItemVersion extends MenuItemSimpleView {

  public MenuItemVersion(Context context) {
    super(context);
    disableClickEvent();
  }

  void setupView() {
    initLabel(getResources().getString(R.string.menu_item_version) + " " + AndroidUtils.getVersion(getContext()));
    // Needs `labelTV` to be bound already, or this line throws.
    labelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
  }
}
