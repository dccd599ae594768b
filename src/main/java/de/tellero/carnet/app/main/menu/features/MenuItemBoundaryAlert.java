/*
 * Badge menu entry that sets a boundary icon and label and, when clicks are enabled, posts only a
 * MenuItemClickEvent without opening any fragment.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemBoundaryAlert extends MenuItemBadgeView {

    public MenuItemBoundaryAlert(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_boundaries, getContext().getString(R.string.GEO_Menuitem));
    }

    void onMenuItemClicked() {
        // When isClickEventEnabled is false, the click does nothing.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }
}
