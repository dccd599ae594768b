/*
 * Debug menu entry that shows a UI elements screen. setupViews sets the icn_dummy icon and the "UI
 * Elements" label. When clicks are enabled, a click posts a MenuItemClickEvent, builds a new
 * GenericUIElementsFragment and posts a ShowFragmentEvent for it under
 * GenericUIElementsFragment.TAG.
 */
package de.tellero.carnet.oldapp.main.cnmenu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.debug.GenericUIElementsFragment;
import de.tellero.carnet.oldapp.debug.GenericUIElementsFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemGenericUIElements extends MenuItemBadgeView {

    public MenuItemGenericUIElements(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "UI Elements");
    }

    void onMenuItemClicked() {
        // A disabled item swallows the click silently; each enabled click builds a new fragment
        // instance rather than reusing one.
        if (isClickEventEnabled) {
            // notify that a menu item was clicked
            EventBus.getDefault().post(new Main.MenuItemClickEvent());

            // instantiate the fragment through its AndroidAnnotations builder
            GenericUIElementsFragment uiElementsFragment = GenericUIElementsFragment_.builder().build();

            // request the display of the fragment
            EventBus.getDefault().post(new Main.ShowFragmentEvent(uiElementsFragment, GenericUIElementsFragment.TAG));
        }
    }
}
