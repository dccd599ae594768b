/*
 * Shows the demo user's account row followed by rows for the demo vehicles, by overriding the
 * hooks of MultiAccountView. Tapping a vehicle row logs in through loginManager with that
 * vehicle's metadata.
 */
package de.tellero.carnet.app.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.List;

/**
 * Special MultiAccountView with the ability to connect to the demo vehicles
 */
@SuppressLint("ViewConstructor")
public class DemoUserAccountView extends MultiAccountView<User, VehicleMetadata> {


    public DemoUserAccountView(Context context) {
        super(context);
    }

    public DemoUserAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(User demoUser) {
        // A null user is logged, and the view is left unbound.
        if (demoUser == null) {
            L.e("Trying to bind demoUser which is null");
            return;
        }

        // The root container's margins are zeroed in place on its existing layout params, which
        // assumes a LinearLayout parent.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootContainer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        baseAccountView.bind(demoUser);

        addVehicleViews(demoUser);
    }

    @Override
    protected MultiAccountCarView createCarView(final User user, final VehicleMetadata vehicleMetadata) {
        Runnable connectToVehicleOnClick = new Runnable() {
            @Override
            public void run() {
                // Captures this row's vehicle, so each row logs the demo user in with its own
                // vehicle.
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

    @Override
    protected boolean isUserActive(User user) {
        return true;
    }
}
