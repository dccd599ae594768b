/*
 * Menu entry that, when clicking is enabled, posts a MenuItemClickEvent and then asks for a
 * legal-info fragment of type 3. The fragment is sent in a ShowFragmentEvent tagged with the
 * LegalInfoFragment simple class name, the same steps the other legal menu items use with
 * different types.
 */
package de.tellero.carnet.oldapp.main.cnmenu.simple;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemSimpleView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemLicense extends MenuItemSimpleView {

    public MenuItemLicense(Context context) {
        super(context);
    }

    void setupViews() {
        String label = getContext().getString(R.string.Licenses_Menuitem);
        initLabel(label);
    }

    void onMenuItemClicked() {
        // Returns before any event is posted when clicking has been disabled.
        if (!isClickEventEnabled) {
            return;
        }
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
        LegalInfoFragment legalInfoFragment = LegalInfoFragment_.builder().legalInfoType(3).build();
        // Every legal-info menu item uses this same tag, so all of them share one tag whatever the
        // type.
        String tag = LegalInfoFragment.class.getSimpleName();
        Main.ShowFragmentEvent showFragment = new Main.ShowFragmentEvent(legalInfoFragment, tag);
        EventBus.getDefault().post(showFragment);
    }
}
