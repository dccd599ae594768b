/*
 * A side-menu entry for public charging that shows its icon and label and reacts to taps. When
 * clicks are enabled, demo mode only shows an informational dialog. Outside demo mode it readies
 * the user manager and posts two events for other components to act on.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemPublicCharging extends MenuItemBadgeView {

    public MenuItemPublicCharging(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_public_charging, getContext().getString(R.string.PC_Menuitem));
    }

    void onMenuItemClicked() {
        // While isClickEventEnabled is false, a tap does nothing at all, not even the demo dialog.
        if (isClickEventEnabled) {

            if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                // The current vehicle's VIN picks the dialog text. Any VIN other than this
                // literal, including a null one, gives the _vzt message, and only an exact match
                // gives the plain demo message.
                boolean isTrue = !"fuel_touareg".equals(vin);
                new ConfirmDialog.Builder(getContext())
                        .setTitle(R.string.MSG_Short_DemoMode)
                        .setMessage(isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                        .show();

            } else {
                // The user manager gets the context before either event goes out, and the generic
                // click event is posted ahead of the feature event.
                AppUserManager.getInstance().init(getContext());
                EventBus.getDefault().post(new Main.MenuItemClickEvent());
                EventBus.getDefault().post(new Main.MenuItemPublicChargingEvent());
            }
        }
    }

}
