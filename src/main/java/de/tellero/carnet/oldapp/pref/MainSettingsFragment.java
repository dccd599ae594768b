/*
 * Drives the main settings screen: it shows or hides groups of setting items by login state and
 * per-feature checks, fills each item's info text from vehicle data, and opens sub-settings
 * fragments or dialogs when items are chosen. init() runs once to build the map-style toggles, set
 * visibility, fill the climate, max-current and min-battery texts, and start a request for the
 * notification setting. When getDemo() is true, feature checks and values come from the current
 * vehicle's metadata and the managers. Otherwise they come from AppUserManager, the comfort
 * manager and the charging manager, keyed by the current account id. EventBus events on the main
 * thread later refresh texts, visibility and the toolbar progress indicator.
 */
package de.tellero.carnet.oldapp.pref;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NITargetTemperature;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.login.LoginResponse;
import de.tellero.carnet.app.login.LoginUtils;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.base.features.VehicleHealthReportFeature;
import de.tellero.carnet.oldapp.base.ui.CheckableTextView;
import de.tellero.carnet.oldapp.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.ComfortManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.manager.IComfortManager;
import de.tellero.carnet.oldapp.bo.ev.model.ComfortResponseData;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.events.ChargerEvent;
import de.tellero.carnet.oldapp.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.oldapp.electric.timer.AmpereLevelUtils;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.oldapp.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.oldapp.main.dialogs.ConfirmDialog;
import de.tellero.carnet.oldapp.manage.manager.NotiVehiSettingListener;
import de.tellero.carnet.oldapp.manage.manager.NotificationRequestManager;
import de.tellero.carnet.oldapp.manage.model.VehicleSettingsDataManager;
import de.tellero.carnet.oldapp.pref.event.PreferenceChange;
import de.tellero.carnet.oldapp.pref.event.SettingsToolbar;
import de.tellero.carnet.oldapp.pref.ui.SimpleListItem;
import de.tellero.carnet.oldapp.push.PushSettingsFragment;
import de.tellero.carnet.oldapp.push.PushSettingsFragment_;
import de.tellero.carnet.oldapp.security.fingerprint.FingerprintManager;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.sync.DataChangedEvent;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.oldapp.tripstatistics.event.TripStatisticsEvent;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.utils.OldAppInfo;
import de.tellero.carnet.oldapp.vehicle.healthReport.VehicleHealthReportManager;
import de.tellero.carnet.oldapp.vehicle.healthReport.events.VehicleHealthReportEvent;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = MainSettingsFragment.class.getName();

    /**
     * Services whose data changes make onEvent(DataChangedEvent) recompute visibility and item
     * texts; a change for any one of them is enough.
     */
    private static final Set<Service> observedServices = new HashSet<>(
            Arrays.asList(
                    Service.REMOTE_BATTERY_CHARGING,
                    Service.REMOTE_DEPARTURE_TIMER,
                    Service.REMOTE_PRETRIP_CLIMATISATION));

    Demonstrator demonstrator;

    DepartureTimerManager departureTimerManager;

    ElectricVehicleManager electricVehicleManager;

    FingerprintManager fingerprintManager;

    VehicleHealthReportManager vehicleHealthReportManager;

    TripStatisticsManager tripStatisticsManager;

    AccountManager accountManager;

    /**
     * Unit label appended after the minimum battery level number in updateMinBatteryLevel.
     */
    String percent;

    /**
     * Unit label appended after the max charge current number in updateMaxCurrentInfo.
     */
    String ampere;

    /**
     * Text shown instead of a number when AmpereLevelUtils reports the current as the maximum
     * level.
     */
    String maxValue;


    /**
     * Three map-style toggles kept so that at most one is checked; the checked one mirrors the
     * stored map presentation preference.
     */
    CheckableTextView mapStandardToggle, mapHybridToggle, mapSatelliteToggle;

    SimpleListItem itemUnits, itemClima, itemEvMaxCurrent, itemMinBatteryLevel, itemDeleteTripData, itemDeleteSearchHistory, itemFingerprint, itemRequestVHR, itemPushNotifications, notifationText;
    LinearLayout vehicleSettingsContainer, dataManagementContainer, vehicleNotificationsContainer;

    UnitSpec unitSpec;

    /**
     * Created in init() and never replaced; updateMaxCurrentInfo skips its non-getDemo branch
     * while this is null.
     */
    private IChargingManager chargingManager;

    /**
     * Set only inside updateClimaInfo, so the comfort lookups return null until that method has
     * run its non-getDemo branch once.
     */
    private IComfortManager comfortManager;

    @Override
    protected void init() {
        // The base init runs first; the map section below reads the stored value through
        // preferences, and the later steps read the item views.
        super.init();
        // Must be assigned before initItemInfos, or the non-getDemo branch of updateMaxCurrentInfo
        // would find no manager and leave the text unset.
        this.chargingManager = new ChargingManagerImpl();
        setupMapPresentationSection(preferences.mapPresentation().get());
        updateSettingsOptionsVisibility();
        initItemInfos();
        // Starts as ON and may be replaced with OFF once the request started by getSetData
        // succeeds.
        notifationText.setInfoText(getContext().getString(R.string.Overall_BTN_ON));
        getSetData();
    }

    /**
     * Written only in the success callback: true if at least one notification type is enabled.
     */
    private boolean isOpen;
    /**
     * Asks NotificationRequestManager for the vehicle notification settings of the current account
     * id, then sets notifationText to ON or OFF; the loading flag is set before the request and
     * cleared on both success and failure.
     */
    private void getSetData() {
        final String vin = AppUserManager.getInstance().getCurrAccountId();
        NotificationRequestManager.getInstance().getVehicleSettingsRequestService(new NotiVehiSettingListener() {
            @Override
            public void onPreExecute() {
                NotificationRequestManager.setReqVehicleSettingsLoading(true);
            }

            @Override
            public void onSuccess() {
                NotificationRequestManager.setReqVehicleSettingsLoading(false);
                // Reads the stored notification settings again so the loop below sees the data the
                // request just delivered.
                VehicleSettingsDataManager.getInstance().readNotificationVehicleSettingsData();
                isOpen = false;
                // Any single entry whose getEnable() equals "On" (exact case) makes the summary
                // ON; for example entries Off, On, Off give ON, and an empty list gives OFF.
                for (int i = 0; i < VehicleSettingsDataManager.getInstance().getDBNotiTypeData().size(); i ++ ) {
                    if (VehicleSettingsDataManager.getInstance().getDBNotiTypeData().get(i).getEnable().equals("On")) {
                        isOpen = true;
                    }
                }
                // The view may no longer exist by the time the callback arrives, so the text is
                // only set when it is non-null.
                if (notifationText != null) {
                    if (isOpen) {
                        notifationText.setInfoText(getContext().getString(R.string.Overall_BTN_ON));
                    } else {
                        notifationText.setInfoText(getContext().getString(R.string.Overall_BTN_OFF));
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Only the expired-session message triggers a new login; other errors just clear
                // the loading flag below.
                if (errorMsg.equals(getString(R.string.error_session_tokenexpired))) {
                    new LoginUtils(getActivity(), new LoginResponse() {
                        @Override
                        public void success() {
                            // After a new login succeeds, the whole request runs again from the
                            // start; a failed login does nothing more.
                            getSetData();
                        }

                        @Override
                        public void fail() {

                        }
                    }).login();

                }
                // Runs for every failure, including the expired-session case, while the new login
                // may still be in progress.
                NotificationRequestManager.setReqVehicleSettingsLoading  (false);
            }

        }, vin );
    }

    /**
     * Posts the toolbar setup for this screen: back arrow and settings title, plus a progress
     * indicator while trip data deletion or a health report request is running.
     */
    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(getString(R.string.Settings_TopBar_Title));

        // Called again after trip sync and health report events, so the progress indicator appears
        // and disappears as those tasks start and finish.
        if (tripStatisticsManager.isDeleteActionRunning() || vehicleHealthReportManager.isVHRCreationRequestRunning()) {
            configureToolbarElementsEvent.showProgress();
        }

        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    /**
     * Fills the info text of the climate, max-current and min-battery items; each method returns
     * early when its feature check fails.
     */
    private void initItemInfos( ) {
        updateClimaInfo();
        updateMaxCurrentInfo();
        updateMinBatteryLevel();
    }

    /**
     * Shows the target climate temperature on itemClima, passed through unitSpec so that it
     * follows the chosen unit; returns without change when the RPC check fails.
     */
    private void updateClimaInfo() {


        if (hasRPCFeature() == false) {
            return;
        }

        if (ModApp.getInstance().getDemo()) {
            // The value is in deci-Kelvin and is passed to unitSpec unchanged.
            float targetTemperatureInKelvin = electricVehicleManager.getClimater().getSettings().getTargetTemperatureInDeciKelvin();
            Pair<String, String> targetTempValueAndUnitPair = unitSpec.temperatureUnitValuePairFromDeciKelvin(targetTemperatureInKelvin);
            // An empty unit string gives only the value; otherwise a space joins them, so a pair
            // ("21.5", "°C") shows as "21.5 °C".
            if ("".equals(targetTempValueAndUnitPair.second)) {
                itemClima.setInfoText(targetTempValueAndUnitPair.first);
            } else {
                itemClima.setInfoText(targetTempValueAndUnitPair.first + " " + targetTempValueAndUnitPair.second);
            }
        } else {

        	// A new ComfortManagerImpl is made on every call, which also makes the comfortManager
        	// field non-null for the helper methods below.
        	this.comfortManager = new ComfortManagerImpl();
        	
        	final String vin = AppUserManager.getInstance().getCurrAccountId();


            NIGetPreTripClimztsettingResponseData dbPreTripClimztsetting;
            float targetTemperatureInKelvin;


            // Reads the stored pre-trip climate setting for the current account id and passes it
            // to setPreTripClimztsettingResponseData, which sets it on the ComfortResponseData
            // that manager returns.
            dbPreTripClimztsetting = getPreSettingResponseData(vin);
            setPreTripClimztsettingResponseData(dbPreTripClimztsetting);
            
            // Gives 0.0f when no setting or no target temperature is stored; that value still goes
            // through the unit conversion below.
            targetTemperatureInKelvin = setLoadingData(dbPreTripClimztsetting);

            Pair<String, String> targetTempValueAndUnitPair = unitSpec.temperatureUnitValuePairFromDeciKelvin(targetTemperatureInKelvin);
            if ("".equals(targetTempValueAndUnitPair.second)) {
                itemClima.setInfoText(targetTempValueAndUnitPair.first);
            } else {
                itemClima.setInfoText(targetTempValueAndUnitPair.first + " " + targetTempValueAndUnitPair.second);
            }
        }
    }
    
    /**
     * Returns the pre-trip climate setting held in the comfort manager's data for this account id,
     * or null when there is no manager or no data.
     */
    private NIGetPreTripClimztsettingResponseData getPreSettingResponseData(String vin) {
    	
    	NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData = null;

        
            if (comfortManager != null){

                ComfortResponseData comfortResponseData = comfortManager.getComfortResponseData(vin);
                if (comfortResponseData != null) {
				preTripClimztsettingResponseData = comfortResponseData.getPreTripClimztsettingResponseData();
                }
            }
      
        return preTripClimztsettingResponseData;
    }
    
	/**
	 * Sets the given setting on the ComfortResponseData found for the current account id; nothing
	 * happens when there is no manager or no data.
	 */
	private void setPreTripClimztsettingResponseData(
			NIGetPreTripClimztsettingResponseData niGetPreTripClimztsettingResponseData) {

		ComfortResponseData comfortResponseData = getComfortResponseData();
		if (comfortResponseData != null) {
			comfortResponseData.setPreTripClimztsettingResponseData(niGetPreTripClimztsettingResponseData);
		}

	}

	/**
	 * Looks up the ComfortResponseData for the current account id; null when comfortManager is
	 * unset or has no entry.
	 */
	private ComfortResponseData getComfortResponseData()

	{
		ComfortResponseData comfortResponseData = null;

		if (comfortManager != null) {
			final String vin = AppUserManager.getInstance().getCurrAccountId();
			comfortResponseData = comfortManager.getComfortResponseData(vin);
		}

		return comfortResponseData;
	}
    
	/**
	 * Returns the target temperature as a float parsed from the measurement value string, for
	 * example "2945" gives 2945.0f; a missing setting or target temperature gives 0.0f.
	 */
	private float setLoadingData(NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData) {

		float preTripCurrentTemperatureInGrad = 0.0f;

		if (preTripClimztsettingResponseData != null) {

			NITargetTemperature niTargetTemperature = preTripClimztsettingResponseData.getTargetTemperature();
			if (niTargetTemperature != null) {
				// Float.parseFloat throws NumberFormatException for text that is not a number and
				// NullPointerException for null.
				preTripCurrentTemperatureInGrad = Float.parseFloat(niTargetTemperature.getMeasurementValue());
			}

		}

		return preTripCurrentTemperatureInGrad;
	}
	

    /**
     * Shows the maximum charge current on itemEvMaxCurrent; returns without change when the RBC
     * check fails.
     */
    private void updateMaxCurrentInfo() {

        if (hasRBCFeature() == false) {
            return;
        }

        if (ModApp.getInstance().getDemo()) {
            int maxCurrent = electricVehicleManager.getCharger().getSettings().getMaxChargeCurrent();
            // For the vehicle metadata's top ampere level the maxValue text is shown; any other
            // level, for example 16, shows "16 " followed by the ampere label.
            if (AmpereLevelUtils.isMaxAmpereLevel(dataSyncManager.getCurrentVehicle().getMetadata(), maxCurrent)) {
                itemEvMaxCurrent.setInfoText(maxValue);
            } else {
                itemEvMaxCurrent.setInfoText(maxCurrent + " " + ampere);
            }
        } else {
            if (chargingManager != null) {
                final String vin = AppUserManager.getInstance().getCurrAccountId();
                // Stays 0 when no charging data is stored, so the item then shows "0 " followed by
                // the ampere label.
                int dbChargingMaxCurrent = 0;

                DBChargingData dbChargingData = chargingManager.getDBChargingData(vin);
                if (dbChargingData != null) {
                    dbChargingMaxCurrent = dbChargingData.getChargingMaxCurrent();
                }
                itemEvMaxCurrent.setInfoText(dbChargingMaxCurrent + " " + ampere);
            }
        }
    }

    /**
     * Sets the minimum battery level text, for example a limit of 30 gives "30 " followed by the
     * percent label; only runs when both the RDT check and getDemo() are true, and otherwise
     * leaves the text unchanged.
     */
    private void updateMinBatteryLevel() {
        if (hasRDTFeature() && ModApp.getInstance().getDemo()) {
            TimerBasicSetting dbBasicSetting = departureTimerManager.loadAndGetDepartureTimers().getBasicSetting();

            String minBatteryLevel = dbBasicSetting.getChargeMinLimit() + " " + percent;
            itemMinBatteryLevel.setInfoText(minBatteryLevel);
        }
    }

    /**
     * In read mode the three map toggles are disabled so the stored map style cannot be changed
     * here.
     */
    @Override
    public void initReadMode() {
        mapStandardToggle.setEnabled(!isReadOnly);
        mapHybridToggle.setEnabled(!isReadOnly);
        mapSatelliteToggle.setEnabled(!isReadOnly);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getIs_login() is read at call time, so visibility is recomputed on each resume.
        updateSettingsOptionsVisibility();
    }

    // Shows the options that fit the current login state
    private void updateSettingsOptionsVisibility() {

        if (ModApp.getInstance().getIs_login()) {
            setLoggedInSettingsVisibility();
        } else {
            setLoggedOutSettingsVisibility();
        }
    }

    // Logged out: vehicle settings, notifications, trip data and fingerprint are hidden
    private void setLoggedOutSettingsVisibility() {
        vehicleSettingsContainer.setVisibility(View.GONE);
        vehicleNotificationsContainer.setVisibility(View.GONE);
        itemDeleteTripData.setVisibility(View.GONE);
        itemFingerprint.setVisibility(View.GONE);

        // The search history item stays visible when logged out; only its text and enabled state
        // are updated.
        setupSearchHistory(isSearchHistoryEmpty());
    }

    // Logged in: options are shown depending on the available features
    private void setLoggedInSettingsVisibility() {


        // Outside getDemo the RPC, RBC and RDT checks all use the same rule (PHEV or BEV, and the
        // EV icon not hidden), so these three items are shown or hidden together.
        itemDeleteTripData.setVisibility(hasTripStatisticFeature() ? View.VISIBLE : View.GONE);

        itemClima.setVisibility(hasRPCFeature() ? View.VISIBLE : View.GONE);
        itemEvMaxCurrent.setVisibility(hasRBCFeature() ? View.VISIBLE : View.GONE);
        itemMinBatteryLevel.setVisibility(hasRDTFeature() ? View.VISIBLE : View.GONE);

        // The container is only hidden here when all three items are gone, and shown otherwise.
        if (!hasRPCFeature() && !hasRBCFeature() && !hasRDTFeature()) {
            vehicleSettingsContainer.setVisibility(View.GONE);
        } else {
            vehicleSettingsContainer.setVisibility(View.VISIBLE);
        }

        // hasVHRFeature and hasPushFeature both return false when getDemo() is false, so this
        // whole container is then hidden.
        itemRequestVHR.setVisibility(hasVHRFeature() ? View.VISIBLE : View.GONE);
        itemPushNotifications.setVisibility(hasPushFeature() ? View.VISIBLE : View.GONE);


        if(!hasVHRFeature() && !hasPushFeature()){
            vehicleNotificationsContainer.setVisibility(View.GONE);
        } else {
            vehicleNotificationsContainer.setVisibility(View.VISIBLE);
        }


        if (hasTripStatisticFeature()) {
            // Trip data is loaded before isEmpty() is read, so the delete item reflects the
            // current stored trips.
            tripStatisticsManager.loadTripData();
            setupDeleteTripData(tripStatisticsManager.isEmpty(), false);
        }

        setupSearchHistory(isSearchHistoryEmpty());

        final boolean hasFingerprintFeature = fingerprintManager.isFingerprintFeatureAvailable();
        if (hasFingerprintFeature) {
            // The summary reads ON when the user has turned on fingerprint use, OFF otherwise.
            String fingerprintSummary = getString(fingerprintManager.hasUserActivatedFingerprint() ? R.string.Overall_BTN_ON : R.string.Overall_BTN_OFF);
            itemFingerprint.setInfoText(fingerprintSummary);
            itemFingerprint.setVisibility(View.VISIBLE);
        } else {
            itemFingerprint.setVisibility(View.GONE);
        }

        itemFingerprint.setVisibility(View.GONE);

    }

    /**
     * An empty history shows the "no search history" text and disables the item; otherwise the
     * delete text is shown and the item is enabled.
     */
    private void setupSearchHistory(boolean isEmpty) {
        if (isEmpty) {
            itemDeleteSearchHistory.setText((getString(R.string.Settings_Delete_Text_Search_No)));
        } else {
            itemDeleteSearchHistory.setText((getString(R.string.Settings_Delete_Text_Search)));
        }
        itemDeleteSearchHistory.setEnabled(!isEmpty);
    }

    /**
     * The item is enabled only when trips exist and no delete is running; isEmpty false with
     * isDeleteActionRunning true still gives a disabled item.
     */
    private void setupDeleteTripData(boolean isEmpty, boolean isDeleteActionRunning) {
        if (isEmpty) {
            itemDeleteTripData.setText((getString(R.string.Settings_Delete_Text_Trips_No)));
        } else {
            itemDeleteTripData.setText((getString(R.string.Settings_Delete_Text_Trips)));
        }
        itemDeleteTripData.setEnabled(!isEmpty && !isDeleteActionRunning);
    }

    /**
     * Outside getDemo this depends only on OldAppInfo.isVersionSop2(), not on the vehicle.
     */
    private boolean hasTripStatisticFeature() {
        if(ModApp.getInstance().getDemo()){
            return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().isEnabled();
        } else{
            return OldAppInfo.isVersionSop2();
        }
    }

    private boolean hasRPCFeature() {

        if (ModApp.getInstance().getDemo()) {
            return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureClimater().isEnabled();
        } else {

            boolean phev = AppUserManager.getInstance().isPHEV();
            boolean bev = AppUserManager.getInstance().isBEV();

            // Needs the account to be PHEV or BEV and isHideEvIcon() to be false; a BEV with the
            // icon hidden gives false.
            return (phev || bev) && !AppUserManager.getInstance().isHideEvIcon();
        }
    }

    private boolean hasRBCFeature() {

        if (ModApp.getInstance().getDemo()) {
            return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureBatteryCharging().isEnabled();
        } else {

            boolean phev = AppUserManager.getInstance().isPHEV();
            boolean bev = AppUserManager.getInstance().isBEV();

            return (phev || bev) && !AppUserManager.getInstance().isHideEvIcon();
        }
    }

    private boolean hasRDTFeature() {

        if (ModApp.getInstance().getDemo()) {
            return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureDepartureTimer().isEnabled();
        } else {
            boolean phev = AppUserManager.getInstance().isPHEV();
            boolean bev = AppUserManager.getInstance().isBEV();

            return (phev || bev) && !AppUserManager.getInstance().isHideEvIcon();

        }
    }

    private boolean hasVHRFeature() {
        if (ModApp.getInstance().getDemo()) {
            VehicleHealthReportFeature vhrFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleHealthReport();
            // The feature must be enabled and must also support the VHR operation; either one
            // false gives false.
            return vhrFeature.isEnabled() && vhrFeature.isVHROperationSupported();
        }else{
            return false;
        }

    }

    private boolean hasPushFeature() {
        if (ModApp.getInstance().getDemo()) {
            // Also false while demonstrator reports demo mode, even if the vehicle's push feature
            // is enabled.
            return !demonstrator.isInDemoMode() &&
                    dataSyncManager.getCurrentVehicle().getMetadata().getFeaturePushSubscriptions().isEnabled();
        } else {
            return false;
        }
    }

    public boolean isSearchHistoryEmpty() {
        // A null history and an empty history both count as empty.
        return preferences.searchTermHistory().get() == null || preferences.searchTermHistory().get().isEmpty();
    }



    /**
     * Checks the toggle whose resource value equals the stored value after clearing all three; a
     * value that matches none leaves all unchecked.
     */
    private void setupMapPresentationSection(int mapPresentationValue) {
        mapStandardToggle.setChecked(false);
        mapHybridToggle.setChecked(false);
        mapSatelliteToggle.setChecked(false);
        if (mapPresentationValue == getResources().getInteger(R.integer.pref_map_presentation_standard)) {
            mapStandardToggle.setChecked(true);
        } else if (mapPresentationValue == getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            mapHybridToggle.setChecked(true);
        } else if (mapPresentationValue == getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            mapSatelliteToggle.setChecked(true);
        }

        // Listeners are attached after the initial setChecked calls, so setting the starting state
        // cannot reach changeMapPresentation and rewrite the preference.
        mapStandardToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            // Clears the other two toggles and stores this toggle's value; the hybrid and
            // satellite listeners below follow the same pattern.
            public void stateChanged(View checkableView, boolean checked) {
                mapHybridToggle.setChecked(false);
                mapSatelliteToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_standard));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean checked) {
                // A change is only permitted when the passed checked flag is false; all three
                // toggles use this rule.
                return !checked;
            }
        });

        mapHybridToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            public void stateChanged(View checkableView, boolean checked) {
                mapStandardToggle.setChecked(false);
                mapSatelliteToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_hybrid));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean checked) {
                return !checked;
            }
        });

        mapSatelliteToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            public void stateChanged(View checkableView, boolean checked) {
                mapStandardToggle.setChecked(false);
                mapHybridToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_satellite));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean checked) {
                return !checked;
            }
        });


    }

    /**
     * Writes the new value with apply(), which updates the in-memory preferences at once and
     * writes to disk in the background, then tells listeners that this key changed.
     */
    private void changeMapPresentation(int mapPresentationValue) {
        final String prefsKey = getString(R.string.pref_map_presentation_key);
        preferences.getSharedPreferences().edit().putInt(prefsKey, mapPresentationValue).apply();
        broadcastPreferenceChange(prefsKey);
    }

    /**
     * Opens the fingerprint settings fragment; the other item methods below open their
     * sub-settings the same way through showSettingsFragment.
     */
    void itemFingerprint() {
        FingerprintSettingsFragment fragment = FingerprintSettingsFragment_.builder().build();
        showSettingsFragment(fragment, FingerprintSettingsFragment.TAG);
    }

    public void itemUnits() {
        UnitSelectionFragment fragment = UnitSelectionFragment_.builder().build();
        showSettingsFragment(fragment, UnitSelectionFragment.TAG);
    }

    public void itemClima() {
        ClimaSettingsFragment fragment = ClimaSettingsFragment_.builder().build();
        showSettingsFragment(fragment, ClimaSettingsFragment.TAG);
    }

    public void itemEvMaxCurrent() {
        MaxCurrentSettingsFragment fragment = MaxCurrentSettingsFragment_.builder().build();
        showSettingsFragment(fragment, MaxCurrentSettingsFragment.TAG);
    }

    public void notifationText() {
        NotifationSettingFragment fragment = NotifationSettingFragment_.builder().build();
        showSettingsFragment(fragment, NotifationSettingFragment.TAG);
    }

    public void itemMinBatteryLevel() {
        MinBatteryLevelFragment fragment = MinBatteryLevelFragment_.builder().build();
        showSettingsFragment(fragment, MinBatteryLevelFragment.TAG);
    }

    /**
     * The trip types chosen in the dialog are passed on to tripStatisticsManager for deletion;
     * nothing is deleted unless the dialog calls onDelete.
     */
    public void itemDeleteTripData() {
        DeleteTripDataDialog deleteTripDataDialog = DeleteTripDataDialog_.build(getContext());
        deleteTripDataDialog.setDeleteTripDataDialogInterface(new DeleteTripDataDialog.OnDeleteTripData() {
            @Override
            public void onDelete(List<TripType> tripTypes) {
                tripStatisticsManager.deleteTripStatisticForTypes(tripTypes);
            }
        });
        deleteTripDataDialog.show();

    }

    public void itemDeleteSearchHistory() {
        // Only the Delete button removes the history and refreshes the item; Cancel closes the
        // dialog with no change.
        new ConfirmDialog.Builder(getContext()).setTitle(R.string.Settings_Popup_Title_Search).setMessage(R.string.Settings_Popup_Desc_Search).addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
            @Override
            public void run() {
                preferences.searchTermHistory().remove();
                setupSearchHistory(isSearchHistoryEmpty());
            }
        }).addButton(R.string.Overall_BTN_Cancel).show();
    }

    /**
     * When the remaining count of health report requests is zero, only the limit dialog is shown
     * and no request can be made from it.
     */
    public void itemRequestVHR() {

        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        VehicleHealthReportLimits limits = currentVehicle.getVehicleHealthReportLimits();

        if (limits.isCreationTaskRemainingZero()) {
            showRequestHealthReportLimitReachedDialog(limits);
        } else {
            showRequestHealthReportConfirmationDialog(limits);
        }
    }

    public void itemPushNotifications() {
        PushSettingsFragment fragment = PushSettingsFragment_.builder().build();
        showSettingsFragment(fragment, PushSettingsFragment.TAG);
    }

    /**
     * Asks the user to confirm a health report request, showing remaining and total counts, for
     * example 2 of 5; when the limits are invalid, both show the no-data text.
     */
    private void showRequestHealthReportConfirmationDialog(VehicleHealthReportLimits limits) {
        String limitRemain;
        String limitTotal;
        if (!limits.isInvalid()) {
            limitRemain = String.valueOf(limits.getCreationTaskRemaining());
            limitTotal = String.valueOf(limits.getCreationTaskLimit());
        } else {
            limitRemain = getString(R.string.VALUE_NO_DATA);
            limitTotal = getString(R.string.VALUE_NO_DATA);
        }

        new ConfirmDialog.Builder(getContext()).setTitle(R.string.Settings_VHR_Popup_Title_Request).setMessage(getString(R.string.Settings_VHR_Popup_Desc_Request, limitRemain, limitTotal)).addButton(R.string.Settings_VHR_BTN_Request, true, new Runnable() {
            @Override
            public void run() {
                // The dialog can outlive the fragment, so the request and toolbar update run only
                // while the fragment is still added.
                if (isAdded()) {
                    vehicleHealthReportManager.requestVehicleHealthReportCreation();
                    // Refreshing the toolbar right after the request lets it show progress while
                    // isVHRCreationRequestRunning() is true.
                    updateToolbar();
                }
            }
        }).addButton(R.string.Overall_BTN_Cancel).show();
    }

    /**
     * Shows the total allowed requests, or the no-data text when limits are invalid, with a single
     * OK button.
     */
    private void showRequestHealthReportLimitReachedDialog(VehicleHealthReportLimits limits) {
        String limitTotal;
        if (!limits.isInvalid()) {
            limitTotal = String.valueOf(limits.getCreationTaskLimit());
        } else {
            limitTotal = getString(R.string.VALUE_NO_DATA);
        }

        new ConfirmDialog.Builder(getActivity()).setTitle(R.string.Settings_VHR_Popup_Title_Limit).setMessage(getString(R.string.Settings_VHR_Popup_Desc_Limit, limitTotal)).addButton(R.string.Overall_BTN_Okay, true).show();
    }

    /**
     * Passes this screen's read-only flag to the sub-fragment under the key
     * "SETTINGS_FRAGMENT_READMODE", then asks the parent to push it; the parent must be a
     * MainSettingsFragmentManager or the cast throws ClassCastException.
     */
    private void showSettingsFragment(Fragment settingsFragment, String fragmentTag) {
        Bundle args = settingsFragment.getArguments();
        args.putBoolean("SETTINGS_FRAGMENT_READMODE", isReadOnly);
        settingsFragment.setArguments(args);
        ((MainSettingsFragmentManager) getParentFragment()).addFragmentToStack(settingsFragment, fragmentTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        // Refreshes only when data for one of observedServices or the vehicle metadata changed;
        // other data changes are ignored.
        if (event.isDataChangedForServices(observedServices) || event.isMetaDataChanged()) {
            updateSettingsOptionsVisibility();
            initItemInfos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Units event) {
        // A unit change alters how unitSpec formats the temperature, so the climate text is
        // rebuilt.
        updateClimaInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
        updateMinBatteryLevel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClimatisationEvent.ClimatisationSettingsSyncFinished event) {
        // Both the start and the end of a climate settings sync rebuild the text, so it follows
        // the stored data at each stage.
        updateClimaInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClimatisationEvent.ClimatisationSettingsSyncStarted event) {
        updateClimaInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargerEvent.ChargerSettingsSyncFinished event) {
        // Both the start and the end of a charger settings sync rebuild the max-current text.
        updateMaxCurrentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargerEvent.ChargerSettingsSyncStarted event) {
        updateMaxCurrentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent event) {
        // Same refresh as a departure timer state change; it only has an effect when getDemo() is
        // true.
        updateMinBatteryLevel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripStatisticsEvent.TripStatisticsSyncFinished event) {
        // After sync the trips are reloaded and the delete item is enabled again if any exist; the
        // toolbar then drops the progress indicator once no delete is running.
        tripStatisticsManager.loadTripData();
        setupDeleteTripData(tripStatisticsManager.isEmpty(), false);
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripStatisticsEvent.TripStatisticsSyncStarted event) {
        // During sync the delete item is disabled through the running flag, without reloading trip
        // data.
        setupDeleteTripData(tripStatisticsManager.isEmpty(), true);
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VehicleHealthReportEvent.VHRCreationStarted event) {
        // Start and finish of health report creation both refresh the toolbar, which shows or
        // hides progress based on the manager's running state.
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VehicleHealthReportEvent.VHRCreationFinished event) {
        updateToolbar();
    }



}
