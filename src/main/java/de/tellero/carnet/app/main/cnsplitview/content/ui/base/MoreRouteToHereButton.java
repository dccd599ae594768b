/*
 * Configures a route-to-here button for a destination. It is hidden when the destination is null,
 * when the time-manager variant is off, when the user is logged out or a route mode is active, and
 * when a last-parking-position destination is already on the route. In demo mode a click only
 * shows a demo dialog. With no current location the button is disabled. Otherwise a click posts
 * two UI-update events and asks the route manager to build a route to the destination.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.RouteEvents;
import de.tellero.carnet.app.main.cnroute.RouteManager;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import org.androidannotations.annotations.Bean;
import org.greenrobot.eventbus.EventBus;

public class MoreRouteToHereButton extends MoreButton {

    @Bean
    CnLocationManager locationManager;
    @Bean
    AccountManager accountManager;
    @Bean
    RouteManager routeManager;
    @Bean
    Demonstrator demonstrator;

    public MoreRouteToHereButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void initRouteToButtonFor(final GeoModel destination, Main.InteractionMode currentInteractionMode) {
        if (destination == null) {
            L.w("Trying to init RouteToHere Button with a null reference");
            hideButton();
            return;
        }
        if (!Variant.isTimeManagerEnabled()) {
            hideButton();
            return;
        }
        // The early return in demo mode skips the last-parking-position check at the end, so a
        // demo button is never hidden by that check.
        if (demonstrator.isInDemoMode()) {
            setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                    // Any VIN other than the literal compared here, including null, selects the
                    // vzt demo message.
                    boolean isTrue = !"fuel_touareg".equals(vin);
                    new ConfirmDialog.Builder(MoreRouteToHereButton.this.getContext())
                            .setTitle(R.string.MSG_Short_DemoMode)
                            .setMessage(isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode)
                            .show();
                }
            });
            return;
        } else if (!locationManager.hasCurrentLocation()) {
            // Without a location the button is only disabled, not hidden, and its visibility stays
            // as it was; the parking check below can still hide it.
            setEnabled(false);
        } else if (accountManager.isUserLoggedIn()
                && !currentInteractionMode.isRouteMode()) {
            setVisibility(View.VISIBLE);
            setEnabled(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new Main.DealresUIUpdateEvent());
                    EventBus.getDefault().post(new RouteEvents.setGeoCoderTextViewsetMaxLines());
                    routeManager.createNewRouteTo(destination, Main.InteractionMode.ROUTE_TO_CONTEXT_MODEL);
                }

            });
        } else {
            hideButton();
        }
        // This check runs after the branches above, so it can hide a button that was just made
        // visible.
        if (destination.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.LAST_PARKING_POSITION) {
            if (routeManager.isLastParkingPositionPartOfRoute()) {
                hideButton();
            }
        }
    }

    private void hideButton() {
        this.setVisibility(View.GONE);
    }
}
