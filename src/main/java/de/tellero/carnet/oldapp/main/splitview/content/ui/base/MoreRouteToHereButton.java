/*
 * Decides whether a route-to-here button is hidden, disabled or active for a given destination,
 * and what a tap does. Checks run in a fixed order: a null destination or a disabled time-manager
 * variant hides it, and demo mode attaches a dialog-only listener. Otherwise, the current
 * location, login state and interaction mode choose between disabled, active and hidden. An active
 * tap asks the route manager to create a route to the destination. The four manager fields are not
 * set here and must be assigned before initRouteToButtonFor runs.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

public class MoreRouteToHereButton extends MoreButton {
    RouteManager routeManager;
    LocationManager locationManager;
    AccountManager accountManager;
    Demonstrator demonstrator;

    public MoreRouteToHereButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void initRouteToButtonFor(final GeoModel destination, Main.InteractionMode currentInteractionMode) {


        if (destination == null) {
            L.w("Trying to init RouteToHere Button with a null reference");
            hideButton();
            return;
        }

        if (Variant.isTimeManagerEnabled() == false) {
            hideButton();
            return;
        }

        // In demo mode, visibility and enabled state are left as they are, and the last-parking
        // check below is skipped.
        if (demonstrator.isInDemoMode()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataSyncManager_ dataSyncManager_ = DataSyncManager_.getInstance_(getContext());
                    String vinNumber = dataSyncManager_.getCurrentVehicle().getMetadata().getVin();
                    // The dialog message depends on whether the current vehicle's VIN equals a
                    // fixed literal; any other VIN, including null, selects the vzt text.
                    boolean vztDemoMode = !"fuel_touareg".equals(vinNumber);
                    new ConfirmDialog.Builder(getContext()).setTitle(R.string.MSG_Short_DemoMode).setMessage(vztDemoMode ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode).show();
                }
            });
        } else {
            // Without a current location the button is disabled but its visibility is not changed,
            // so it stays visible unless an earlier call hid it.
            if (!locationManager.hasCurrentLocation()) {
                setEnabled(false);
            } else if (accountManager.isUserLoggedIn() && !currentInteractionMode.isRouteMode()) {
                setVisibility(View.VISIBLE);
                setEnabled(true);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        routeManager.createNewRouteTo(destination, Main.InteractionMode.ROUTE_TO_CONTEXT_MODEL);
                    }
                });

            } else {
                hideButton();
            }


            // Runs after the branch above and can hide a button that branch just enabled, when the
            // last parking position is already part of the route.
            if (destination.getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION) {
                if (routeManager.isLastParkingPositionPartOfRoute()) {
                    hideButton();
                }
            }

        }
    }

    private void hideButton() {
        setVisibility(GONE);
    }
}
