/*
 * Menu entry for dealers. On click, it sets the is_Dealre flag on the ModApp_ instance and posts,
 * in order on the default EventBus, events that clear all search, update the toolbar, show dealers
 * and select the DEALRES_EMPTY special content.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDealres extends MenuItemBadgeView {


    public MenuItemDealres(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_dealer, getResources().getString(R.string.Dealers_Menuitem));
    }

    /**
     * This handler does not read isClickEventEnabled, so it posts on every click. The flag is set
     * after the first event and before the other four.
     */
    void onMenuItemClicked() {
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
        ModApp_.getInstance().is_Dealre = true;
        EventBus.getDefault().post(new MapEvents.ClearAllSearchEvent());
        EventBus.getDefault().post(new Main.UpdateToolbarEvent());
        EventBus.getDefault().post(new Main.ShowDealresEvent());
        EventBus.getDefault().post(new Main.SpecialContentEvent(Main.SpecialContent.DEALRES_EMPTY));
    }

}
