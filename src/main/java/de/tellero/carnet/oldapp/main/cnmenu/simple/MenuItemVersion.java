/*
 * Non-clickable menu entry whose label joins a resource string, a space and the value returned by
 * AndroidUtils.getVersion, drawn in the t2 colour.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemSimpleView;

public class MenuItemVersion extends MenuItemSimpleView {

    public MenuItemVersion(Context context) {
        super(context);
        // Clicking is switched off as soon as the superclass constructor finishes.
        disableClickEvent();
    }

    void setupView() {
        String label = getResources().getString(R.string.menu_item_version) + " " + AndroidUtils.getVersion(getContext());
        initLabel(label);
        // Must follow initLabel so the colour applies to the label just set.
        labelTV.setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
    }
}
