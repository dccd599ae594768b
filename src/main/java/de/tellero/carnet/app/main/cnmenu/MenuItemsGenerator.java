/*
 * Fills a vertical menu container with item views chosen from vehicle metadata, login state and
 * build type, and switches their clickability on or off. Each update clears the container and
 * rebuilds it in a fixed order: vehicle action items, then feature items, then default items that
 * appear with or without a vehicle, closing with debug-only entries. The help item is kept in a
 * field so its dialog state can be queried later. The vehicle and VIN fields are refreshed from
 * the data-sync manager only while alert items are built.
 */
package de.tellero.carnet.app.main.cnmenu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.vw.remote.external.ExternalVin;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.Feature;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.main.cnmenu.actions.MenuItemAirConditioning_;
import de.tellero.carnet.app.main.cnmenu.actions.MenuItemBatteryCharging_;
import de.tellero.carnet.app.main.cnmenu.actions.MenuItemWindowHeating_;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemChargingNetToggle_;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemDebugLog_;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemDeveloperSettings_;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemGenericUIElements_;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemMockService_;
import de.tellero.carnet.app.main.cnmenu.debug.MenuItemVehicleInfo_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemBoundaryAlert_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemDealres_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemDepartureTimers_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemMessageCenter_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemParkingAssistent_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemPublicCharging_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemSpeedAlert_;
import de.tellero.carnet.app.main.cnmenu.features.MenuItemTripStatistic_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemCopyright_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemHelp;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemHelp_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemLicense_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemPrivacyPolicy1_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemPrivacyPolicy2_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemTermsOfService_;
import de.tellero.carnet.app.main.cnmenu.simple.MenuItemVersion_;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.main.ui.DividerView;
import de.tellero.carnet.app.main.ui.DividerView_;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.utils.ControlUtils;
import de.tellero.carnet.app.utils.L;

public class MenuItemsGenerator {

    AccountManager accountManager;

    public DataSyncManager dataSyncManager;

    /**
     * Must be set before any update or enable/disable call, since every one of them adds to or
     * walks its children.
     */
    LinearLayout menuItemContainer;

    Activity activity;

    /**
     * Points at the help item of the current build, or is null between clearing and rebuilding.
     */
    private MenuItemHelp menuItemHelp;
    /**
     * Set only in the primary-user alert branch of generateFeatureItems, and enableRPA reads it.
     * It may therefore hold the vehicle from an earlier rebuild, or stay null.
     */
    Vehicle vehicle;
    String currentConnectedVehicleVin;

    /**
     * Rebuilds only the default items, for when no vehicle metadata is known. Clearing
     * menuItemHelp first keeps isHelpDialogShown from reporting on a view that was just removed.
     */
    public void update() {
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateDefaultItems(null);
    }

    /**
     * Rebuilds the full list. With null metadata this gives exactly the items update() gives.
     */
    public void update(VehicleMetadata metadata) {
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateVehicleMenuList(metadata);
    }

    /**
     * Blocks clicks on each MenuItemBadgeView child and leaves other children untouched;
     * enableMenuItems undoes it for the same set.
     */
    public void disableMenuItems() {
        for (int i = 0, n = menuItemContainer.getChildCount(); i < n; i++) {
            View view = menuItemContainer.getChildAt(i);
            if (view instanceof MenuItemBadgeView) {
                MenuItemBadgeView mi = (MenuItemBadgeView) view;
                mi.disableClickEvent();
            }
        }
    }

    public void enableMenuItems() {
        for (int i = 0, n = menuItemContainer.getChildCount(); i < n; i++) {
            View view = menuItemContainer.getChildAt(i);
            if (view instanceof MenuItemBadgeView) {
                MenuItemBadgeView mi = (MenuItemBadgeView) view;
                mi.enableClickEvent();
            }
        }
    }

    private void generateVehicleMenuList(VehicleMetadata metadata) {
        // Without metadata the action and feature items are skipped, so only the defaults are
        // shown.
        if (metadata != null) {
            generateActionItems(metadata);
            generateFeatureItems(metadata);

        }
        generateDefaultItems(metadata);
    }

    private void generateActionItems(VehicleMetadata metadata) {

        if (isFeatureAvailable(metadata.getFeatureClimater())) {
            menuItemContainer.addView(MenuItemAirConditioning_.build(activity));
        }

        // Window heating also needs both start and stop support; with only one of them the item is
        // left out.
        if (isFeatureAvailable(metadata.getFeatureClimater())) {
            if (metadata.getFeatureClimater().isStartWindowHeatingSupported() && metadata.getFeatureClimater().isStopWindowHeatingSupported()) {
                menuItemContainer.addView(MenuItemWindowHeating_.build(activity));
            }
        }

        if (isFeatureAvailable(metadata.getFeatureBatteryCharging())) {
            menuItemContainer.addView(MenuItemBatteryCharging_.build(activity));
        }
    }

    private void generateFeatureItems(VehicleMetadata metadata) {

        final OperationList operationList = metadata.getOperationList();

        // Public charging is decided from the engine type by ControlUtils.openPublicCharging, not
        // from a feature flag.
        if (ControlUtils.openPublicCharging(metadata.getFeatureVehicleStatus().getEngineType())) {
            menuItemContainer.addView(MenuItemPublicCharging_.build(activity));
        }

        if (isFeatureAvailable(metadata.getFeatureDepartureTimer())) {
            menuItemContainer.addView(MenuItemDepartureTimers_.build(activity));
        }

        if (isFeatureAvailable(metadata.getFeatureTripStatistic())) {
            menuItemContainer.addView(MenuItemTripStatistic_.build(activity));
        }

        // The message center appears if any one of these three alerts is available. For example,
        // speed alert available while anti-theft and geofence are not still counts.
        final Feature[] alertsSubFeatures = new Feature[]{metadata.getFeatureAntiTheftAlert(),
                metadata.getFeatureSpeedAlert(), metadata.getFeatureGeofenceAlert()};
        // Alert items are limited to the primary user, so a missing operation list or role hides
        // all three.
        if (operationList != null && operationList.getRole() != null && operationList.getRole() == UserRole.PRIMARY_USER) {
            if (isFeatureAvailable(alertsSubFeatures)) {
                // Takes the VIN from the sync manager's current vehicle rather than from the
                // passed metadata, and stores the vehicle for enableRPA.
                vehicle = dataSyncManager.getCurrentVehicle();
                currentConnectedVehicleVin = vehicle.getMetadata().getVin();
                // VINs containing either substring get no message center item. Speed and boundary
                // alerts are still judged on their own below.
                if (!currentConnectedVehicleVin.contains("golf_pa") && !currentConnectedVehicleVin.contains("phev1")) {
                    menuItemContainer.addView(MenuItemMessageCenter_.build(activity));
                }
            }

            if (isFeatureAvailable(metadata.getFeatureSpeedAlert())) {
                menuItemContainer.addView(MenuItemSpeedAlert_.build(activity));
            }

            if (isFeatureAvailable(metadata.getFeatureGeofenceAlert())) {
                menuItemContainer.addView(MenuItemBoundaryAlert_.build(activity));
            }
        }

        // Both log lines evaluate the parking assist feature on every rebuild.
        L.d("OperationList isFeatureAvailable(vehicleMetadata.getFeatureRemoteParkingAssist()) = " + isFeatureAvailable(metadata.getFeatureRemoteParkingAssist()));
        L.d("OperationList vehicleMetadata.getFeatureRemoteParkingAssist().isParkingAssistEnabled() = " + metadata.getFeatureRemoteParkingAssist().isParkingAssistEnabled());

        // In debug builds outside demo mode the parking item is added whatever the feature says.
        // Otherwise the feature must be available and parking assist enabled.
        if (BuildConfig.DEBUG && !(Demonstrator_.getInstance_(activity.getApplication())).isInDemoMode()) {
            enableRPA();
        } else if (isFeatureAvailable(metadata.getFeatureRemoteParkingAssist()) && metadata.getFeatureRemoteParkingAssist().isParkingAssistEnabled()) {
            enableRPA();
        }
    }

    /**
     * Publishes the stored vehicle's VIN to ExternalVin before adding the parking item, but only
     * when that vehicle and its VIN exist; otherwise ExternalVin is left unchanged.
     */
    private void enableRPA() {
        if (vehicle != null && vehicle.getMetadata() != null && vehicle.getMetadata().getVin() != null) {
            ExternalVin.INSTANCE.setExternalVin(vehicle.getMetadata().getVin());
        }
        menuItemContainer.addView(MenuItemParkingAssistent_.build(activity));
    }

    /**
     * True only while a built help item reports an open dialog, so it is false after a clear and
     * before the rebuild.
     */
    public boolean isHelpDialogShown() {
        if (menuItemHelp != null && menuItemHelp.showsDialog()) {
            return true;
        }
        return false;
    }

    private void generateDefaultItems(final VehicleMetadata metadata) {
        // The dealer item is shown only to logged-in users.
        if (accountManager.isUserLoggedIn()) {
            menuItemContainer.addView(MenuItemDealres_.build(activity));
        }

        menuItemContainer.addView(MenuItemSettings_.build(activity));
        // The divider spans the full width at a height of one pixel.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        final DividerView divider = DividerView_.build(activity);
        divider.setLayoutParams(p);

        menuItemContainer.addView(divider);


        // Kept in menuItemHelp so isHelpDialogShown can query this exact view.
        menuItemHelp = MenuItemHelp_.build(activity);
        menuItemContainer.addView(menuItemHelp);
        menuItemContainer.addView(MenuItemTermsOfService_.build(activity));
        menuItemContainer.addView(MenuItemPrivacyPolicy1_.build(activity));
        menuItemContainer.addView(MenuItemPrivacyPolicy2_.build(activity));
        menuItemContainer.addView(MenuItemCopyright_.build(activity));
        menuItemContainer.addView(MenuItemLicense_.build(activity));
        menuItemContainer.addView(MenuItemVersion_.build(activity));

        // Debug-only entries always come after the version item.
        if (BuildConfig.DEBUG) {
            menuItemContainer.addView(MenuItemChargingNetToggle_.build(activity));
            menuItemContainer.addView(MenuItemDeveloperSettings_.build(activity));
            menuItemContainer.addView(MenuItemDebugLog_.build(activity));
            menuItemContainer.addView(MenuItemMockService_.build(activity));
            // Vehicle info needs metadata, so it never appears after update().
            if (metadata != null)
                menuItemContainer.addView(MenuItemVehicleInfo_.build(activity));
            menuItemContainer.addView(MenuItemGenericUIElements_.build(activity));
        }
    }

    private boolean isFeatureAvailable(Feature feature) {
        return feature.isAvailable();
    }

    /**
     * Returns true at the first available feature, so later entries are not checked. An empty
     * array returns false.
     */
    private boolean isFeatureAvailable(Feature[] featureList) {
        for (Feature feature : featureList) {
            if (isFeatureAvailable(feature)) {
                return true;
            }
        }

        return false;
    }
}
