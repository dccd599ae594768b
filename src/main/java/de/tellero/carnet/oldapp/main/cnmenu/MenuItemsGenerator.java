/*
 * Builds the side menu by filling a LinearLayout with menu item views: an optional
 * vehicle-dependent block of action and feature items, followed by a fixed block of default items.
 * Both update overloads first empty the container and then rebuild it, so every call replaces the
 * whole list instead of appending to it. Which vehicle items appear depends on ModApp's getDemo():
 * when it is true, each item is gated by the matching Feature in the VehicleMetadata; otherwise
 * items are gated by OldAppInfo.isVersionSop2() and by AppUserManager's PHEV, BEV and hide-EV-icon
 * flags. The container and activity must be populated before any update call.
 */
package de.tellero.carnet.oldapp.main.cnmenu;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemAirConditioning_;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemAuxHeating_;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemBatteryCharging_;
import de.tellero.carnet.oldapp.main.cnmenu.actions.MenuItemWindowHeating_;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemDebugLog_;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemDeveloperSettings_;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemGenericUIElements_;
import de.tellero.carnet.oldapp.main.cnmenu.debug.MenuItemVehicleInfo_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemBoundaryAlert_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemCombustionDepartureTimer_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemDepartureTimers_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemMessageCenter_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemParkingAssistent_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSettings_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemSpeedAlert_;
import de.tellero.carnet.oldapp.main.cnmenu.features.MenuItemTripStatistic_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemCopyright_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemHelp;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemHelp_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemLicense_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemPrivacyPolicy_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemTermsOfService_;
import de.tellero.carnet.oldapp.main.cnmenu.simple.MenuItemVersion_;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.main.ui.DividerView;
import de.tellero.carnet.oldapp.main.ui.DividerView_;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.OldAppInfo;

public class MenuItemsGenerator {

    // ----------------------------------------------------
    // Properties
    // ----------------------------------------------------

    Activity activity;

    /**
     * Assigned from outside this class (the subclass sets it in onViewChanged); every public
     * method except isHelpDialogShown dereferences it, so calling one of them earlier throws
     * NullPointerException.
     */
    LinearLayout menuItemContainer;

    /**
     * Holds the help item from the most recent rebuild so isHelpDialogShown can query it; null
     * until default items have been built.
     */
    private MenuItemHelp menuItemHelp;

    // ----------------------------------------------------
    // Methods
    // ----------------------------------------------------

    public void update() {
        // Clearing first keeps repeated calls from duplicating items, and the help reference is
        // dropped along with the removed views. Passing null to generateDefaultItems also leaves
        // out the vehicle info debug item.
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateDefaultItems(null);
    }

    /**
     * With null metadata only the default items are built, which is the same result as update()
     * without arguments.
     */
    public void update(VehicleMetadata vehicleMetadata) {
        menuItemContainer.removeAllViews();
        menuItemHelp = null;
        generateVehicleMenuList(vehicleMetadata);
    }

    public void disableMenuItems() {
        // Only direct children are visited, and only those that are MenuItemBadgeView instances
        // are affected; the divider and any other view types are left alone. Reading the count
        // once is fine because the loop adds and removes no children.
        int numItems = menuItemContainer.getChildCount();
        for (int i = 0; i < numItems; i++) {
            View view = menuItemContainer.getChildAt(i);

            if(view instanceof MenuItemBadgeView) {
                ((MenuItemBadgeView) view).disableClickEvent();
            }
        }
    }

    /**
     * Mirror of disableMenuItems, restoring click handling on the same subset of children.
     */
    public void enableMenuItems() {
        int numItems = menuItemContainer.getChildCount();
        for (int i = 0; i < numItems; i++) {
            View view = menuItemContainer.getChildAt(i);

            if(view instanceof MenuItemBadgeView) {
                ((MenuItemBadgeView) view).enableClickEvent();
            }
        }
    }

    /**
     * The container order is action items, then feature items, then default items, so vehicle
     * entries always sit above Settings.
     */
    private void generateVehicleMenuList(VehicleMetadata vehicleMetadata) {
        if (vehicleMetadata != null) {
            generateActionItems(vehicleMetadata);
            generateFeatureItems(vehicleMetadata);
        }
        generateDefaultItems(vehicleMetadata);
    }

    private void generateActionItems(VehicleMetadata vehicleMetadata) {
        // In this branch every getFeature... call must return non-null, because isFeatureAvailable
        // dereferences the feature.
        if (ModApp.getInstance().getDemo()) {
            if (isFeatureAvailable(vehicleMetadata.getFeatureClimater())) {
                menuItemContainer.addView(MenuItemAirConditioning_.build(activity));
            }
            // Window heating needs the climater feature plus both start and stop window heating
            // support; for example, a climater that supports start but not stop adds air
            // conditioning but not window heating.
            if (isFeatureAvailable(vehicleMetadata.getFeatureClimater())
                    && vehicleMetadata.getFeatureClimater().isStartWindowHeatingSupported()
                    && vehicleMetadata.getFeatureClimater().isStopWindowHeatingSupported()) {
                menuItemContainer.addView(MenuItemWindowHeating_.build(activity));
            }
            if (isFeatureAvailable(vehicleMetadata.getFeatureBatteryCharging())) {
                menuItemContainer.addView(MenuItemBatteryCharging_.build(activity));
            }
            if (isFeatureAvailable(vehicleMetadata.getFeatureAuxHeating())) {
                menuItemContainer.addView(MenuItemAuxHeating_.build(activity));
            }
        } else {
            // Outside the getDemo branch no metadata is read: when isVersionSop2() is false and
            // the user is PHEV or BEV with the EV icon not hidden, all three items are added, with
            // battery charging before window heating; otherwise no action items are added.
            if (!OldAppInfo.isVersionSop2()) {
                boolean isEv = AppUserManager.getInstance().isPHEV();
                boolean isBEv = AppUserManager.getInstance().isBEV();
                if ((isEv || isBEv) && !AppUserManager.getInstance().isHideEvIcon()) {
                    menuItemContainer.addView(MenuItemAirConditioning_.build(activity));
                    menuItemContainer.addView(MenuItemBatteryCharging_.build(activity));
                    menuItemContainer.addView(MenuItemWindowHeating_.build(activity));
                }
            }
        }
    }

    private void generateFeatureItems(VehicleMetadata vehicleMetadata) {
        if (ModApp.getInstance().getDemo()) {
            if (isFeatureAvailable(vehicleMetadata.getFeatureDepartureTimer())) {
                menuItemContainer.addView(MenuItemDepartureTimers_.build(activity));
            }
            if (isFeatureAvailable(vehicleMetadata.getFeatureAuxHeating())) {
                // The combustion departure timer is keyed on the aux heating feature, not on the
                // departure timer feature.
                menuItemContainer.addView(MenuItemCombustionDepartureTimer_.build(activity));
            }
            if (isFeatureAvailable(vehicleMetadata.getFeatureTripStatistic())) {
                menuItemContainer.addView(MenuItemTripStatistic_.build(activity));
            }
            // Message center appears if at least one of the three alert features is available;
            // speed and boundary alerts are still checked individually below.
            Feature[] lFeatureAlert = {vehicleMetadata.getFeatureAntiTheftAlert(), vehicleMetadata.getFeatureSpeedAlert(), vehicleMetadata.getFeatureGeofenceAlert()};
            if (isFeatureAvailable(lFeatureAlert)) {
                menuItemContainer.addView(MenuItemMessageCenter_.build(activity));
            }
            if (isFeatureAvailable(vehicleMetadata.getFeatureSpeedAlert())) {
                menuItemContainer.addView(MenuItemSpeedAlert_.build(activity));
            }

            if (isFeatureAvailable(vehicleMetadata.getFeatureGeofenceAlert())) {
                menuItemContainer.addView(MenuItemBoundaryAlert_.build(activity));
            }

            // Parking assist is only offered in debug builds.
            if ((BuildConfig.DEBUG) && isFeatureAvailable(vehicleMetadata.getFeatureParkingAssist()) && vehicleMetadata.getFeatureParkingAssist().isAvailable())
                menuItemContainer.addView(MenuItemParkingAssistent_.build(activity));
        } else {
            // Trip statistic is added in both sub-branches; with isVersionSop2() true it is the
            // only feature item.
            if (OldAppInfo.isVersionSop2()) {
                menuItemContainer.addView(MenuItemTripStatistic_.build(activity));
            } else {
                menuItemContainer.addView(MenuItemTripStatistic_.build(activity));
                boolean isEv = AppUserManager.getInstance().isPHEV();
                boolean isBEv = AppUserManager.getInstance().isBEV();
                if ((isEv || isBEv) && !AppUserManager.getInstance().isHideEvIcon()) {
                    menuItemContainer.addView(MenuItemDepartureTimers_.build(activity));
                }
                // Speed and boundary alerts are added without any check in this path.
                menuItemContainer.addView(MenuItemSpeedAlert_.build(activity));
                menuItemContainer.addView(MenuItemBoundaryAlert_.build(activity));
            }
        }
    }



    /**
     * False before the first rebuild; otherwise delegates to the current help item.
     */
    public boolean isHelpDialogShown() {
        return menuItemHelp != null && menuItemHelp.showsDialog();
    }

    private void generateDefaultItems(VehicleMetadata vehicleMetadata) {
        menuItemContainer.addView(MenuItemSettings_.build(activity));

        // Full width and 1 pixel high, since LayoutParams sizes are given in pixels.
        LinearLayout.LayoutParams divider_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        DividerView divider = DividerView_.build(activity);
        divider.setLayoutParams(divider_params);
        menuItemContainer.addView(divider);

        // Kept in the field so that isHelpDialogShown reflects this instance; each rebuild
        // replaces it.
        menuItemHelp = MenuItemHelp_.build(activity);
        menuItemContainer.addView(menuItemHelp);

        menuItemContainer.addView(MenuItemCopyright_.build(activity));
        menuItemContainer.addView(MenuItemTermsOfService_.build(activity));
        menuItemContainer.addView(MenuItemPrivacyPolicy_.build(activity));
        menuItemContainer.addView(MenuItemLicense_.build(activity));
        menuItemContainer.addView(MenuItemVersion_.build(activity));

        if (BuildConfig.DEBUG) {
            menuItemContainer.addView(MenuItemDeveloperSettings_.build(activity));
            menuItemContainer.addView(MenuItemDebugLog_.build(activity));
            // Vehicle info is added only when metadata was supplied, so update() without arguments
            // never adds it.
            if(vehicleMetadata != null)
                menuItemContainer.addView(MenuItemVehicleInfo_.build(activity));
            menuItemContainer.addView(MenuItemGenericUIElements_.build(activity));
        }
    }

    private boolean isFeatureAvailable(Feature feature) {
        return feature.isAvailable();
    }

    /**
     * Returns at the first available feature; for example, {unavailable, available, x} returns
     * true without checking the third element. An empty array returns false.
     */
    private boolean isFeatureAvailable(Feature featureList[]) {
        for (Feature feature : featureList) {
            if (feature.isAvailable()) {
                return true;
            }
        }
        return false;
    }

}
