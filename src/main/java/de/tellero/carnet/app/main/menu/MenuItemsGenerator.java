/*
 * Fills a LinearLayout with the side-menu item views and rebuilds it from scratch on each update.
 * update(VehicleMetadata) adds vehicle action items, then vehicle feature items, then the fixed
 * default items; update() adds only the defaults. Items are appended in order, so the order of the
 * calls is the order on screen. The container and activity fields are filled in by the subclass,
 * so both must be set before any update or enable/disable call.
 */
package de.tellero.carnet.app.main.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.features.Feature;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemChargingNetToggle_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemPublicCharging_;
import de.tellero.carnet.app.main.menu.actions.MenuItemAirConditioning_;
import de.tellero.carnet.app.main.menu.actions.MenuItemAuxHeating_;
import de.tellero.carnet.app.main.menu.actions.MenuItemBatteryCharging_;
import de.tellero.carnet.app.main.menu.actions.MenuItemWindowHeating_;
import de.tellero.carnet.app.main.menu.debug.MenuItemDebugLog_;
import de.tellero.carnet.app.main.menu.debug.MenuItemDeveloperSettings_;
import de.tellero.carnet.app.main.menu.debug.MenuItemGenericUIElements_;
import de.tellero.carnet.app.main.menu.debug.MenuItemVehicleInfo_;
import de.tellero.carnet.app.main.menu.features.MenuItemBoundaryAlert_;
import de.tellero.carnet.app.main.menu.features.MenuItemCombustionDepartureTimer_;
import de.tellero.carnet.app.main.menu.features.MenuItemDepartureTimers_;
import de.tellero.carnet.app.main.menu.features.MenuItemMessageCenter_;
import de.tellero.carnet.app.main.menu.features.MenuItemParkingAssistent_;
import de.tellero.carnet.app.main.menu.features.MenuItemSettings_;
import de.tellero.carnet.app.main.menu.features.MenuItemSpeedAlert_;
import de.tellero.carnet.app.main.menu.features.MenuItemTripStatistic_;
import de.tellero.carnet.app.main.menu.simple.MenuItemCopyright_;
import de.tellero.carnet.app.main.menu.simple.MenuItemHelp;
import de.tellero.carnet.app.main.menu.simple.MenuItemHelp_;
import de.tellero.carnet.app.main.menu.simple.MenuItemLicense_;
import de.tellero.carnet.app.main.menu.simple.MenuItemPrivacyPolicy_;
import de.tellero.carnet.app.main.menu.simple.MenuItemTermsOfService_;
import de.tellero.carnet.app.main.menu.simple.MenuItemVersion_;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.main.ui.DividerView_;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.utils.ControlUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.ViewById;

@Deprecated
@EBean
public class MenuItemsGenerator {

    /**
     * Set by the subclass only when its context is an Activity; every item view is built from it.
     */
    @RootContext
    Activity activity;

    /**
     * Null until the view-change callback has found R.id.menuItemContainer, and every method below
     * uses it directly.
     */
    @ViewById(R.id.menuItemContainer)
    LinearLayout menuItemContainer;

    /**
     * The Help item of the current list; each update clears it and generateDefaultItems sets it
     * again.
     */
    private MenuItemHelp menuItemHelp;

    public MenuItemsGenerator() {

    }

    public void update() {
        // Clearing first keeps repeated updates from stacking duplicate items.
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        // Null metadata means the debug vehicle-info item is left out.
        generateDefaultItems(null);
    }

    public void update(VehicleMetadata vehicleMetadata) {
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateVehicleMenuList(vehicleMetadata);
    }

    /**
     * Only MenuItemBadgeView children are switched; the divider and any other view type are
     * skipped. Views added by a later update are new objects that this call never touched.
     */
    public void disableMenuItems() {
        int count = menuItemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = menuItemContainer.getChildAt(i);
            if (childAt instanceof MenuItemBadgeView) {
                ((MenuItemBadgeView) childAt).disableClickEvent();
            }
        }
    }

    public void enableMenuItems() {
        int count = menuItemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = menuItemContainer.getChildAt(i);
            if (childAt instanceof MenuItemBadgeView) {
                ((MenuItemBadgeView) childAt).enableClickEvent();
            }
        }
    }

    /**
     * Create the menu item list according to given vehicleMetadata
     *
     * @param vehicleMetadata the vehicle metadata
     */
    private void generateVehicleMenuList(VehicleMetadata vehicleMetadata) {
        // With null metadata only the default items are added, giving the same list as update().
        if (vehicleMetadata != null) {
            generateActionItems(vehicleMetadata);
            generateFeatureItems(vehicleMetadata);
        }
        generateDefaultItems(vehicleMetadata);
    }

    /**
     * "Action" items are vehicle action like "Battery Charging".
     *
     * @param vehicleMetadata the vehicle metadata
     */
    private void generateActionItems(VehicleMetadata vehicleMetadata) {
        // Each feature getter must return a non-null Feature, since isFeatureAvailable calls
        // isAvailable on it directly.
        if (isFeatureAvailable(vehicleMetadata.getFeatureClimater()))
            menuItemContainer.addView(MenuItemAirConditioning_.build(activity));
        // Window heating needs the climater feature plus support for both starting and stopping;
        // either flag alone is not enough.
        if (isFeatureAvailable(vehicleMetadata.getFeatureClimater())
                && vehicleMetadata.getFeatureClimater().isStartWindowHeatingSupported()
                && vehicleMetadata.getFeatureClimater().isStopWindowHeatingSupported()) {
            menuItemContainer.addView(MenuItemWindowHeating_.build(activity));
        }
        if (isFeatureAvailable(vehicleMetadata.getFeatureBatteryCharging()))
            menuItemContainer.addView(MenuItemBatteryCharging_.build(activity));
        // The aux-heating feature also gates the combustion departure timer item, which is added
        // among the feature items.
        if (isFeatureAvailable(vehicleMetadata.getFeatureAuxHeating())) {
            menuItemContainer.addView(MenuItemAuxHeating_.build(activity));
        }
    }

    /**
     * "Function" items are vehicle features like "Trip Statistic".
     *
     * @param vehicleMetadata the vehicle metadata
     */
    private void generateFeatureItems(VehicleMetadata vehicleMetadata) {
        // Public charging depends only on ControlUtils.openPublicCharging for the engine type, not
        // on a Feature flag; getFeatureVehicleStatus must not return null.
        boolean isElectric = ControlUtils.openPublicCharging(vehicleMetadata.getFeatureVehicleStatus().getEngineType());
        if (isElectric) {
            menuItemContainer.addView(MenuItemPublicCharging_.build(activity));
        }
        if (isFeatureAvailable(vehicleMetadata.getFeatureDepartureTimer())) {
            menuItemContainer.addView(MenuItemDepartureTimers_.build(activity));
        }
        if (isFeatureAvailable(vehicleMetadata.getFeatureAuxHeating())) {
            menuItemContainer.addView(MenuItemCombustionDepartureTimer_.build(activity));
        }
        if (isFeatureAvailable(vehicleMetadata.getFeatureTripStatistic())) {
            menuItemContainer.addView(MenuItemTripStatistic_.build(activity));
        }
        // The message center appears when any of these three alert features is available, but only
        // for the primary user.
        Feature featureList[] = {vehicleMetadata.getFeatureAntiTheftAlert(),
                vehicleMetadata.getFeatureSpeedAlert(), vehicleMetadata.getFeatureGeofenceAlert()};
        // Example: a primary user with only geofence available gets the message center and
        // boundary alert but no speed alert; a non-primary user with the same data gets only the
        // boundary alert.
        if (vehicleMetadata.getOperationList().getRole() == UserRole.PRIMARY_USER) {
            if (isFeatureAvailable(featureList)) {
                MenuItemMessageCenter_ build = MenuItemMessageCenter_.build(activity);
                menuItemContainer.addView(build);
            }
            if (isFeatureAvailable(vehicleMetadata.getFeatureSpeedAlert())) {
                MenuItemSpeedAlert_ build = MenuItemSpeedAlert_.build(activity);
                menuItemContainer.addView(build);
            }
        }
        if (isFeatureAvailable(vehicleMetadata.getFeatureGeofenceAlert())) {
            MenuItemBoundaryAlert_ build = MenuItemBoundaryAlert_.build(activity);
            menuItemContainer.addView(build);
        }
        // Parking assist appears only in debug builds, and only when the feature reports itself
        // available.
        if (BuildConfig.DEBUG && isFeatureAvailable(vehicleMetadata.getFeatureParkingAssist()) && vehicleMetadata.getFeatureParkingAssist().isAvailable()) {
            menuItemContainer.addView(MenuItemParkingAssistent_.build(activity));
        }
    }

    /**
     * False only until the first update builds the Help item; after that, the result is the Help
     * item's own showsDialog answer.
     */
    public boolean isHelpDialogShown() {
        return menuItemHelp != null && menuItemHelp.showsDialog();
    }

    private void generateDefaultItems(VehicleMetadata vehicleMetadata) {
        MenuItemSettings_ build = MenuItemSettings_.build(activity);
        menuItemContainer.addView(build);

        // The divider fills the container's width and is 1 pixel tall, since LayoutParams sizes
        // are in pixels.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        DividerView divider = DividerView_.build(activity);
        divider.setLayoutParams(dividerParams);
        menuItemContainer.addView(divider);

        // Kept in the field so isHelpDialogShown can reach this instance after the list is built.
        menuItemHelp = MenuItemHelp_.build(activity);
        menuItemContainer.addView(menuItemHelp);
        MenuItemCopyright_ copyright_ = MenuItemCopyright_.build(activity);
        menuItemContainer.addView(copyright_);
        MenuItemTermsOfService_ service_ = MenuItemTermsOfService_.build(activity);
        menuItemContainer.addView(service_);
        MenuItemPrivacyPolicy_ policy_ = MenuItemPrivacyPolicy_.build(activity);
        menuItemContainer.addView(policy_);
        MenuItemLicense_ license_ = MenuItemLicense_.build(activity);
        menuItemContainer.addView(license_);
        MenuItemVersion_ version_ = MenuItemVersion_.build(activity);
        menuItemContainer.addView(version_);
        if (BuildConfig.DEBUG) {
            MenuItemChargingNetToggle_ menuItemChargingNetToggle = MenuItemChargingNetToggle_.build(activity);
            menuItemContainer.addView(menuItemChargingNetToggle);

            MenuItemDeveloperSettings_ developerSettingsToggle = MenuItemDeveloperSettings_.build(activity);
            menuItemContainer.addView(developerSettingsToggle);

            MenuItemDebugLog_ debugLogMenuItem = MenuItemDebugLog_.build(activity);
            menuItemContainer.addView(debugLogMenuItem);

            // update() passes null here, so vehicle info appears only after
            // update(VehicleMetadata) is called with metadata.
            if (vehicleMetadata != null) {
                MenuItemVehicleInfo_ vehicleInfoMenuItem = MenuItemVehicleInfo_.build(activity);
                menuItemContainer.addView(vehicleInfoMenuItem);
            }
            MenuItemGenericUIElements_ elementsMenuItem = MenuItemGenericUIElements_.build(activity);
            menuItemContainer.addView(elementsMenuItem);
        }
    }


    private boolean isFeatureAvailable(Feature feature) {
        return feature.isAvailable();
    }

    /**
     * Returns true at the first available feature and false for an empty array; a null element
     * would throw.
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
