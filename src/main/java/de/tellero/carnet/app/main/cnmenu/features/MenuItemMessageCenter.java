/*
 * Menu entry for the message center. setupViews sets its icon and label. When clicks are enabled,
 * onMenuClicked posts a menu click event, then builds a MessageCenterFragment and posts a request
 * to show it on the default EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class MenuItemMessageCenter extends MenuItemBadgeView {

    public MenuItemMessageCenter(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_message_center, getContext().getString(R.string.MC_Menuitem));
    }

    public void onMenuClicked() {
        if (isClickEventEnabled) {
            // Here the click event goes out before the show request, the reverse of the order used
            // by the timer entries.
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            MessageCenterFragment mcViewFragment = MessageCenterFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(mcViewFragment, MessageCenterFragment.TAG));
        }
    }

}
