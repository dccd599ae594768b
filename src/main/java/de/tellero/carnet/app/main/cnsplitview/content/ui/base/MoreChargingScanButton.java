/*
 * Row that, outside demo mode, initialises AppUserManager and posts MenuItemPublicChargingEvent on
 * the default EventBus; in demo mode it only shows a demo-mode dialog.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.brivebex.vzt.library.charging.bean.StationInfoBean;
import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.greenrobot.eventbus.EventBus;

public class MoreChargingScanButton extends MoreButton {

    public MoreChargingScanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindData(StationInfoBean mStationInfoBean){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In demo mode the message depends on the current vehicle's VIN: only one fixed
                // demo VIN gets MSG_Long_DemoMode, and every other VIN gets the _vzt variant.
                if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
                    String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                    boolean fuel = !"fuel_touareg".equals(vin);
                    new ConfirmDialog.Builder(getContext())
                            .setTitle(R.string.MSG_Short_DemoMode)
                            .setMessage(fuel ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                            .show();
                }else {
                    // The manager is initialised with this context before the event is posted.
                    AppUserManager.getInstance().init(getContext());
                    EventBus.getDefault().post(new Main.MenuItemPublicChargingEvent());
                }
            }
        });
    }
}
