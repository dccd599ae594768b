/*
 * A menu entry that, when clicks are enabled, posts a menu-click event and then asks the EventBus
 * to show a `LegalInfoFragment` with info type 3.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemSimpleView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemLicense extends MenuItemSimpleView
{

    public MenuItemLicense(Context context)
    {
        super(context);
    }

    void setupViews()
    {
        initLabel(getContext().getString(R.string.Licenses_Menuitem));
    }

    void onMenuItemClicked()
    {
        // While clicks are disabled, neither event is posted.
        if (isClickEventEnabled)
        {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            LegalInfoFragment licenseFragment = LegalInfoFragment_.builder().legalInfoType(3).build();
            String fragmentTag = LegalInfoFragment.class.getSimpleName();
            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(licenseFragment, fragmentTag);
            EventBus.getDefault().post(showFragmentEvent);
        }
    }
}
