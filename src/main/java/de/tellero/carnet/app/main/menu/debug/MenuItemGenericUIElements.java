/*
 * Debug-menu entry labelled "UI Elements". When clicks are enabled it posts a menu-click event and
 * then asks, through a show-fragment event, for a GenericUIElementsFragment to be displayed under
 * that fragment's TAG. The layout binding is done by the underscore subclass.
 */
package de.tellero.carnet.app.main.menu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.debug.GenericUIElementsFragment;
import de.tellero.carnet.app.debug.GenericUIElementsFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemGenericUIElements extends MenuItemBadgeView {

    public MenuItemGenericUIElements(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "UI Elements");
    }

    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            // A new fragment is built on every enabled click, so no fragment instance is reused
            // between openings.
            GenericUIElementsFragment frag = GenericUIElementsFragment_.builder()
                    .build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(frag, GenericUIElementsFragment.TAG));
        }
    }
}
