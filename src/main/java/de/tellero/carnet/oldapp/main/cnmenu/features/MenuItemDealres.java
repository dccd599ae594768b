/*
 * Menu entry for dealers, using the settings icon and the dealers label. A tap sets the is_Dealre
 * flag on the ModApp_ instance, then posts a menu-click, a toolbar-update and a show-dealers
 * event, in that order. It does not check isClickEventEnabled.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemDealres extends MenuItemBadgeView {
    public MenuItemDealres(Context context) {
        super(context);
    }

    @AfterViews
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_settings, getResources().getString(R.string.Dealers_Menuitem));
    }

    @Click(R.id.menuBadgeItemClickContainer)
    void onMenuItemClicked() {
        // Set before any event is posted, so handlers of the three events can already read true.
        ModApp_.getInstance().is_Dealre = true;
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
        EventBus.getDefault().post(new Main.UpdateToolbarEvent());
        EventBus.getDefault().post(new Main.ShowDealresEvent());

    }
}
