/*
 * Shows the current vehicle's status screen: a doors-and-lights image, lock and charging icons,
 * ranges, and four remote-action buttons for flash, honk-and-flash, lock and unlock. The fragment
 * listens on the default EventBus only between onResume and onPause. A DataChangedEvent for one of
 * the observed services, or a metadata change, runs updateUI. updateUI resets the views and then
 * picks one screen state: logged out, garage mode, flight mode, deactivated, status unavailable,
 * or full status. Button clicks check demo mode, deactivation, location permission and GPS before
 * starting an action on the honk/flash or lock/unlock manager. Lock and unlock first go through
 * the security PIN activity, whose result comes back as a sticky event that this fragment consumes
 * and turns into the request and button states.
 */
package de.tellero.carnet.app.vehicle;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.base.features.Feature;
import de.tellero.carnet.app.base.features.LockUnlockFeature;
import de.tellero.carnet.app.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.electric.charger.model.PlugStatusData;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.permissions.PermissionManagementFragment;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.security.SecurityPinActivity_;
import de.tellero.carnet.app.security.event.SecurityPinEvents;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.ServiceOperation;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.NetworkAvailabilityUtil;
import de.tellero.carnet.app.vehicle.door.DoorsAndLightsManager;
import de.tellero.carnet.app.vehicle.door.VehicleComponentResourceResolver;
import de.tellero.carnet.app.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.app.vehicle.honk.HonkAndFlashManager;
import de.tellero.carnet.app.vehicle.honk.events.MaxDistanceToVehicleInvalidEvent;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager;
import de.tellero.carnet.app.vehicle.model.BodyStatus;
import de.tellero.carnet.app.vehicle.model.VehicleRangeInfo;
import de.tellero.carnet.app.vehicle.ranges.RangeManager;
import de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton.State.DEFAULT;
import static de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton.State.DISABLED;
import static de.tellero.carnet.app.vehicle.ui.VehicleStatusActionButton.State.LOADING;

@EFragment(R.layout.fragment_vehicle_status)
public class VehicleStatusFragment extends Fragment
{
    /**
     * Only data changes for these services, or any metadata change, trigger a redraw; changes to
     * other services are ignored. The set is static and shared by every instance.
     */
    private static final Set<Service> observedServices = new HashSet<>(Arrays.asList(Service.REMOTE_VEHICLE_STATUS,
            Service.REMOTE_BATTERY_CHARGING, Service.REMOTE_HONK_FLASH));
    /**
     * Injected bean that supplies the current vehicle. Every update reads the vehicle from here
     * again instead of keeping its own copy.
     */
    @Bean
    DataSyncManager dataSyncManager;
    @Bean
    AccountManager accountManager;

    /**
     * The action managers keep the "action running" and "deactivated" flags that the button states
     * below are derived from.
     */
    @Bean
    HonkAndFlashManager honkAndFlashManager;
    @Bean
    LockUnlockManager lockUnlockManager;
    @Bean
    DoorsAndLightsManager doorsAndLightsManager;
    @Bean
    RangeManager rangeManager;
    @Bean
    UnitSpec unitSpec;
    @Bean
    Demonstrator demonstrator;
    @Bean
    CnLocationManager locationManager;
    @ViewById(R.id.vehicle_status_image_vehicle_front)
    ImageView imageVehicleFront;
    @ViewById(R.id.vehicle_status_btn_flash)
    VehicleStatusActionButton btnFlash;
    @ViewById(R.id.vehicle_status_btn_honk_flash)
    VehicleStatusActionButton btnHonkAndFlash;
    @ViewById(R.id.vehicle_status_btn_unlock)
    VehicleStatusActionButton btnUnlock;
    @ViewById(R.id.vehicle_status_btn_lock)
    VehicleStatusActionButton btnLock;
    @ViewById(R.id.vehicle_status_icn_car_locked)
    ImageView iconCarLocked;
    @ViewById(R.id.vehicle_status_icn_car_charging)
    ImageView iconCarCharging;
    @ViewById(R.id.mycar_tv_disabled_title)
    TextView tvDisabledTitle;
    @ViewById(R.id.mycar_tv_disabled_label)
    TextView tvDisabledLabel;
    /**
     * Holds the action buttons. It is GONE after resetView, INVISIBLE in garage and flight mode so
     * it keeps its space, and VISIBLE once any update method shows a button in it.
     */
    @ViewById(R.id.mycar_bottom_button_container)
    LinearLayout bottomButtonContainer;
    @ViewById(R.id.mycar_loadingdisabled_container)
    LinearLayout doorsAndLightDisabledContainer;
    @ViewById(R.id.doors_lights_background)
    RelativeLayout doorsAndLightsContainer;
    @ViewById(R.id.doors_and_lights_content_wrapper)
    LinearLayout doorsAndLightsContentWrapper;
    @ViewById(R.id.user_not_logged_in_content_container)
    LinearLayout userNotLoggedInContentContainer;
    /**
     * Arrow, hold or check icon that shows the pull-to-refresh drag progress, set from outside
     * through the setPullToRefreshIndicator methods.
     */
    @ViewById(R.id.pull_to_refresh_indicator)
    ImageView pullToRefreshIndicator;

    /**
     * Events reach this fragment only while it is resumed. Sticky PIN events posted while it was
     * paused are delivered as soon as it registers here.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        // Unregistering is paired with the register call in onResume. EventBus rejects registering
        // a subscriber that is already registered, and without this the bus would keep delivering
        // events to a paused fragment.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    /**
     * Runs on the main thread. It redraws only when the event touches one of the observed services
     * or reports changed metadata.
     */
    @UiThread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event)
    {
        if (event.isDataChangedForServices(observedServices) || event.isMetaDataChanged())
        {
            updateUI();
        }
    }

    /**
     * Redraws only the honk/flash buttons from the current vehicle's metadata; the rest of the
     * screen stays as it is. It dereferences the current vehicle without a null check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MaxDistanceToVehicleInvalidEvent event)
    {
        updateHonkAndFlashFeature(dataSyncManager.getCurrentVehicle().getMetadata());
    }

    /**
     * When the network is down it only switches between the logged-out content and the
     * doors-and-lights content. Otherwise it resets the views and picks exactly one state, in this
     * priority: logged out, garage mode, flight mode, deactivated feature, unavailable feature,
     * missing status data, full status.
     */
    @UiThread
    public void updateUI()
    {
        // Offline path: resetView is skipped, so every other view keeps whatever state the last
        // online update left.
        if (!NetworkAvailabilityUtil.isNetworkAvailable())
        {
            if (!accountManager.isUserLoggedIn())
            {
                userNotLoggedInContentContainer.setVisibility(View.VISIBLE);
                doorsAndLightsContentWrapper.setVisibility(View.GONE);
            }
            else
            {
                userNotLoggedInContentContainer.setVisibility(View.GONE);
                doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
            }
            return;
        }

        final Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        // Gives every branch the same starting point: disabled container hidden, doors container
        // visible, buttons hidden, logged-out content hidden. Branches only switch on what they
        // need.
        resetView();

        if (!accountManager.isUserLoggedIn())
        {

            userNotLoggedInContentContainer.setVisibility(View.VISIBLE);
            doorsAndLightsContentWrapper.setVisibility(View.GONE);

        }
        else
        {
            // Stays 0 when there is no vehicle-status feature, which later routes an otherwise
            // healthy vehicle into the unavailable state.
            int componentResourceNamesSize = 0;

            if (vehicle != null)
            {
                // Both the body status and the range info may be absent. A null range info, like a
                // zero component count, leads to the unavailable state below.
                final BodyStatus bodyStatus = vehicle.getVehicleStatus().getBodyStatus();

                final VehicleRangeInfo vehicleRangeInfo = vehicle.getVehicleRangeInfo();

                if (vehicle.getMetadata() != null)
                {
                    if (vehicle.getMetadata().getFeatureVehicleStatus() != null)
                    {
                        final RemoteVehicleStatusFeature vehicleStatus = vehicle.getMetadata().getFeatureVehicleStatus();
                        final boolean isWindowStatusSupported = vehicleStatus.isWindowStateSupported();
                        final RemoteVehicleStatusFeature.DoorLayout doorLayout = vehicleStatus.getDoorLayout();

                        // Counts the door, window and light images the resolver can produce for
                        // this body status and door layout. Only whether the count is zero matters
                        // here.
                        componentResourceNamesSize = VehicleComponentResourceResolver.getComponentResourceNames(bodyStatus,
                                doorLayout, isWindowStatusSupported).size();
                    }

                    // Garage mode wins over flight mode, and both win over the feature state. They
                    // are checked before the deactivated and available flags.
                    if (vehicle.getMetadata().isInGarageMode())
                    {
                        showGarageMode();
                    }
                    else if (vehicle.getMetadata().isInFlightMode())
                    {
                        showFlightMode();
                    }
                    else if (vehicle.getMetadata().getFeatureVehicleStatus() != null
                            && vehicle.getMetadata().getFeatureVehicleStatus().isDeactivated())
                    {
                        // A vehicle-status feature that is deactivated shows its long deactivation
                        // title and message in place of the doors image, and still refreshes the
                        // action buttons.
                        setDisabledState(vehicle.getMetadata());
                    }
                    else
                        //not deactivated but the status is not available
                        if (vehicle.getMetadata().getFeatureVehicleStatus() != null
                                && !vehicle.getMetadata().getFeatureVehicleStatus().isAvailable())
                        {
                            // The feature exists but reports itself unavailable: the doors content
                            // stays visible and only the buttons are refreshed.
                            setRvsUnavailableState(vehicle.getMetadata());
                        }
                        else
                        //it is neither deactivated nor unavailable
                        {
                            //no component names or no range info, then show RVS unavailable
                            if (componentResourceNamesSize == 0 || vehicleRangeInfo == null)
                            {
                                // Example: the feature is available but the resolver yields 0
                                // components. The screen then shows the unavailable default image,
                                // hides both state icons and asks for a refresh.
                                setRvsUnavailableState(vehicle.getMetadata());
                                doorsAndLightsManager.addRvsUnavailableDefaultImage();
                                iconCarCharging.setVisibility(View.GONE);
                                iconCarLocked.setVisibility(View.GONE);
                                if (NetworkAvailabilityUtil.isNetworkAvailable())
                                {
                                    Log.e(this.getClass().getSimpleName() + "onTouchEvent---POST", "execute");
                                    // Asks the pull-to-refresh container for a first-level
                                    // refresh, so the missing status data can be reloaded without
                                    // the user pulling.
                                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshLevelEvent(PullToRefreshContainerView.RefreshLevel.LEVEL_1));
                                }
                            }
                            //Every thing is good
                            else
                            {
                                // Full state: doors, buttons, lock/charging icons and ranges are
                                // all drawn from the same vehicle object.
                                doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
                                doorsAndLightDisabledContainer.setVisibility(View.GONE);
                                doorsAndLightsContainer.setVisibility(View.VISIBLE);
                                doorsAndLightsManager.updateDoorsAndLight(vehicle);
                                updateFeatureButtons(vehicle.getMetadata());
                                updateStateIcons(vehicle);
                                rangeManager.updateRanges(vehicle);
                            }
                        }
                }
            }
            else
            {
                // No current vehicle: only the doors container is made visible and nothing is
                // drawn into it.
                doorsAndLightsContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * INVISIBLE also counts as visible because the container still takes its space, as it does in
     * garage and flight mode. Only GONE returns false.
     */
    public boolean isButtonContainerVisible()
    {
        final int visibility = bottomButtonContainer.getVisibility();
        return visibility == View.VISIBLE || visibility == View.INVISIBLE;
    }

    /**
     * Passes the alpha straight to the range views owned by the range manager.
     */
    public void setRangeAlpha(float alpha)
    {
        rangeManager.setAlpha(alpha);
    }

    /**
     * Maps a drag state to its indicator icon. Both drag states share the arrow, and any state not
     * listed leaves the current image unchanged.
     */
    public void setPullToRefreshIndicatorState(final PullToRefreshDragState pullToRefreshDragState)
    {
        switch (pullToRefreshDragState)
        {
            case DRAG_TO_FIRST_LEVEL:
            case DRAG_TO_SECOND_LEVEL:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_down_arrow);
                break;

            case HOLD_SECOND_LEVEL:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_drag_hold);
                break;

            case FIRST_LEVEL_SUCCESS:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_drag_check);
                break;

            case SECOND_LEVEL_SUCCESS:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_drag_check_02);
                break;
        }
    }

    /**
     * Same mapping for the drag-state enum from the other pull-to-refresh package. Keep both
     * switches in step when icons change.
     */
    public void setPullToRefreshIndicatorState(final de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshDragState pullToRefreshDragState)
    {
        switch (pullToRefreshDragState)
        {
            case DRAG_TO_FIRST_LEVEL:
            case DRAG_TO_SECOND_LEVEL:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_down_arrow);
                break;

            case HOLD_SECOND_LEVEL:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_drag_hold);
                break;

            case FIRST_LEVEL_SUCCESS:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_drag_check);
                break;

            case SECOND_LEVEL_SUCCESS:
                pullToRefreshIndicator.setImageResource(R.drawable.icn_drag_check_02);
                break;
        }
    }

    /**
     * Expects one of the View visibility constants.
     */
    public void setPullToRefreshIndicatorVisibility(final int visibility)
    {
        pullToRefreshIndicator.setVisibility(visibility);
    }

    /**
     * Only this method sets the baseline that updateUI relies on before it chooses a state.
     */
    private void resetView()
    {
        doorsAndLightDisabledContainer.setVisibility(View.GONE);
        doorsAndLightsContainer.setVisibility(View.VISIBLE);
        bottomButtonContainer.setVisibility(View.GONE);
        userNotLoggedInContentContainer.setVisibility(View.GONE);
    }

    /**
     * The buttons are refreshed only when honk/flash or lock/unlock is not deactivated. When both
     * are deactivated, the button container stays GONE from resetView.
     */
    private void setRvsUnavailableState(VehicleMetadata vehicleMetadata)
    {
        doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
        doorsAndLightsContainer.setVisibility(View.VISIBLE);
        if (!honkAndFlashManager.isDeactivated() || !lockUnlockManager.isDeactivated())
        {
            updateHonkAndFlashFeature(vehicleMetadata);
            updateLockButton(vehicleMetadata);
            updateUnlockButton(vehicleMetadata);
        }
    }

    /**
     * Hides the doors image and shows the disabled container with the feature's own title and
     * message.
     */
    private void setDisabledState(VehicleMetadata vehicleMetadata)
    {
        doorsAndLightDisabledContainer.setVisibility(View.VISIBLE);
        doorsAndLightsContainer.setVisibility(View.GONE);
        doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);

        // Reads the message from the data sync manager's current vehicle, not from the metadata
        // argument. The Pair holds the title first and the message second.
        final Pair<String, String> deactivatedMessage = dataSyncManager.getCurrentVehicle().getMetadata()
                .getFeatureVehicleStatus().getLongDeactivatedTitleWithMessage(getContext());

        tvDisabledTitle.setText(deactivatedMessage.first);
        tvDisabledLabel.setText(deactivatedMessage.second);
        updateHonkAndFlashFeature(vehicleMetadata);
        updateLockButton(vehicleMetadata);
        updateUnlockButton(vehicleMetadata);
    }

    /**
     * Reuses the disabled container for garage mode. Making the buttons INVISIBLE keeps the layout
     * height but blocks taps, and the doors container stays visible as resetView left it.
     */
    public void showGarageMode()
    {
        doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
        doorsAndLightDisabledContainer.setVisibility(View.VISIBLE);
        bottomButtonContainer.setVisibility(View.INVISIBLE);
        tvDisabledTitle.setText(R.string.Disabled_Headline_Garagemode);
        tvDisabledLabel.setText(R.string.Disabled_Text_Garagemode);
    }

    /**
     * Same layout as garage mode, with the flight-mode texts.
     */
    public void showFlightMode()
    {
        doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
        doorsAndLightDisabledContainer.setVisibility(View.VISIBLE);
        bottomButtonContainer.setVisibility(View.INVISIBLE);
        tvDisabledTitle.setText(R.string.Disabled_Headline_Flightmode);
        tvDisabledLabel.setText(R.string.Disabled_Text_Flightmode);
    }

    /**
     * Hides the container first so that only the update methods decide its visibility.
     * updateLockButton shows it in both of its branches, so the container ends up visible after
     * this call.
     */
    private void updateFeatureButtons(VehicleMetadata vehicleMetadata)
    {
        bottomButtonContainer.setVisibility(View.GONE);
        updateHonkAndFlashFeature(vehicleMetadata);
        updateLockButton(vehicleMetadata);
        updateUnlockButton(vehicleMetadata);
    }

    /**
     * Lock state first, then plug state. Each one reads the same vehicle independently.
     */
    private void updateStateIcons(Vehicle vehicle)
    {
        updateLockState(vehicle);
        updatePlugState(vehicle);
    }

    private void updateLockState(Vehicle vehicle)
    {
        // The icon is hidden (INVISIBLE, so it keeps its space) while the status is invalid, the
        // engine type is unknown, or a lock or unlock is running. During an action this hides a
        // state that may be out of date.
        if (vehicle.getVehicleStatus().isInvalid() || vehicle.getMetadata().getFeatureVehicleStatus().getEngineType() == RemoteVehicleStatusFeature.EngineType.UNKNOWN
                || lockUnlockManager.isLockActionRunning() || lockUnlockManager.isUnlockActionRunning())
        {
            iconCarLocked.setVisibility(View.INVISIBLE);
        }
        else
        {
            int imageId;
            // Shows the locked icon only when the vehicle is locked and every door and the trunk
            // are closed. Example: locked with the trunk open shows the unlocked icon.
            if (VehicleUtil.isLocked(vehicle) && VehicleUtil.areAllDoorsAndTrunkClosed(vehicle))
            {
                imageId = R.drawable.a_icn_car_locked;
            }
            else
            {
                imageId = R.drawable.a_icn_car_unlocked;
            }

            iconCarLocked.setImageResource(imageId);
            iconCarLocked.setVisibility(View.VISIBLE);
        }

    }

    private void updatePlugState(Vehicle vehicle)
    {
        // Reads the plug data before checking validity, so the charger, its status and the plug
        // data must all be non-null.
        PlugStatusData plugStatusData = vehicle.getCharger().getStatus().getPlugStatusData();
        // The charging icon is GONE, not INVISIBLE, when the status is invalid, no plug is
        // connected or the engine type is unknown. It is visible only with a connected plug.
        if (vehicle.getVehicleStatus().isInvalid() || !plugStatusData.isPlugConnected() || vehicle.getMetadata().getFeatureVehicleStatus().getEngineType() == RemoteVehicleStatusFeature.EngineType.UNKNOWN)
        {
            iconCarCharging.setVisibility(View.GONE);
        }
        else
        {
            iconCarCharging.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both buttons start hidden. If the feature is available, flash appears unless flash is
     * forbidden, and honk-and-flash appears only when neither honk nor flash is forbidden.
     * Example: honk forbidden and flash allowed gives only the flash button.
     */
    private void updateHonkAndFlashFeature(VehicleMetadata vehicleMetadata)
    {
        final Feature featureRemoteHonkFlash = vehicleMetadata.getFeatureRemoteHonkFlash();

        btnFlash.setVisibility(View.GONE);
        btnHonkAndFlash.setVisibility(View.GONE);

        if (featureRemoteHonkFlash.isAvailable())
        {
            HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashManager.getHonkAndFlashConfiguration();
            if (!honkAndFlashConfiguration.isFlashForbidden())
            {
                bottomButtonContainer.setVisibility(View.VISIBLE);
                btnFlash.init(R.drawable.a_icn_car_flash);
                btnFlash.setVisibility(View.VISIBLE);
            }

            if (!(honkAndFlashConfiguration.isHonkForbidden() || honkAndFlashConfiguration.isFlashForbidden()))
            {
                bottomButtonContainer.setVisibility(View.VISIBLE);
                btnHonkAndFlash.init(R.drawable.a_icn_car_horn_flash);
                btnHonkAndFlash.setVisibility(View.VISIBLE);
            }

            // Button states are set only for an enabled feature. Otherwise the buttons keep
            // whatever state init gives them.
            if (featureRemoteHonkFlash.isEnabled())
            {
                // If honk-and-flash is running it wins over flash. The running action's button
                // loads and the other is disabled, so only one remote signal can be started at a
                // time.
                if (honkAndFlashManager.isHonkAndFlashActionRunning())
                {
                    btnHonkAndFlash.updateButtonState(LOADING);
                    btnFlash.updateButtonState(DISABLED);
                }
                else if (honkAndFlashManager.isFlashActionRunning())
                {
                    btnHonkAndFlash.updateButtonState(DISABLED);
                    btnFlash.updateButtonState(LOADING);
                }
                else
                {
                    btnHonkAndFlash.updateButtonState(DEFAULT);
                    btnFlash.updateButtonState(DEFAULT);
                }
            }
        }
        else
        {
            // Feature not available: both buttons are shown after init with no state update. This
            // branch does not change the container's visibility.
            btnFlash.setVisibility(View.VISIBLE);
            btnFlash.init(R.drawable.a_icn_car_flash);

            btnHonkAndFlash.setVisibility(View.VISIBLE);
            btnHonkAndFlash.init(R.drawable.a_icn_car_horn_flash);
        }
    }

    /**
     * Lock button: LOADING while a lock runs, DISABLED while an unlock runs, DEFAULT only if the
     * feature is enabled. In every other case it keeps the state set by init.
     */
    private void updateLockButton(VehicleMetadata vehicleMetadata)
    {
        final LockUnlockFeature featureLockUnlock = vehicleMetadata.getFeatureLockUnlock();
        if (featureLockUnlock.isLockSupported())
        {
            bottomButtonContainer.setVisibility(View.VISIBLE);
            btnLock.setVisibility(View.VISIBLE);
            btnLock.init(R.drawable.a_icn_car_locked);
            if (lockUnlockManager.isLockActionRunning())
            {
                btnLock.updateButtonState(LOADING);
            }
            else if (lockUnlockManager.isUnlockActionRunning())
            {
                btnLock.updateButtonState(DISABLED);
            }
            else if (featureLockUnlock.isEnabled())
            {
                btnLock.updateButtonState(DEFAULT);
            }
        }
        else
        {
            // Lock not supported: the button and the container are still shown, with init and no
            // state update.
            bottomButtonContainer.setVisibility(View.VISIBLE);
            btnLock.setVisibility(View.VISIBLE);
            btnLock.init(R.drawable.a_icn_car_locked);
        }
    }

    /**
     * Mirror of the lock logic: LOADING while an unlock runs, DISABLED while a lock runs,
     * otherwise DEFAULT if enabled.
     */
    private void updateUnlockButton(VehicleMetadata vehicleMetadata)
    {
        final LockUnlockFeature featureLockUnlock = vehicleMetadata.getFeatureLockUnlock();
        if (featureLockUnlock.isUnlockSupported())
        {
            bottomButtonContainer.setVisibility(View.VISIBLE);
            btnUnlock.setVisibility(View.VISIBLE);
            btnUnlock.init(R.drawable.a_icn_car_unlocked);
            if (lockUnlockManager.isUnlockActionRunning())
            {
                btnUnlock.updateButtonState(LOADING);
            }
            else if (lockUnlockManager.isLockActionRunning())
            {
                btnUnlock.updateButtonState(DISABLED);
            }
            else if (featureLockUnlock.isEnabled())
            {
                btnUnlock.updateButtonState(DEFAULT);
            }
        }
        else
        {
            // Unlock not supported: the same visibility and state steps as the supported branch.
            bottomButtonContainer.setVisibility(View.VISIBLE);
            btnUnlock.setVisibility(View.VISIBLE);
            btnUnlock.init(R.drawable.a_icn_car_unlocked);
            if (lockUnlockManager.isUnlockActionRunning())
            {
                btnUnlock.updateButtonState(LOADING);
            }
            else if (lockUnlockManager.isLockActionRunning())
            {
                btnUnlock.updateButtonState(DISABLED);
            }
            else if (featureLockUnlock.isEnabled())
            {
                btnUnlock.updateButtonState(DEFAULT);
            }
        }
    }

    /**
     * Demo mode only shows a dialog. Otherwise the checks run in order: deactivated posts its
     * in-app notification, then missing location permission, then GPS off. Only when all pass does
     * the action start.
     */
    @Click(R.id.vehicle_status_btn_honk_flash)
    void btnHonkAndFlash(VehicleStatusActionButton button)
    {
        if (demonstrator.isInDemoMode())
        {
            // Picks one of two demo messages: the _vzt text for every VIN except the one literal
            // compared here. The vehicle comes from the generated singleton accessor, not from the
            // injected field.
            final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            final boolean isTrue = !"fuel_touareg".equals(vin);

            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage((isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode))
                    .show();
        }
        else
        {
            if (honkAndFlashManager.isDeactivated())
            {
                honkAndFlashManager.getDeactivatedInAppNotification().post();
            }
            else if (!PermissionManagementFragment.hasLocationAccess(getActivity()))
            {
                showLocationPermissionDeniedDialog();
            }
            else if (!AndroidUtils.isGPSEnabled(getActivity()))
            {
                showGPSDisabledDialog();
            }
            else
            {
                // The buttons change before the request starts, so the UI reacts at once. The
                // honk-and-flash button loads and flash is disabled, matching the running-state
                // logic above.
                btnFlash.updateButtonState(DISABLED);
                btnHonkAndFlash.updateButtonState(LOADING);
                honkAndFlashManager.startHonkAndFlash();
            }
        }
    }

    /**
     * Same check order as honk-and-flash, but it starts a flash and swaps which button loads.
     */
    @Click(R.id.vehicle_status_btn_flash)
    void btnFlash(VehicleStatusActionButton button)
    {
        if (demonstrator.isInDemoMode())
        {
            final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            final boolean isTrue = !"fuel_touareg".equals(vin);

            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage((isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode))
                    .show();

        }
        else
        {
            if (honkAndFlashManager.isDeactivated())
            {
                honkAndFlashManager.getDeactivatedInAppNotification().post();
            }
            else if (!PermissionManagementFragment.hasLocationAccess(getActivity()))
            {
                showLocationPermissionDeniedDialog();
            }
            else if (!AndroidUtils.isGPSEnabled(getActivity()))
            {
                showGPSDisabledDialog();
            }
            else
            {
                btnFlash.updateButtonState(LOADING);
                btnHonkAndFlash.updateButtonState(DISABLED);
                honkAndFlashManager.startFlash();
            }
        }
    }

    /**
     * Deactivation is checked before demo mode here, unlike the honk handlers. A tap counts only
     * while the button is DEFAULT, so taps on a LOADING or DISABLED button do nothing.
     */
    @Click(R.id.vehicle_status_btn_lock)
    void btnLock(VehicleStatusActionButton button)
    {

        if (lockUnlockManager.isDeactivated())
        {
            lockUnlockManager.getDeactivatedInAppNotification().post();
        }
        else if (button.getCurrentButtonState() == DEFAULT)
        {
            if (demonstrator.isInDemoMode())
            {
                final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                final boolean isTrue = !"fuel_touareg".equals(vin);

                new ConfirmDialog.Builder(getContext())
                        .setTitle(R.string.MSG_Short_DemoMode)
                        .setMessage((isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode))
                        .show();
            }
            else
            {
                // Opens the security PIN activity for a lock. Its result returns as a sticky
                // LockVehicleEvent handled below.
                SecurityPinActivity_
                        .intent(this)
                        .serviceOperation(ServiceOperation.VEHICLE_LOCK)
                        .start();
            }
        }
    }


    /**
     * Login is not handled here. It is posted as a toolbar event for whoever handles login.
     */
    @Click(R.id.doors_and_lights_account_connection_button)
    void btnLogin()
    {
        EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
    }


    /**
     * Sticky because the PIN activity covers this fragment, so the result is posted while this
     * fragment is paused and arrives when onResume registers again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.LockVehicleEvent event)
    {
        // Remove sticky event, as it was just consumed
        EventBus.getDefault().removeStickyEvent(event);

        startLockVehicle(event.getSpin());
    }

    /**
     * Plays the confirmation animation on the button of the finished remote job. Other job types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PositiveFeedbackEvent event)
    {
        switch (event.getRemoteJob())
        {
            case HONK_AND_FLASH:
                btnHonkAndFlash.animatePositiveFeedback();
                break;
            case FLASH:
                btnFlash.animatePositiveFeedback();
                break;
            case LOCK:
                btnLock.animatePositiveFeedback();
                break;
            case UNLOCK:
                btnUnlock.animatePositiveFeedback();
                break;
        }
    }

    /**
     * Sends the lock request with the PIN, then shows loading on lock and disables unlock. The
     * lock icon stays hidden until a redraw finds no running action.
     */
    private void startLockVehicle(final String sPin)
    {
        lockUnlockManager.lock(sPin);
        btnLock.updateButtonState(LOADING);
        btnUnlock.updateButtonState(DISABLED);
        iconCarLocked.setVisibility(View.INVISIBLE);
    }

    /**
     * Same flow as lock: deactivation, then DEFAULT state, then demo dialog or the PIN activity
     * for unlocking.
     */
    @Click(R.id.vehicle_status_btn_unlock)
    void btnUnlock(VehicleStatusActionButton button)
    {
        if (lockUnlockManager.isDeactivated())
        {
            lockUnlockManager.getDeactivatedInAppNotification().post();
        }
        else if (button.getCurrentButtonState() == DEFAULT)
        {
            if (demonstrator.isInDemoMode())
            {
                final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
                final boolean isTrue = !"fuel_touareg".equals(vin);

                new ConfirmDialog.Builder(getContext())
                        .setTitle(R.string.MSG_Short_DemoMode)
                        .setMessage((isTrue ? R.string.MSG_Long_DemoMode_vzt : R.string.MSG_Long_DemoMode))
                        .show();
            }
            else
            {
                SecurityPinActivity_
                        .intent(this)
                        .serviceOperation(ServiceOperation.VEHICLE_UNLOCK)
                        .start();
            }
        }
    }

    /**
     * Consumed and removed like the lock event, so each PIN result starts exactly one unlock.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SecurityPinEvents.UnlockVehicleEvent event)
    {
        // Remove sticky event, as it was just consumed
        EventBus.getDefault().removeStickyEvent(event);

        startUnlockVehicle(event.getSpin());
    }

    /**
     * No thread mode is given, so EventBus calls it on the posting thread. It redraws only the
     * ranges, for the new distance unit, with whatever the current vehicle is.
     */
    @Subscribe
    public void onEvent(PreferenceChange.Distance distanceUtil)
    {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        rangeManager.updateRanges(currentVehicle);
    }

    /**
     * Mirror of startLockVehicle: unlock loads, lock is disabled, and the lock icon is hidden
     * while the action runs.
     */
    private void startUnlockVehicle(final String sPin)
    {
        lockUnlockManager.unlock(sPin);
        btnUnlock.updateButtonState(LOADING);
        btnLock.updateButtonState(DISABLED);
        iconCarLocked.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown when location permission is missing. The settings button opens the app's settings
     * screen so the user can grant it, and cancel only closes the dialog.
     */
    private void showLocationPermissionDeniedDialog()
    {

        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
                .setMessage(R.string.Error_Popup_GeoCDPositionAllow)
                .addButton(R.string.Remote_BTN_Settings, true, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AndroidUtils.openAppSettingsScreen(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    /**
     * Shown when GPS is off. The device-settings button opens the location source settings, and
     * the message is a fixed string resource.
     */
    private void showGPSDisabledDialog()
    {
        final HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashManager.getHonkAndFlashConfiguration();
        honkAndFlashConfiguration.getMaximumDistanceToVehicle();
        final String message = getString(R.string.Error_Popup_HFNoCDP);

        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Error_PopupTitle_HFNoCDP)
                .setMessage(message)
                .addButton(R.string.Overall_BTN_Device_Settings, true, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AndroidUtils.openLocationSourceSettings(getContext());
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }
}
