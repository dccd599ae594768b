/*
 * Binds a stored user to the account header and, for a logged-in user, adds one vehicle row per
 * stored vehicle through the base class. Tapping a vehicle row that isn't active logs the user in
 * with that vehicle's VIN; tapping the active vehicle completes a pending login for the user.
 */
package de.tellero.carnet.app.login.ui;

import android.content.Context;
import android.util.AttributeSet;

import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.List;

public class PersistentUserAccountView extends MultiAccountView<PersistentUser, PersistentVehicleMetadata> {

    public PersistentUserAccountView(Context context) {
        super(context);
    }

    public PersistentUserAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(final PersistentUser persistentUser, final BaseAccountView.AccountAction accountAction,
                     final Runnable accountActionRunnable) {

        // A null user leaves the view unchanged apart from the logged call.
        if (persistentUser == null) {
            L.e("Trying to bind persistentUser which is null");
            return;
        }

        baseAccountView.bind(persistentUser);
        baseAccountView.setClickAction(accountAction, accountActionRunnable);

        // Users who aren't logged in show only the header, with no vehicle rows.
        if (persistentUser.isLoggedIn()) {
            addVehicleViews(persistentUser);
        }
    }



    @Override
    protected MultiAccountCarView createCarView(final PersistentUser user, final PersistentVehicleMetadata vehicleMetadata) {
        final Runnable connectToVehicleOnClick = new Runnable() {
            @Override
            public void run() {
                // Tapping the already active vehicle acts only if the login manager holds a
                // pending request for this user; otherwise the click does nothing.
                if (!vehicleMetadata.isActiveVehicle()) {
                    loginManager.loginKnownUserWithVehicle(user, vehicleMetadata.getVin());

                } else if (loginManager.hasPendingLoginRequestForUser(user)) {
                    loginManager.loginActiveUser();
                }
            }
        };

        final MultiAccountCarView userVehicleView = MultiAccountCarView_.build(getContext());
        userVehicleView.bindVehicle(vehicleMetadata, connectToVehicleOnClick);
        return userVehicleView;
    }

    @Override
    protected List<PersistentVehicleMetadata> getUserVehicles(PersistentUser user) {
        return user.getUserVehicles();
    }

    @Override
    protected boolean isUserActive(PersistentUser user) {
        return user.isActive();
    }
}
