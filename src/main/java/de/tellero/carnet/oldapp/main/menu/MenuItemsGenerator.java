/*
 * Fills a LinearLayout with menu item views built from the activity, choosing vehicle-specific
 * items from the vehicle's feature availability. Each update clears the container and then adds
 * action items, then feature items, then the default items that are always present. Child order
 * follows add order. The activity and menuItemContainer fields are not set here and must be filled
 * before update runs. The enable and disable methods act only on the MenuItemBadgeView children
 * present at the time of the call.
 */
package de.tellero.carnet.oldapp.main.menu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.main.menu.actions.MenuItemAirConditioning_;
import de.tellero.carnet.oldapp.main.menu.actions.MenuItemAuxHeating_;
import de.tellero.carnet.oldapp.main.menu.actions.MenuItemBatteryCharging_;
import de.tellero.carnet.oldapp.main.menu.actions.MenuItemWindowHeating_;
import de.tellero.carnet.oldapp.main.menu.debug.MenuItemDebugLog_;
import de.tellero.carnet.oldapp.main.menu.debug.MenuItemDeveloperSettings_;
import de.tellero.carnet.oldapp.main.menu.debug.MenuItemGenericUIElements_;
import de.tellero.carnet.oldapp.main.menu.debug.MenuItemVehicleInfo_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemBoundaryAlert_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemCombustionDepartureTimer_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemDepartureTimers_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemMessageCenter_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemParkingAssistent_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemSettings_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemSpeedAlert_;
import de.tellero.carnet.oldapp.main.menu.features.MenuItemTripStatistic_;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemCopyright_;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemHelp;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemHelp_;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemLicense_;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemPrivacyPolicy_;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemTermsOfService_;
import de.tellero.carnet.oldapp.main.menu.simple.MenuItemVersion_;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.main.ui.DividerView_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;

public class MenuItemsGenerator {

    /**
     * Package-private; assigned from outside this class and passed to every item's build call.
     */
    Activity activity;

    /**
     * Every item is added to this container, and the enable and disable loops scan its children.
     */
    LinearLayout menuItemContainer;

    /**
     * Reference to the help view added in generateDefaultItems. It is null before the first
     * update, and isHelpDialogShown reads it.
     */
    private MenuItemHelp menuItemHelp;

    /**
     * Builds only the default items. Because null is passed, the debug vehicle-info item is
     * skipped as well.
     */
    public void update() {
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateDefaultItems(null);
    }

    /**
     * With null metadata this gives the same items as update().
     */
    public void update(VehicleMetadata vehicleMetadata) {
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateVehicleMenuList(vehicleMetadata);
    }

    /**
     * Items added by a later update are not affected by this call.
     */
    public void disableMenuItems() {
        int childCount = menuItemContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = menuItemContainer.getChildAt(i);

            // Dividers and any other non-badge children are skipped.
            if (childAt instanceof MenuItemBadgeView) {
                ((MenuItemBadgeView) childAt).disableClickEvent();
            }
        }
    }

    public void enableMenuItems() {
        int childCount = menuItemContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = menuItemContainer.getChildAt(i);

            if (childAt instanceof MenuItemBadgeView) {
                ((MenuItemBadgeView) childAt).enableClickEvent();
            }
        }
    }

    private void generateVehicleMenuList(VehicleMetadata vehicleMetadata) {

        // Null metadata skips action and feature items, but the default items are still added
        // below.
        if (vehicleMetadata != null) {
            generateActionItems(vehicleMetadata);
            generateFeatureItems(vehicleMetadata);
        }

        generateDefaultItems(vehicleMetadata);
    }

    private void generateActionItems(VehicleMetadata vehicleMetadata) {
        // isFeatureAvailable calls isAvailable() directly, so each feature getter used here must
        // return a non-null Feature.
        if (isFeatureAvailable(vehicleMetadata.getFeatureClimater())) {
            menuItemContainer.addView(MenuItemAirConditioning_.build(activity));
        }

        // Window heating needs the climater feature available plus support for both starting and
        // stopping window heating.
        if (isFeatureAvailable(vehicleMetadata.getFeatureClimater()) && vehicleMetadata.getFeatureClimater().isStartWindowHeatingSupported() && vehicleMetadata.getFeatureClimater().isStopWindowHeatingSupported()) {
            menuItemContainer.addView(MenuItemWindowHeating_.build(activity));
        }

        if (isFeatureAvailable(vehicleMetadata.getFeatureBatteryCharging())) {
            menuItemContainer.addView(MenuItemBatteryCharging_.build(activity));
        }

        if (isFeatureAvailable(vehicleMetadata.getFeatureAuxHeating())) {
            menuItemContainer.addView(MenuItemAuxHeating_.build(activity));
        }
    }

    private void generateFeatureItems(VehicleMetadata vehicleMetadata) {

        if (isFeatureAvailable(vehicleMetadata.getFeatureDepartureTimer())) {
            menuItemContainer.addView(MenuItemDepartureTimers_.build(activity));
        }

        // The aux heating feature controls this departure-timer item as well as the aux heating
        // action item.
        if (isFeatureAvailable(vehicleMetadata.getFeatureAuxHeating())) {
            menuItemContainer.addView(MenuItemCombustionDepartureTimer_.build(activity));
        }

        if (isFeatureAvailable(vehicleMetadata.getFeatureTripStatistic())) {
            menuItemContainer.addView(MenuItemTripStatistic_.build(activity));
        }

        // message center is shown if any alert feature is available
        Feature[] messageCenterFeatures = {
                vehicleMetadata.getFeatureAntiTheftAlert(),
                vehicleMetadata.getFeatureSpeedAlert(),
                vehicleMetadata.getFeatureGeofenceAlert()
        };

        // Any-of check. For example, if only speed alert is available, the message center is
        // added, then the speed alert item, and the boundary alert item is skipped.
        if (isFeatureAvailable(messageCenterFeatures)) {
            menuItemContainer.addView(MenuItemMessageCenter_.build(activity));
        }

        if (isFeatureAvailable(vehicleMetadata.getFeatureSpeedAlert())) {
            menuItemContainer.addView(MenuItemSpeedAlert_.build(activity));
        }

        if (isFeatureAvailable(vehicleMetadata.getFeatureGeofenceAlert())) {
            menuItemContainer.addView(MenuItemBoundaryAlert_.build(activity));
        }

        // Parking assist is offered only in debug builds.
        if (BuildConfig.DEBUG) {
            if (isFeatureAvailable(vehicleMetadata.getFeatureParkingAssist()) && vehicleMetadata.getFeatureParkingAssist().isAvailable()) {
                menuItemContainer.addView(MenuItemParkingAssistent_.build(activity));
            }
        }
    }

    /**
     * False before any update, and also when the help item reports no dialog shown.
     */
    public boolean isHelpDialogShown() {
        return menuItemHelp != null && menuItemHelp.showsDialog();
    }

    private void generateDefaultItems(VehicleMetadata vehicleMetadata) {
        // The items below appear in every menu, in this order.
        menuItemContainer.addView(MenuItemSettings_.build(activity));

        // Full width and 1 pixel high, so the divider draws as a thin line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1
        );

        DividerView divider = DividerView_.build(activity);
        divider.setLayoutParams(layoutParams);
        menuItemContainer.addView(divider);

        // keep the help item to query its dialog state
        menuItemHelp = MenuItemHelp_.build(activity);
        menuItemContainer.addView(menuItemHelp);

        menuItemContainer.addView(MenuItemCopyright_.build(activity));
        menuItemContainer.addView(MenuItemTermsOfService_.build(activity));
        menuItemContainer.addView(MenuItemPrivacyPolicy_.build(activity));
        menuItemContainer.addView(MenuItemLicense_.build(activity));
        menuItemContainer.addView(MenuItemVersion_.build(activity));


        // Debug-only entries are appended after the version item.
        if (BuildConfig.DEBUG) {
            menuItemContainer.addView(MenuItemDeveloperSettings_.build(activity));
            menuItemContainer.addView(MenuItemDebugLog_.build(activity));

            // update() passes null, so the vehicle-info item only appears after
            // update(VehicleMetadata) with non-null metadata.
            if (vehicleMetadata != null) {
                menuItemContainer.addView(MenuItemVehicleInfo_.build(activity));
            }

            menuItemContainer.addView(MenuItemGenericUIElements_.build(activity));
        }

    }

    private boolean isFeatureAvailable(Feature feature) {
        return feature.isAvailable();
    }

    /**
     * Returns true at the first available feature. It returns false for an empty array or when
     * none is available.
     */
    private boolean isFeatureAvailable(Feature[] featureList) {
        for (Feature feature : featureList) {
            if (feature.isAvailable()) {
                return true;
            }
        }

        return false;
    }
}
