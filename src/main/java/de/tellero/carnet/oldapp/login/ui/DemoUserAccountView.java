/*
 * Account view for the demo user: it shows the user's name and one row per vehicle from the user's
 * record, and tapping a row logs the demo user into that vehicle. It plugs into MultiAccountView
 * by supplying the vehicle list, the per-vehicle row and an always-active status.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

public class DemoUserAccountView extends MultiAccountView<User, VehicleMetadata> {


    public DemoUserAccountView(Context context) {
        super(context);
    }

    public DemoUserAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(User demoUser) {
        // A null user is logged and ignored, leaving the view unbound.
        if (demoUser == null) {
            L.e("Trying to bind demoUser which is null");
            return;
        }
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) rootContainer.getLayoutParams();
        rlp.setMargins(0, 0, 0, 0);
        baseAccountView.bind(demoUser);
        addVehicleViews(demoUser);
    }


    @Override
    protected MultiAccountCarView createCarView(User user, final VehicleMetadata vehicleMetadata) {
        // View for paired car
        final Runnable connectToVehicleOnClick = new Runnable() {

            @Override
            public void run() {
                loginManager.loginDemoUser(vehicleMetadata);
            }
        };
        MultiAccountCarView multiAccountCarView = MultiAccountCarView_.build(getContext());
        multiAccountCarView.bindDemoVehicle(vehicleMetadata, connectToVehicleOnClick);
        return multiAccountCarView;
    }

    @Override
    protected List<VehicleMetadata> getUserVehicles(User user) {
        return user.getUserVehicles().getVehicles();
    }

    /**
     * The demo user counts as active unconditionally.
     */
    @Override
    protected boolean isUserActive(User user) {
        return true;
    }
}
