/*
 * Badge menu entry for the message center. If isClickEventEnabled is true, a click posts a
 * MenuItemClickEvent and then a ShowFragmentEvent with a newly built MessageCenterFragment.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment;
import de.tellero.carnet.app.alerts.messagecenter.MessageCenterFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemMessageCenter extends MenuItemBadgeView {

    public MenuItemMessageCenter(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_message_center, getContext().getString(R.string.MC_Menuitem));
    }

    /**
     * Public, unlike the click handlers of the other entries here; when clicks are disabled,
     * neither event is posted.
     */
    public void onMenuClicked() {
        if (isClickEventEnabled) {
            // The MenuItemClickEvent is posted before the fragment is built, the reverse of the
            // timer entries.
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            MessageCenterFragment messageCenterFragment = MessageCenterFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(messageCenterFragment, MessageCenterFragment.TAG));
        }
    }
}
