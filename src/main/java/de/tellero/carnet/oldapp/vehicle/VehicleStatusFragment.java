/*
 * Shows the current vehicle's status on the main screen: the lock and charging icons, the
 * doors-and-lights view, the ranges, and buttons for flash, honk-and-flash, lock and unlock. The
 * fragment listens on the EventBus only between onResume and onPause. A DataChangedEvent for an
 * observed service leads to updateUI, which resets every content container and then shows exactly
 * one state. Button taps go through deactivation, permission and GPS checks before calling the
 * managers. Lock and unlock go through a PIN step whose sticky event starts the action. Most
 * methods branch on the demo flag: demo mode reads vehicle metadata, and other modes read the
 * account-based car-info managers and AppUserManager.
 */
package de.tellero.carnet.oldapp.vehicle;

import static de.tellero.carnet.oldapp.vehicle.ui.VehicleStatusActionButton.State.DEFAULT;
import static de.tellero.carnet.oldapp.vehicle.ui.VehicleStatusActionButton.State.DISABLED;
import static de.tellero.carnet.oldapp.vehicle.ui.VehicleStatusActionButton.State.LOADING;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.BaseActivity;
import de.tellero.carnet.oldapp.base.features.Feature;
import de.tellero.carnet.oldapp.base.features.LockUnlockFeature;
import de.tellero.carnet.oldapp.base.features.RemoteVehicleStatusFeature;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoDALVehicleTypeManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoDorosAndLightsManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoStaticDataManager;
import de.tellero.carnet.oldapp.bo.carinfo.CarInfoVehicleIconManager;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.electric.charger.model.PlugStatusData;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshDragState;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshDragState;
import de.tellero.carnet.oldapp.permissions.PermissionManagementFragment;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.security.SecurityPinActivity_;
import de.tellero.carnet.oldapp.security.event.SecurityPinEvents;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;
import de.tellero.carnet.oldapp.state.vehicle.ServiceOperation;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.ModifiableVehicle;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.vehicle.door.DoorsAndLightsManager;
import de.tellero.carnet.oldapp.vehicle.events.PositiveFeedbackEvent;
import de.tellero.carnet.oldapp.vehicle.honk.HonkAndFlashManager;
import de.tellero.carnet.oldapp.vehicle.honk.events.MaxDistanceToVehicleInvalidEvent;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager;
import de.tellero.carnet.oldapp.vehicle.ranges.RangeManager;
import de.tellero.carnet.oldapp.vehicle.ui.VehicleStatusActionButton;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects its host activity to be a BaseActivity, because updateUI casts getActivity() to reach
 * the app user manager. Any other host fails with a ClassCastException on the first update.
 */
public class VehicleStatusFragment extends
		Fragment {

	/**
	 * DataChangedEvent redraws the screen only when one of these three services changed or the
	 * metadata changed. A change to any other service leaves the screen as it is.
	 */
	private static final Set<Service> observedServices = new HashSet<>(
			Arrays.asList(Service.REMOTE_VEHICLE_STATUS, Service.REMOTE_BATTERY_CHARGING,
					Service.REMOTE_HONK_FLASH));

	/**
	 * Content containers that updateUI switches between; resetView hides five of them (not
	 * doorsAndLightsContentWrapper) before each redraw.
	 */
	LinearLayout userNotLoggedInContentContainer;
	RelativeLayout doorsAndLightsContainer;
	ImageView iconCarCharging;
	ImageView iconCarLocked;
	LinearLayout doorsAndLightDisabledContainer;
	LinearLayout rvsUnavailableContainer;
	TextView tvDisabledTitle;
	TextView tvDisabledLabel;
	ImageView imageVehicleFront;
	/**
	 * Each button carries a DEFAULT, LOADING or DISABLED state. Lock and unlock form a pair, as do
	 * flash and honk-and-flash: while one of a pair is LOADING, the other is set DISABLED.
	 */
	VehicleStatusActionButton btnLock;
	VehicleStatusActionButton btnUnlock;
	VehicleStatusActionButton btnFlash;
	VehicleStatusActionButton btnHonkAndFlash;
	LinearLayout bottomButtonContainer;
	LinearLayout doorsAndLightsContentWrapper;
	/**
	 * Its image is set by the two setPullToRefreshIndicatorState overloads and its visibility by
	 * setPullToRefreshIndicatorVisibility.
	 */
	ImageView pullToRefreshIndicator;

	/**
	 * These managers are read without null checks, so they must hold instances before any update,
	 * event or button handler runs.
	 */
	RangeManager rangeManager;
	AccountManager accountManager;
	DataSyncManager dataSyncManager;
	DoorsAndLightsManager doorsAndLightsManager;
	LockUnlockManager lockUnlockManager;
	HonkAndFlashManager honkAndFlashManager;
	CnLocationManager locationManager;
	UnitSpec unitSpec;

	/**
	 * Outside demo mode, carInfoDorosAndLightsManager and carInfoStaticDataManager supply the lock
	 * icon's state.
	 */
	private CarInfoDorosAndLightsManager carInfoDorosAndLightsManager;
	private CarInfoDALVehicleTypeManager carInfoDALVehicleTypeManager;
	private CarInfoStaticDataManager carInfoStaticDataManager;
	private CarInfoVehicleIconManager carInfoVehicleIconManager;

	/**
	 * Read through getChargingManager, so an instance swapped in with setChargingManager is used
	 * by updatePlugState. A null value leaves the charging icon GONE outside demo mode.
	 */
	private IChargingManager chargingManager;

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause limits event handling to the resumed
		// fragment. Sticky PIN events posted while the fragment is paused are still delivered on
		// the next register.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created with the fragment: a main screen made anew for a signed-in user updates it
		// before it resumes.
		carInfoDorosAndLightsManager = new CarInfoDorosAndLightsManager(getActivity());
		carInfoVehicleIconManager = new CarInfoVehicleIconManager(getActivity());
		carInfoDALVehicleTypeManager = new CarInfoDALVehicleTypeManager();
		carInfoStaticDataManager = CarInfoStaticDataManager.getInstance(getActivity());
		chargingManager = new ChargingManagerImpl();
	}

	@Override
	public void onPause() {
		// Unregisters before super.onPause, mirroring the order in onResume, so that no handler
		// runs on a fragment that is pausing.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DataChangedEvent event) {
		if (event.isDataChangedForServices(observedServices) || event.isMetaDataChanged()) {
			updateUI();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MaxDistanceToVehicleInvalidEvent event) {
		// Only the honk and flash buttons are recomputed, from dataSyncManager's current vehicle;
		// the rest of the screen keeps its state.
		VehicleMetadata metadata = dataSyncManager.getCurrentVehicle().getMetadata();
		updateHonkAndFlashFeature(metadata);
	}

	public void updateUI() {
		// Hiding every container first keeps a state from the previous call, such as the
		// garage-mode message, from showing alongside the new one.
		resetView();

		// A logged-out user sees only the login prompt. btnLogin forwards a tap on it to the
		// toolbar.
		if (!((BaseActivity) getActivity()).getAppUserManager().isLogin()) {
			userNotLoggedInContentContainer.setVisibility(View.VISIBLE);
			return;
		}
		// The vehicle handed to the managers below wraps this fresh metadata, which holds only the
		// VIN. setDisabledState and the event handlers, by contrast, read dataSyncManager's
		// current vehicle.
		VehicleMetadata vehicleMetadata = new VehicleMetadata();
		new RemoteVehicleStatusFeature(Feature.Availability.UNAVAILABLE, ServiceDisabledReason.UNKNOWN);
		vehicleMetadata.setVin(((BaseActivity) getActivity()).getAppUserManager().getCurrCarVin());

		ModifiableVehicle vehicle = new ModifiableVehicle(vehicleMetadata);
		// The order of these checks sets precedence: garage mode, then flight mode, then
		// deactivated, then unavailable. Only a vehicle that passes all four gets the full
		// doors-and-lights view. All four read the operation list, which only demo vehicles have
		// (as in the drawer menu); a legacy car's status comes from the car-info data.
		if (vehicle.getMetadata().isInGarageMode()) {
			showGarageMode();
		} else if (vehicle.getMetadata().isInFlightMode()) {
			showFlightMode();
		} else if (ModApp.getInstance().getDemo() && vehicle.getMetadata().getFeatureVehicleStatus().isDeactivated()) {
			setDisabledState(vehicle.getMetadata());
		} else if (ModApp.getInstance().getDemo() && !vehicle.getMetadata().getFeatureVehicleStatus().isAvailable()) {
			setRvsUnavailableState(vehicle.getMetadata());
		} else {
			// The full view makes both the wrapper and the container visible before the doors,
			// buttons, icons and ranges fill them.
			doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
			doorsAndLightsContainer.setVisibility(View.VISIBLE);
			doorsAndLightsManager.updateDoorsAndLight(vehicle);
			updateFeatureButtons(vehicle.getMetadata());
			updateStateIcons(vehicle);
			rangeManager.updateRanges(vehicle);
		}
	}

	public boolean isButtonContainerVisible() {
		// INVISIBLE counts as present because the container keeps its layout space. Garage, flight
		// and disabled states set it INVISIBLE, so they return true. After resetView, with no
		// button shown, it stays GONE and the method returns false.
		final int visibility = bottomButtonContainer.getVisibility();
		return visibility == View.VISIBLE || visibility == View.INVISIBLE;
	}

	public void setRangeAlpha(float alpha) {
		rangeManager.setAlpha(alpha);
	}

	public void setPullToRefreshIndicatorState(CnPullToRefreshDragState dragState) {
		// Both drag states share the down arrow. A value not listed here leaves the current image
		// in place, as there is no default case.
		switch (dragState) {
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
	 * Same mapping as the overload above, for the other pull-to-refresh drag-state enum.
	 */
	public void setPullToRefreshIndicatorState(PullToRefreshDragState dragState) {
		switch (dragState) {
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

	public void setPullToRefreshIndicatorVisibility(int visibility) {
		pullToRefreshIndicator.setVisibility(visibility);
	}

	private void resetView() {
		// The wrapper is not hidden here. Every logged-in branch sets it VISIBLE itself, and in
		// the logged-out case it keeps whatever visibility it last had.
		rvsUnavailableContainer.setVisibility(View.GONE);
		doorsAndLightDisabledContainer.setVisibility(View.GONE);
		doorsAndLightsContainer.setVisibility(View.GONE);
		bottomButtonContainer.setVisibility(View.GONE);
		userNotLoggedInContentContainer.setVisibility(View.GONE);
	}

	private void setRvsUnavailableState(VehicleMetadata vehicleMetadata) {
		doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
		rvsUnavailableContainer.setVisibility(View.VISIBLE);
		// The large front image comes from the vehicle model and is sized for this unavailable
		// screen.
		int imageId = vehicleMetadata.getVehicleModel().getLargeImageResourceIdForRvsScreen(getContext());
		imageVehicleFront.setImageResource(imageId);

		// Buttons are refreshed unless both managers are deactivated. In that case the bottom
		// container stays GONE from resetView, unlike setDisabledState, which sets it INVISIBLE.
		if (!honkAndFlashManager.isDeactivated() || !lockUnlockManager.isDeactivated()) {
			updateHonkAndFlashFeature(vehicleMetadata);
			updateLockButton(vehicleMetadata);
			updateUnlockButton(vehicleMetadata);
		}
	}

	private void setDisabledState(VehicleMetadata vehicleMetadata) {
		doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
		doorsAndLightDisabledContainer.setVisibility(View.VISIBLE);
		// The title and message come from dataSyncManager's current vehicle, not from the metadata
		// argument.
		Pair<String, String> titleWithMessage = dataSyncManager.getCurrentVehicle().getMetadata()
				.getFeatureVehicleStatus().getLongDeactivatedTitleWithMessage(getContext());
		tvDisabledTitle.setText(titleWithMessage.first);
		tvDisabledLabel.setText(titleWithMessage.second);

		// INVISIBLE hides the buttons but keeps their space, so the disabled message sits where it
		// would sit with buttons.
		if (honkAndFlashManager.isDeactivated() && lockUnlockManager.isDeactivated()) {
			bottomButtonContainer.setVisibility(View.INVISIBLE);
		} else {
			updateHonkAndFlashFeature(vehicleMetadata);
			updateLockButton(vehicleMetadata);
			updateUnlockButton(vehicleMetadata);
		}
	}

	/**
	 * Public, so callers outside updateUI can show it. The texts are fixed strings, and the bottom
	 * container is INVISIBLE, so no action buttons show.
	 */
	public void showGarageMode() {
		doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
		doorsAndLightDisabledContainer.setVisibility(View.VISIBLE);
		bottomButtonContainer.setVisibility(View.INVISIBLE);
		tvDisabledTitle.setText(R.string.Disabled_Headline_Garagemode);
		tvDisabledLabel.setText(R.string.Disabled_Text_Garagemode);
	}

	/**
	 * Same layout as garage mode, with the flight-mode strings.
	 */
	public void showFlightMode() {
		doorsAndLightsContentWrapper.setVisibility(View.VISIBLE);
		doorsAndLightDisabledContainer.setVisibility(View.VISIBLE);
		bottomButtonContainer.setVisibility(View.INVISIBLE);
		tvDisabledTitle.setText(R.string.Disabled_Headline_Flightmode);
		tvDisabledLabel.setText(R.string.Disabled_Text_Flightmode);
	}

	private void updateFeatureButtons(VehicleMetadata vehicleMetadata) {
		// Starts GONE so that the container becomes visible only if at least one of the three
		// updates below shows a button.
		bottomButtonContainer.setVisibility(View.GONE);
		updateHonkAndFlashFeature(vehicleMetadata);
		updateLockButton(vehicleMetadata);
		updateUnlockButton(vehicleMetadata);
	}

	private void updateStateIcons(Vehicle vehicle) {
		updateLockState(vehicle);
		updatePlugState(vehicle);
	}

	private void updateLockState(Vehicle vehicle) {
		// In demo mode the icon is hidden while the status is invalid, the engine type is UNKNOWN,
		// or a lock or unlock is running. Otherwise the locked icon needs the car locked and every
		// door and the trunk closed. For example, a locked car with an open trunk shows the
		// unlocked icon.
		boolean isDemo = ModApp.getInstance().getDemo();

		if (isDemo) {
			if (vehicle.getVehicleStatus().isInvalid()
					|| vehicle.getMetadata().getFeatureVehicleStatus().getEngineType()
					== RemoteVehicleStatusFeature.EngineType.UNKNOWN || lockUnlockManager.isLockActionRunning() || lockUnlockManager.isUnlockActionRunning()) {
				iconCarLocked.setVisibility(View.INVISIBLE);
			} else {
				int drawableResId =
						VehicleUtil.isLocked(vehicle) && VehicleUtil.areAllDoorsAndTrunkClosed(vehicle)
								? R.drawable.a_icn_car_locked
								: R.drawable.a_icn_car_unlocked;
				iconCarLocked.setImageResource(drawableResId);
				iconCarLocked.setVisibility(View.VISIBLE);
			}
		} else {
			// Outside demo mode a null or empty account id hides the icon. Otherwise the icon
			// needs car-info status data for that account and no running lock or unlock, and then
			// reflects the lock status derived from the door-state list.
			if (AppUserManager.getInstance().getCurrAccountId() != null &&
					!"".equals(AppUserManager.getInstance().getCurrAccountId())) {

				if (!carInfoDorosAndLightsManager.hasVehicleStatusData(
						AppUserManager.getInstance().getCurrAccountId())
						|| lockUnlockManager
						.isLockActionRunning()
						|| lockUnlockManager
						.isUnlockActionRunning()) {
					iconCarLocked.setVisibility(View.INVISIBLE);
				}
				else {
					boolean isLocked =
							carInfoDorosAndLightsManager.lockStatus(carInfoStaticDataManager.getVehicleData().getDoorStateList());
					int iconResId =
							(isLocked ? R.drawable.a_icn_car_locked
									: R.drawable.a_icn_car_unlocked);
					iconCarLocked.setImageResource(iconResId);
					iconCarLocked.setVisibility(View.VISIBLE);
				}
			} else {
				iconCarLocked.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void updatePlugState(Vehicle vehicle) {
		// In demo mode the plug icon needs a valid status, a connected plug and a known engine
		// type; any one failing hides it.
		if (ModApp.getInstance().getDemo()) {
			PlugStatusData plugStatusData = vehicle.getCharger().getStatus().getPlugStatusData();

			if (!vehicle.getVehicleStatus().isInvalid() && plugStatusData.isPlugConnected()
					&& vehicle.getMetadata().getFeatureVehicleStatus().getEngineType()
					!= RemoteVehicleStatusFeature.EngineType.UNKNOWN) {
				iconCarCharging.setVisibility(View.VISIBLE);
			} else {
				iconCarCharging.setVisibility(View.GONE);
			}
		}
		else {
			DBChargingData chargingData = null;
			String accountId = AppUserManager.getInstance().getCurrAccountId();
			if (getChargingManager() != null) {
				chargingData = getChargingManager().getDBChargingData(accountId);
			}
			// A null manager, or any status outside the three listed below, keeps this default of
			// GONE.
			int visibility = View.GONE;
			if (getChargingManager() != null) {
				int status = getChargingManager().getChargingStatus(chargingData);
				// charging states 3, 4 and 5 show the charging icon
				switch (status) {
					case 3:
					case 4:
					case 5:
						visibility = View.VISIBLE;
						break;
				}
			}
			iconCarCharging.setVisibility(visibility);
		}
	}

	public IChargingManager getChargingManager() {
		return chargingManager;
	}

	public void setChargingManager(IChargingManager chargingManager) {
		this.chargingManager = chargingManager;
	}

	private void updateHonkAndFlashFeature(VehicleMetadata vehicleMetadata) {

		// Both buttons are hidden first, then re-shown from configuration. Flash appears unless
		// flash is forbidden, and honk-and-flash appears only when neither honk nor flash is
		// forbidden. For example, with flash allowed and honk forbidden, only the flash button
		// shows.
		if (ModApp.getInstance().getDemo()) {
			Feature featureHonkAndFlash = vehicleMetadata.getFeatureRemoteHonkFlash();
			btnFlash.setVisibility(View.GONE);
			btnHonkAndFlash.setVisibility(View.GONE);
			if (featureHonkAndFlash.isAvailable()) {
				HonkAndFlashConfiguration hfConfig = honkAndFlashManager.getHonkAndFlashConfiguration();

				if (!hfConfig.isFlashForbidden()) {
					bottomButtonContainer.setVisibility(View.VISIBLE);
					btnFlash.init(R.drawable.a_icn_car_flash);
					btnFlash.setVisibility(View.VISIBLE);
				}

				if (!hfConfig.isHonkForbidden()) {
					if (!hfConfig.isFlashForbidden()) {
						bottomButtonContainer.setVisibility(View.VISIBLE);
						btnHonkAndFlash.init(R.drawable.a_icn_car_horn_flash);
						btnHonkAndFlash.setVisibility(View.VISIBLE);
					}
				}

				// States are set only for an enabled feature; an available but not enabled feature
				// leaves both buttons in their previous state. A running honk-and-flash puts its
				// button in LOADING and flash in DISABLED, a running flash does the reverse, and
				// with neither running both are DEFAULT.
				if (featureHonkAndFlash.isEnabled()) {
					if (honkAndFlashManager.isHonkAndFlashActionRunning()) {
						btnHonkAndFlash.updateButtonState(LOADING);
						btnFlash.updateButtonState(DISABLED);
					} else if (honkAndFlashManager.isFlashActionRunning()) {
						btnHonkAndFlash.updateButtonState(DISABLED);
						btnFlash.updateButtonState(LOADING);
					} else {
						btnHonkAndFlash.updateButtonState(DEFAULT);
						btnFlash.updateButtonState(DEFAULT);
					}
				}
			}
		}
		else {
			// Outside demo mode both buttons and the container are shown unconditionally. The
			// availability block below can only show them again, never hide them, so both stay
			// visible.
			Feature featureHonkAndFlash = vehicleMetadata.getFeatureRemoteHonkFlash();
			btnFlash.setVisibility(View.GONE);
			btnHonkAndFlash.setVisibility(View.GONE);

			bottomButtonContainer.setVisibility(View.VISIBLE);
			btnFlash.init(R.drawable.a_icn_car_flash);
			btnFlash.setVisibility(View.VISIBLE);

			bottomButtonContainer.setVisibility(View.VISIBLE);
			btnHonkAndFlash.init(R.drawable.a_icn_car_horn_flash);
			btnHonkAndFlash.setVisibility(View.VISIBLE);

			if (featureHonkAndFlash.isAvailable()) {
				HonkAndFlashConfiguration hfConfig = honkAndFlashManager.getHonkAndFlashConfiguration();

				if (!hfConfig.isFlashForbidden()) {
					bottomButtonContainer.setVisibility(View.VISIBLE);
					btnFlash.init(R.drawable.a_icn_car_flash);
					btnFlash.setVisibility(View.VISIBLE);
				}

				if (!hfConfig.isHonkForbidden()) {
					if (!hfConfig.isFlashForbidden()) {
						bottomButtonContainer.setVisibility(View.VISIBLE);
						btnHonkAndFlash.init(R.drawable.a_icn_car_horn_flash);
						btnHonkAndFlash.setVisibility(View.VISIBLE);
					}
				}

				// Same state rules as the demo branch: LOADING for the running action, DISABLED
				// for its partner, DEFAULT when idle, and no change while the feature is not
				// enabled.
				if (featureHonkAndFlash.isEnabled()) {
					if (honkAndFlashManager.isHonkAndFlashActionRunning()) {
						btnHonkAndFlash.updateButtonState(LOADING);
						btnFlash.updateButtonState(DISABLED);
					} else if (honkAndFlashManager.isFlashActionRunning()) {
						btnHonkAndFlash.updateButtonState(DISABLED);
						btnFlash.updateButtonState(LOADING);
					} else {
						btnHonkAndFlash.updateButtonState(DEFAULT);
						btnFlash.updateButtonState(DEFAULT);
					}
				}
			}
		}
	}

	private void updateLockButton(VehicleMetadata vehicleMetadata) {

		// Demo mode shows the lock button when the feature supports locking; other modes ask
		// AppUserManager.isSupportLock instead.
		if (ModApp.getInstance().getDemo()) {
			LockUnlockFeature featureLockUnlock = vehicleMetadata.getFeatureLockUnlock();
			if (featureLockUnlock.isLockSupported()) {
				bottomButtonContainer.setVisibility(View.VISIBLE);
				btnLock.setVisibility(View.VISIBLE);
				btnLock.init(R.drawable.a_icn_car_locked);
				// A running lock shows LOADING and a running unlock shows DISABLED. DEFAULT needs
				// an enabled feature, so a disabled feature with no running action keeps the
				// previous state.
				if (lockUnlockManager.isLockActionRunning()) {
					btnLock.updateButtonState(LOADING);
				} else if (lockUnlockManager.isUnlockActionRunning()) {
					btnLock.updateButtonState(DISABLED);
				} else if (featureLockUnlock.isEnabled()) {
					btnLock.updateButtonState(DEFAULT);
				}
			} else {
				btnLock.setVisibility(View.GONE);
			}
		} else {
			LockUnlockFeature featureLockUnlock = vehicleMetadata.getFeatureLockUnlock();
			// Support comes from the app user, but the DEFAULT state still depends on the vehicle
			// metadata's lock/unlock feature being enabled.
			if (AppUserManager.getInstance().isSupportLock()) {
				bottomButtonContainer.setVisibility(View.VISIBLE);
				btnLock.setVisibility(View.VISIBLE);
				btnLock.init(R.drawable.a_icn_car_locked);
				if (lockUnlockManager.isLockActionRunning()) {
					btnLock.updateButtonState(LOADING);
				} else if (lockUnlockManager.isUnlockActionRunning()) {
					btnLock.updateButtonState(DISABLED);
				} else if (featureLockUnlock.isEnabled()) {
					btnLock.updateButtonState(DEFAULT);
				}
			} else {
				btnLock.setVisibility(View.GONE);
			}
		}
	}

	private void updateUnlockButton(VehicleMetadata vehicleMetadata) {
		// Unlike the lock button, there is no demo split: visibility always follows
		// AppUserManager.isSupportLock. The state rules mirror the lock button, with the roles of
		// the two running actions swapped.
		LockUnlockFeature featureLockUnlock = vehicleMetadata.getFeatureLockUnlock();
		if (AppUserManager.getInstance().isSupportLock()) {
			bottomButtonContainer.setVisibility(View.VISIBLE);
			btnUnlock.setVisibility(View.VISIBLE);
			btnUnlock.init(R.drawable.a_icn_car_unlocked);
			if (lockUnlockManager.isUnlockActionRunning()) {
				btnUnlock.updateButtonState(LOADING);
			} else if (lockUnlockManager.isLockActionRunning()) {
				btnUnlock.updateButtonState(DISABLED);
			} else if (featureLockUnlock.isEnabled()) {
				btnUnlock.updateButtonState(DEFAULT);
			}
		} else {
			btnUnlock.setVisibility(View.GONE);
		}
	}

	/**
	 * The demo branch first posts the deactivated notification and stops if the manager is
	 * deactivated; the other branch skips that check. Both require location access and then GPS,
	 * opening a dialog for the first one missing. Only then are the button states set, before the
	 * request starts so the spinner shows at once.
	 */
	void btnHonkAndFlash(VehicleStatusActionButton honkAndFlash) {
		if (ModApp.getInstance().getDemo()) {
			if (honkAndFlashManager.isDeactivated()) {
				honkAndFlashManager.getDeactivatedInAppNotification().post();
				return;
			}
			if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
				showLocationPermissionDeniedDialog();
			} else if (!AndroidUtils.isGPSEnabled(getActivity())) {
				showGPSDisabledDialog();
			} else {
				btnFlash.updateButtonState(DISABLED);
				btnHonkAndFlash.updateButtonState(LOADING);
				honkAndFlashManager.startHonkAndFlash();
			}
		} else {
			if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
				showLocationPermissionDeniedDialog();
			} else if (!AndroidUtils.isGPSEnabled(getActivity())) {
				showGPSDisabledDialog();
			} else {
				btnFlash.updateButtonState(DISABLED);
				btnHonkAndFlash.updateButtonState(LOADING);
				honkAndFlashManager.startHonkAndFlash();
			}
		}
	}

	void btnFlash(VehicleStatusActionButton flash) {
		// Checks deactivation in every mode, then location access and GPS like honk-and-flash,
		// with the LOADING and DISABLED roles swapped.
		if (honkAndFlashManager.isDeactivated()) {
			honkAndFlashManager.getDeactivatedInAppNotification().post();
			return;
		}
		if (!PermissionManagementFragment.hasLocationAccess(getActivity())) {
			showLocationPermissionDeniedDialog();
		} else if (!AndroidUtils.isGPSEnabled(getActivity())) {
			showGPSDisabledDialog();
		} else {
			btnFlash.updateButtonState(LOADING);
			btnHonkAndFlash.updateButtonState(DISABLED);
			honkAndFlashManager.startFlash();
		}
	}

	void btnLock(VehicleStatusActionButton lock) {
		// In demo mode the PIN screen opens only while the button is in DEFAULT, so taps during
		// LOADING or DISABLED do nothing. Outside demo mode a sticky PIN event for VEHICLE_LOCK is
		// posted straight away, with no PIN screen, deactivation check or button-state check.
		if (ModApp.getInstance().getDemo()) {
			if (lockUnlockManager.isDeactivated()) {
				lockUnlockManager.getDeactivatedInAppNotification().post();
				return;
			}
			if (lock.getCurrentButtonState() == DEFAULT) {
				SecurityPinActivity_.intent(this)
						.serviceOperation(ServiceOperation.VEHICLE_LOCK)
						.start();
			}
		} else {
			EventBus.getDefault().postSticky(
					SecurityPinEvents.create(ServiceOperation.VEHICLE_LOCK, ""));
		}
	}

	void btnLogin() {
		// The toolbar side handles login; this fragment only posts the click.
		EventBus.getDefault().post(new ToolbarEvent.LoginButtonClickEvent());
	}

	// ========= LOCK ==========================================================
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(SecurityPinEvents.LockVehicleEvent event) {
		// Removing the sticky event first keeps EventBus from delivering it again on the next
		// register after onResume, which would send the lock request twice.
		EventBus.getDefault().removeStickyEvent(event);
		startLockVehicle(event.getSpin());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PositiveFeedbackEvent event) {
		// Animates only the button matching the finished job; any other job value is ignored.
		switch (event.getRemoteJob()) {
			case FLASH:
				btnFlash.animatePositiveFeedback();
				break;
			case HONK_AND_FLASH:
				btnHonkAndFlash.animatePositiveFeedback();
				break;
			case LOCK:
				btnLock.animatePositiveFeedback();
				break;
			case UNLOCK:
				btnUnlock.animatePositiveFeedback();
				break;
		}
	}

	private void startLockVehicle(String spin) {
		// The icon is hidden because the lock state is in flux. updateLockState keeps it hidden
		// for as long as the lock action is running.
		lockUnlockManager.lock(spin);
		btnLock.updateButtonState(LOADING);
		btnUnlock.updateButtonState(DISABLED);
		iconCarLocked.setVisibility(View.INVISIBLE);
	}

	// ========= UNLOCK ========================================================
	void btnUnlock(VehicleStatusActionButton unlock) {
		// Mirrors btnLock: a deactivation notification and a DEFAULT-only PIN screen in demo mode,
		// and a sticky VEHICLE_UNLOCK PIN event otherwise.
		if (ModApp.getInstance().getDemo()) {
			if (lockUnlockManager.isDeactivated()) {
				lockUnlockManager.getDeactivatedInAppNotification().post();
				return;
			}

			if (unlock.getCurrentButtonState() == DEFAULT) {
				SecurityPinActivity_.intent(this)
						.serviceOperation(ServiceOperation.VEHICLE_UNLOCK)
						.start();
			}
		} else {
			EventBus.getDefault().postSticky(
					SecurityPinEvents.create(ServiceOperation.VEHICLE_UNLOCK, ""));
		}
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(SecurityPinEvents.UnlockVehicleEvent event) {
		// Removed before acting for the same reason as the lock event: otherwise a re-register
		// would trigger a second unlock.
		EventBus.getDefault().removeStickyEvent(event);
		startUnlockVehicle(event.getSpin());
	}

	@Subscribe
	public void onEvent(PreferenceChange.Distance distanceUtil) {
		Vehicle vehicle = dataSyncManager.getCurrentVehicle();
		rangeManager.updateRanges(vehicle);
	}

	private void startUnlockVehicle(String spin) {
		// Same order as startLockVehicle, with the lock and unlock roles swapped.
		lockUnlockManager.unlock(spin);
		btnUnlock.updateButtonState(LOADING);
		btnLock.updateButtonState(DISABLED);
		iconCarLocked.setVisibility(View.INVISIBLE);
	}

	// Dialogs
	private void showLocationPermissionDeniedDialog() {
		// The settings button opens this app's settings screen, where location access can be
		// granted. The cancel button has no action attached.
		new ConfirmDialog.Builder(getContext())
				.setTitle(R.string.Error_PopupTitle_GeoCDPositionAllow)
				.setMessage(R.string.Error_Popup_GeoCDPositionAllow)
				.addButton(R.string.Remote_BTN_Settings, true, new Runnable() {
					@Override
					public void run() {
						AndroidUtils.openAppSettingsScreen(getContext());
					}
				})
				.addButton(R.string.Overall_BTN_Cancel)
				.show();
	}

	private void showGPSDisabledDialog() {
		honkAndFlashManager.getHonkAndFlashConfiguration().getMaximumDistanceToVehicle();
		// The device-settings button opens the system location source settings so GPS can be
		// turned on; cancel has no action attached.
		String message = getString(R.string.Error_Popup_HFNoCDP);
		new ConfirmDialog.Builder(getContext()).setTitle(R.string.Error_PopupTitle_HFNoCDP)
				.setMessage(message)
				.addButton(R.string.Overall_BTN_Device_Settings, true, new Runnable() {
					@Override
					public void run() {
						AndroidUtils.openLocationSourceSettings(getContext());
					}
				})
				.addButton(R.string.Overall_BTN_Cancel)
				.show();
	}

}
