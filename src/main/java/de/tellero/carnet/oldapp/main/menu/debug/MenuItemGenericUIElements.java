/*
 * Debug menu entry labelled "UI Elements" with the icn_dummy drawable; clicking it requests, over
 * EventBus, that a GenericUIElementsFragment be shown under that fragment's TAG.
 */
package de.tellero.carnet.oldapp.main.menu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.debug.GenericUIElementsFragment;
import de.tellero.carnet.oldapp.debug.GenericUIElementsFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemGenericUIElements extends MenuItemBadgeView {

    public MenuItemGenericUIElements(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "UI Elements");
    }

    /**
     * Guarded by isClickEventEnabled; when enabled, the menu-click event is posted first, then a
     * show request carrying a fragment built on this click, so no instance is reused.
     */
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            GenericUIElementsFragment fragment = GenericUIElementsFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, GenericUIElementsFragment.TAG));
        }
    }
}
