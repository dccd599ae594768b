/*
 * Debug menu entry labelled "UI Elements". With clicks enabled, it posts a menu-click event and
 * then a ShowFragmentEvent holding a freshly built GenericUIElementsFragment and its TAG, both on
 * the default EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.debug.GenericUIElementsFragment;
import de.tellero.carnet.app.debug.GenericUIElementsFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemGenericUIElements extends MenuItemBadgeView{


    public MenuItemGenericUIElements(Context context) {
        super(context);
    }


    void setupViews(){
        initIconAndLabel(R.drawable.icn_dummy, "UI Elements");
    }

    /**
     * A new fragment instance is built on every enabled click, so repeated clicks never reuse an
     * earlier one. Disabled clicks post nothing.
     */
    void onMenuItemClicked() {
        if(isClickEventEnabled){
            EventBus.getDefault().post( new Main.MenuItemClickEvent());
            GenericUIElementsFragment uiElementsFragment = GenericUIElementsFragment_.builder().build();
            EventBus.getDefault().post( new Main.ShowFragmentEvent(uiElementsFragment, GenericUIElementsFragment.TAG));
        }
    }
}
