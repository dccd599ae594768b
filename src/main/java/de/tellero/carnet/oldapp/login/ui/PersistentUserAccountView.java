/*
 * Account row for a stored user: binds the base account view and, when the user is logged in,
 * lists the user's vehicles through the shared MultiAccountView logic. Each vehicle row gets a
 * click action that goes through loginManager. The action either logs in with that vehicle or
 * finishes a pending login for the active one.
 */
package de.tellero.carnet.oldapp.login.ui;

import android.content.Context;
import android.util.AttributeSet;

import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

/**
 * Extension of the MultiAccountView which displays additional information for a {@link
 * PersistentUser}. For logged in users it displays the user's cars
 */
public class PersistentUserAccountView extends MultiAccountView<PersistentUser, PersistentVehicleMetadata> {

    public PersistentUserAccountView(Context context) {
        super(context);
    }

    public PersistentUserAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null user is logged and ignored. Logged-out users get only the base account row, with no
     * vehicle list.
     */
    public void bind(final PersistentUser persistentUser,
                     BaseAccountView.AccountAction action, Runnable onClickAction) {
        if (persistentUser == null) {
            L.e("Trying to bind persistentUser which is null");
            return;
        }

        baseAccountView.bind(persistentUser);
        baseAccountView.setClickAction(action, onClickAction);

        if (persistentUser.isLoggedIn()) {
            addVehicleViews(persistentUser);
        }
    }

    @Override
    protected boolean isUserActive(PersistentUser user) {
        return user.isActive();
    }

    @Override
    protected MultiAccountCarView createCarView(final PersistentUser user, final PersistentVehicleMetadata vehicleMetadata) {
        // Tapping a non-active vehicle starts a login for that user with the vehicle's VIN.
        // Tapping the active vehicle only acts if a login request for the user is pending, and
        // otherwise does nothing.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!vehicleMetadata.isActiveVehicle()) {
                    loginManager.loginKnownUserWithVehicle(user, vehicleMetadata.getVin());
                } else if (loginManager.hasPendingLoginRequestForUser(user)) {
                    loginManager.loginActiveUser();
                }
            }
        };

        // Built through the generated subclass's build method so that the row's child views are
        // set before bindVehicle uses them.
        MultiAccountCarView multiAccountCarView = MultiAccountCarView_.build(getContext());
        multiAccountCarView.bindVehicle(vehicleMetadata, runnable);
        return multiAccountCarView;
    }

    @Override
    protected List<PersistentVehicleMetadata> getUserVehicles(PersistentUser user) {
        return user.getUserVehicles();
    }
}
