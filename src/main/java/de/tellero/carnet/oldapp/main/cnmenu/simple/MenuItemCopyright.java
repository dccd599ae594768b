/*
 * Menu entry labelled from a string resource. When clicking is enabled, it posts a
 * MenuItemClickEvent and then a ShowFragmentEvent carrying a legal-info fragment built with type 0
 * and tagged with the LegalInfoFragment class name.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemSimpleView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemCopyright extends MenuItemSimpleView {

    public MenuItemCopyright(Context context) {
        super(context);
    }

    void setupViews() {
        String label = getContext().getString(R.string.Copyright_Menuitem);
        initLabel(label);
    }

    void onMenuItemClicked() {
        // A disabled item posts neither event.
        if (!isClickEventEnabled) {
            return;
        }
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
        // The tag is the simple class name, the same one the other legal-info menu items use.
        Main.ShowFragmentEvent event = new Main.ShowFragmentEvent(LegalInfoFragment_.builder().legalInfoType(0).build(), LegalInfoFragment.class.getSimpleName());
        EventBus.getDefault().post(event);
    }
}
