/*
 * A menu entry with a parking-assist icon and label. When clicked while clicks are enabled, it
 * posts two events on the default EventBus: first a menu-click event, then a show-fragment event
 * carrying a new VWRemoteRootFragment and that fragment's tag.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.vw.remote.VWRemoteRootFragment;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class MenuItemParkingAssistent extends MenuItemBadgeView {

    public MenuItemParkingAssistent(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_parking_assistant, getContext().getString(R.string.ParkingAssist_Menuitem));
    }

    public void onMenuClicked() {
        // Nothing is posted while isClickEventEnabled is false. The click event goes out before
        // the fragment is created, so its listeners see the click first.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            VWRemoteRootFragment remoteFragment = VWRemoteRootFragment.Companion.newInstance();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(remoteFragment, remoteFragment.getFragmentTag()));
        }
    }

}
