/*
 * Menu entry that shows the app version from AndroidUtils as its label, coloured t2, and is not
 * meant to react to taps.
 */
package de.tellero.carnet.app.main.menu.simple;

import android.content.Context;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.menu.ui.MenuItemSimpleView;
import de.tellero.carnet.app.utils.AndroidUtils;

public class MenuItemVersion extends MenuItemSimpleView {

    public MenuItemVersion(Context context) {
        super(context);
        // Click handling is disabled at construction, so the item starts non-interactive.
        disableClickEvent();
    }

    void setupView() {
        initLabel(AndroidUtils.getVersion(getContext()));
        labelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
    }
}
