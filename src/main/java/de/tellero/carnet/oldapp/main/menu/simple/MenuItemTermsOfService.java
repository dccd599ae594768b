/*
 * A menu entry that, when clicks are enabled, posts a menu-click event and then requests a
 * `LegalInfoFragment` with info type 1 under the fragment's simple class name as tag.
 */
package de.tellero.carnet.oldapp.main.menu.simple;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.legal.LegalInfoFragment;
import de.tellero.carnet.oldapp.legal.LegalInfoFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemSimpleView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemTermsOfService extends MenuItemSimpleView {

    public MenuItemTermsOfService(Context context) {
        super(context);
    }

    void setupViews() {
        initLabel(getContext().getString(R.string.ToS_Menuitem));
    }

    void onMenuItemClicked() {
        // While clicks are disabled, nothing is posted.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            Main.ShowFragmentEvent showFragmentEvent = new Main.ShowFragmentEvent(LegalInfoFragment_.builder().legalInfoType(1).build(), LegalInfoFragment.class.getSimpleName());
            EventBus.getDefault().post(showFragmentEvent);
        }
    }
}
