/*
 * A menu entry that, when clicks are enabled, posts a menu-click event and then asks the EventBus
 * to show a `LegalInfoFragment` built with info type 0.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemSimpleView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemCopyright extends MenuItemSimpleView
{
    public MenuItemCopyright(Context context)
    {
        super(context);
    }

    void setupViews()
    {
        initLabel(getContext().getString(R.string.Copyright_Menuitem));
    }

    void onMenuItemClicked()
    {
        if (isClickEventEnabled)
        {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());

            // The tag is the fragment's simple class name, the same tag the license and terms
            // entries use.
            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(LegalInfoFragment_.builder().legalInfoType(0).build(), LegalInfoFragment.class.getSimpleName());
            EventBus.getDefault().post(showFragmentEvent);
        }
    }
}
