/*
 * Menu entry for the message center, labeled with the MC menu string. A tap while
 * isClickEventEnabled is true posts the generic menu-click event first. Only then does it build an
 * OldMessageCenterFragment and post the request to show it. Taps while the flag is false post
 * nothing.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.messagecenter.OldMessageCenterFragment;
import de.tellero.carnet.oldapp.alerts.messagecenter.OldMessageCenterFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_cn_a_view_menu_item_badge)
public class MenuItemMessageCenter extends MenuItemBadgeView {

    public MenuItemMessageCenter(Context context) {
        super(context);
    }

    @AfterViews
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_message_center, getContext().getString(R.string.MC_Menuitem));
    }

    /**
     * Public, unlike the other entries' click handlers, so code outside the package can trigger
     * the same behavior directly.
     */
    @Click(R.id.menuBadgeItemClickContainer)
    public void onMenuClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            OldMessageCenterFragment messageCenterFragment = OldMessageCenterFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(messageCenterFragment, OldMessageCenterFragment.TAG));
        }
    }

}
