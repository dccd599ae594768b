/*
 * Builds the main settings screen: it shows or hides sections by login state, the current
 * vehicle's enabled features, user role and fingerprint support, and fills each item's info text
 * from the electric-vehicle, departure-timer and unit helpers. Taps open sub-screens through the
 * parent fragment's back stack, or dialogs for deleting trip data or search history and requesting
 * a vehicle health report. EventBus events delivered on the main thread re-run the matching
 * refresh, and updateToolbar posts a toolbar setup that shows progress while deletion or report
 * creation runs. On each resume of a logged-in user, a two-step network lookup fills the
 * mobile-number item and stores the number in the phone field, which decides what a tap on that
 * item opens.
 */
package de.tellero.carnet.app.pref;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brivebex.vzt.library.base.BaseCallback;
import com.brivebex.vzt.library.base.BaseCallback1;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseResponse1;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.order.LegalProvisionsApi;
import com.brivebex.vzt.library.order.OrderRepository;
import com.brivebex.vzt.library.order.SMSApi;
import com.brivebex.vzt.library.order.SMSAuthenticationActivity;
import com.brivebex.vzt.library.order.bean.CompanyInfoBean;
import com.brivebex.vzt.library.order.bean.UserInfo;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.fra.SettingsMobileNumberFragment;
import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.base.features.VehicleHealthReportFeature;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.events.ChargerEvent;
import de.tellero.carnet.app.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.app.electric.timer.AmpereLevelUtils;
import de.tellero.carnet.app.electric.timer.DepartureTimerManager;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.app.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.pref.event.PreferenceChange;
import de.tellero.carnet.app.pref.event.SettingsToolbar;
import de.tellero.carnet.app.pref.ui.SimpleListItem;
import de.tellero.carnet.app.push.PushSettingsFragment;
import de.tellero.carnet.app.push.PushSettingsFragment_;
import de.tellero.carnet.app.security.fingerprint.FingerprintManager;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.UserRole;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.app.tripstatistics.event.TripStatisticsEvent;
import de.tellero.carnet.app.tripstatistics.model.TripType;
import de.tellero.carnet.app.utils.ControlUtils;
import de.tellero.carnet.app.vehicle.healthReport.VehicleHealthReportManager;
import de.tellero.carnet.app.vehicle.healthReport.events.VehicleHealthReportEvent;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Most state shown here is read from the current vehicle's metadata on every refresh, not cached,
 * so each visibility or info update reflects whatever the data sync layer holds at that moment.
 */
@EFragment(R.layout.fragment_settings_main)
public class MainSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = MainSettingsFragment.class.getName();

    /**
     * A DataChangedEvent touching any of these three services, or a metadata change, triggers a
     * full visibility and info refresh in onEvent(DataChangedEvent).
     */
    private static final Set<Service> observedServices = new HashSet<>(Arrays.asList(
            Service.REMOTE_BATTERY_CHARGING, Service.REMOTE_DEPARTURE_TIMER, Service.REMOTE_PRETRIP_CLIMATISATION));

    @ViewById
    SimpleListItem itemFingerprint;

    @ViewById
    SimpleListItem itemDeleteTripData;

    /**
     * Shown instead of a number when the configured charge current equals the vehicle's maximum
     * ampere level.
     */
    @StringRes(R.string.charging_end_maximum)
    String maxValue;

    /**
     * Unit suffix appended after the minimum battery level, e.g. a limit of 30 becomes "30 "
     * followed by this string.
     */
    @StringRes(R.string.Settings_ECU_Percent)
    String percent;

    /**
     * Unit suffix appended after a non-maximum charge current, e.g. 16 becomes "16 " followed by
     * this string.
     */
    @StringRes(R.string.Settings_ECO_Ampere)
    String ampere;

    @ViewById
    LinearLayout dataManagementContainer;

    @ViewById
    CheckableTextView mapStandardToggle;

    @ViewById
    CheckableTextView mapHybridToggle;

    @ViewById
    CheckableTextView mapSatelliteToggle;

    @ViewById
    LinearLayout vehicleSettingsContainer;

    @ViewById
    SimpleListItem itemClima;

    @ViewById
    SimpleListItem itemEvMaxCurrent;

    @ViewById
    SimpleListItem itemMinBatteryLevel;

    @ViewById
    SimpleListItem itemPushNotifications;

    @ViewById
    SimpleListItem itemRequestVHR;

    @ViewById
    LinearLayout vehicleNotificationsContainer;

    @ViewById
    SimpleListItem itemDeleteSearchHistory;

    @ViewById
    LinearLayout appPreferences;

    @ViewById
    SimpleListItem itemMobileNumber;

    @ViewById
    LinearLayout publicChargingMobile;

    /**
     * Created at the end of init and used by getPhoneNumFromMA, so it must exist before the phone
     * lookup in onResume runs.
     */
    private OrderRepository mRepository;

    @Bean
    UnitSpec unitSpec;

    @Bean
    DepartureTimerManager departureTimerManager;

    @Bean
    AccountManager accountManager;

    @Bean
    VehicleHealthReportManager vehicleHealthReportManager;

    @Bean
    TripStatisticsManager tripStatisticsManager;

    @Bean
    ElectricVehicleManager electricVehicleManager;

    @Bean
    FingerprintManager fingerprintManager;

    @Bean
    Demonstrator demonstrator;


    /**
     * Declared but not assigned anywhere in this class; getPhone builds its own SMSApi service
     * through RetrofitManager.
     */
    private SMSApi smsApi;

    /**
     * Null until getPhone succeeds; failures set it back to null. itemMobileNumber uses it to
     * choose between the mobile number screen (non-null, non-empty) and SMS authentication
     * (anything else).
     */
    String phone = null;

    /**
     * The map toggles are set up from the stored preference before the visibility pass, and the
     * item infos are filled only after it, so the info texts are written into items whose
     * visibility already matches the vehicle's features.
     */
    @Override
    protected void init() {
        super.init();
        setupMapPresentationSection(preferences.mapPresentation().get());
        updateSettingsOptionsVisibility();
        initItemInfos();
        mRepository = new OrderRepository();


    }

    /**
     * Two-step lookup: first a company info request whose status decides whether a phone number
     * exists, then getPhone for the number itself. The fromMBB argument is not read. Before the
     * request it copies the current user id, and the VIN (or "" when there is no current vehicle
     * or no metadata), into the shared user singletons that later requests read.
     */
    private void getPhoneNumFromMA(boolean fromMBB) {
        mRepository.getCompanyInfo(null);
        String userVin = "";
        if (DataSyncManager_.getInstance_(getActivity()).getCurrentVehicle() != null && DataSyncManager_.getInstance_(getActivity()).getCurrentVehicle().getMetadata() != null) {
            userVin = DataSyncManager_.getInstance_(getActivity()).getCurrentVehicle().getMetadata().getVin();
        }

        String userId= AccountManager_.getInstance_(getActivity()).getCurrentVehicle().getOperationList().getUserId();
        BaseUserInfo.getDefault().setUserId(userId);
        SimpleTitleActivity.getAppUserManager().getLoginUserData().setClientUserId(userId);
        SimpleTitleActivity.getAppUserManager().getLoginUserData().setVin(userVin);
        BaseUserInfo.getDefault().getAppInfo().setAppJV("FBU");
        // Language is "zh" only when the stored app language equals the literal "101"; any other
        // value sends "en".
        String language = (BaseUserInfo.getDefault().getAppLanguage().equals("101")) ? "zh" : "en";
        Map<String, String> map = new HashMap<>();
        map.put("language", language);
        map.put("userId", userId);
        // Retrofit's enqueue runs the call asynchronously, so these callbacks can fire after the
        // fragment has left its activity; each path that touches views or resources must tolerate
        // that.
        RetrofitManager.getInstance().createServiceFrom1(LegalProvisionsApi.class).getCompanyInfo(map).enqueue(new BaseCallback1<CompanyInfoBean>() {

            @Override
            public void onFailure (Call < BaseResponse1 < CompanyInfoBean >> call, Throwable t){
                // getActivity() returns null once the fragment is detached, so the toast is
                // skipped in that case rather than built with a null context.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), "获取手机号失败", Toast.LENGTH_LONG).show();
                setMobileNumberNotSet();
            }

            @Override
            protected void onGetResponse(BaseResponse1 < CompanyInfoBean > response){
                // A null body, an unsuccessful response and any status other than "1" all end the
                // same way: the item shows the not-set text and getPhone is never called, so phone
                // keeps whatever value it had.
                if (response == null) {
                    setMobileNumberNotSet();
                    return;
                }

                if (response.isSucceed()) {
                    if ("1".equals(response.getStatus())) {
                        getPhone();

                    } else {
                        setMobileNumberNotSet();
                    }
                } else {
                    setMobileNumberNotSet();
                }
            }
        });
    }

    /**
     * Both guards are needed because getResources() throws IllegalStateException when the fragment
     * is not attached, and the view field is null before views are bound.
     */
    private void setMobileNumberNotSet() {
        if (itemMobileNumber != null && isAdded()) {
            itemMobileNumber.setInfoText(getResources().getString(R.string.Settings_Phone_Not_Set));
        }
    }

    /**
     * Fetches the phone number for the user in BaseUserInfo and both shows it and stores it. The
     * try only covers building and enqueuing the call; exceptions thrown later inside the
     * callbacks are not caught here.
     */
    private void getPhone() {
        try {
            BaseUserInfo baseUserInfo = BaseUserInfo.getDefault();
            RetrofitManager.getInstance().createServiceFrom(SMSApi.class).queryByUserId(baseUserInfo)
                    .enqueue(new BaseCallback<UserInfo>() {
                        @Override
                        public void onFailure(Call<BaseResponse<UserInfo>> call, Throwable t) {
                            // Clearing phone first makes the next tap on the mobile number item
                            // start SMS authentication instead of opening the edit screen.
                            phone = null;
                            if (!isAdded() || itemMobileNumber == null) {
                                return;
                            }
                            itemMobileNumber.setClickable(true);
                            itemMobileNumber.setInfoText(getResources().getString(R.string.Settings_Phone_Not_Set));
                        }

                        @Override
                        protected void onGetResponse(BaseResponse<UserInfo> response) {
                            // All three checks must pass: the request succeeded, the payload
                            // reports success, and it says a phone exists. Anything else is routed
                            // through onFailure below.
                            if (response.isSucceed() && response.getData().isSuccess() && response.getData().isPhone()) {
                                // The number, email and user id are pushed into the shared user
                                // singletons before the isAdded check, so other screens see them
                                // even if this fragment is already gone.
                                phone = response.getData().getMobilePhoneNo();
                                AppUserManager.getInstance().getLoginUserData().setPhone(phone);
                                BaseUserInfo.getDefault().setmMobile(phone);
                                BaseUserInfo.getDefault().setmEmail(response.getData().getEmail());
                                BaseUserInfo.getDefault().setUserId(response.getData().getUserId());
                                if (!isAdded() || itemMobileNumber == null) {
                                    return;
                                }
                                itemMobileNumber.setClickable(true);
                                // An empty number still counts as known for the shared stores but
                                // is displayed as not set; itemMobileNumber also treats empty like
                                // null.
                                if (phone.isEmpty()) {
                                    setMobileNumberNotSet();
                                } else {
                                    itemMobileNumber.setInfoText(phone);
                                }
                            } else {
                                // Reuses the failure path with null arguments, which onFailure
                                // never reads, to clear phone and show the not-set text.
                                onFailure(null, null);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("MainSettings", e.toString() + "====");
        }
    }

    /**
     * The toolbar is owned elsewhere and configured through an EventBus event. Progress is shown
     * while either a trip deletion or a health report creation runs, so the trip sync and VHR
     * events below call this again to turn it on or off.
     */
    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                .showTitle(getString(R.string.Settings_TopBar_Title));
        if (tripStatisticsManager.isDeleteActionRunning() || vehicleHealthReportManager.isVHRCreationRequestRunning()) {
            event.showProgress();
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Refreshes the three vehicle-setting info texts; each helper checks its own feature flag and
     * leaves its item untouched when the feature is off.
     */
    private void initItemInfos() {
        updateClimaInfo();
        updateMaxCurrentInfo();
        updateMinBatteryLevel();
    }

    /**
     * The pair's first element is the value and the second the unit; an empty unit shows the value
     * alone, otherwise they are joined with a space, e.g. a pair of "21.5" and "°C" yields "21.5
     * °C".
     */
    private void updateClimaInfo() {
        if (hasRPCFeature()) {
            float targetTemperatureDK = electricVehicleManager.getClimater().getSettings().getTargetTemperatureInDeciKelvin();
            Pair<String, String> temperatureUnitValuePair = unitSpec.temperatureUnitValuePairFromDeciKelvin(targetTemperatureDK);
            if ("".equals(temperatureUnitValuePair.second)) {
                itemClima.setInfoText(temperatureUnitValuePair.first);
            } else {
                itemClima.setInfoText(temperatureUnitValuePair.first + " " + temperatureUnitValuePair.second);
            }
        }
    }

    /**
     * Shows the maximum label when the configured current equals the vehicle's maximum ampere
     * level per its metadata; otherwise the raw current plus the ampere suffix.
     */
    private void updateMaxCurrentInfo() {
        if (hasRBCFeature()) {
            int maxChargeCurrent = electricVehicleManager.getCharger().getSettings().getMaxChargeCurrent();
            if (AmpereLevelUtils.isMaxAmpereLevel(dataSyncManager.getCurrentVehicle().getMetadata(), maxChargeCurrent)) {
                itemEvMaxCurrent.setInfoText(maxValue);
            } else {
                itemEvMaxCurrent.setInfoText(maxChargeCurrent + " " + ampere);
            }
        }
    }

    private void updateMinBatteryLevel() {
        if (hasRDTFeature()) {
            // loadAndGetDepartureTimers is called on every refresh, so the text follows the
            // manager's latest loaded basic setting.
            TimerBasicSetting timerBasicSetting = departureTimerManager.loadAndGetDepartureTimers().getBasicSetting();
            String minBatteryLevelText = timerBasicSetting.getChargeMinLimit() + " " + percent;
            itemMinBatteryLevel.setInfoText(minBatteryLevelText);
        }
    }


    /**
     * Only the three map toggles depend on read-only mode here; sub-screens learn it from the
     * argument that showSettingsFragment adds.
     */
    @Override
    public void initReadMode() {
        mapStandardToggle.setEnabled(!isReadOnly);
        mapHybridToggle.setEnabled(!isReadOnly);
        mapSatelliteToggle.setEnabled(!isReadOnly);
    }

    /**
     * Visibility is recomputed on every resume because login state and vehicle data may change
     * while another screen is on top. The user manager is initialised before the phone lookup,
     * which writes into its login user data.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateSettingsOptionsVisibility();
        if (accountManager.isUserLoggedIn()) {
            AppUserManager.getInstance().init(getContext());
            getPhoneNumFromMA(true);
        }

    }

    private void updateSettingsOptionsVisibility() {
        if (accountManager.isUserLoggedIn()) {
            setLoggedInSettingsVisibility();
        } else {
            setLoggedOutSettingsVisibility();
        }
    }

    /**
     * Every optional section is hidden for a logged-out user; the unit settings are not touched
     * here, so they stay as the layout defines them.
     */
    private void setLoggedOutSettingsVisibility() {
        vehicleSettingsContainer.setVisibility(View.GONE);
        vehicleNotificationsContainer.setVisibility(View.GONE);
        itemPushNotifications.setVisibility(View.GONE);
        itemDeleteTripData.setVisibility(View.GONE);
        itemFingerprint.setVisibility(View.GONE);
        appPreferences.setVisibility(View.GONE);
        dataManagementContainer.setVisibility(View.GONE);
        publicChargingMobile.setVisibility(View.GONE);
    }

    /**
     * Each feature-dependent item is shown or hidden by its own flag, then whole containers are
     * adjusted so no empty section header remains.
     */
    private void setLoggedInSettingsVisibility() {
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
        itemRequestVHR.setVisibility(hasVHRFeature() ? View.VISIBLE : View.GONE);
        // No null checks on the vehicle, its metadata or its operation list; this branch runs only
        // for a logged-in user and expects a current vehicle to be loaded.
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        OperationList operationList = vehicleMetadata.getOperationList();
        // Push settings and the notifications container are shown only to the primary user; any
        // other role hides both.
        if (operationList.getRole() == UserRole.PRIMARY_USER) {
            itemPushNotifications.setVisibility(View.VISIBLE);
            vehicleNotificationsContainer.setVisibility(View.VISIBLE);
        } else {
            vehicleNotificationsContainer.setVisibility(View.GONE);
            itemPushNotifications.setVisibility(View.GONE);
        }
        // Runs after the role check and overrides it, so even a primary user sees no notifications
        // container when neither a health report nor push subscriptions are available.
        if (!hasVHRFeature() && !hasPushFeature()) {
            vehicleNotificationsContainer.setVisibility(View.GONE);
        }
        // The delete item's text and enabled state are derived from freshly loaded trip data; the
        // sync flag is false because no sync event has been seen at this point.
        if (hasTripStatisticFeature()) {
            tripStatisticsManager.loadTripData();
            setupDeleteTripData(tripStatisticsManager.isEmpty(), false);
        }
        dataManagementContainer.setVisibility(View.VISIBLE);
        setupSearchHistory(isSearchHistoryEmpty());

        // When the device supports fingerprints, the item and the app preferences section are
        // always visible; the info text reads on only when the feature is available and the user
        // has activated it, and off in every other case.
        boolean isFingerprintSupported = fingerprintManager.isFingerprintSupported();
        boolean hasFingerprintFeature = fingerprintManager.isFingerprintFeatureAvailable();
        if (isFingerprintSupported) {
            int offStatusRes = R.string.Overall_BTN_OFF;
            if (hasFingerprintFeature) {
                int statusRes = fingerprintManager.hasUserActivatedFingerprint() ? R.string.Overall_BTN_ON : offStatusRes;
                itemFingerprint.setInfoText(getString(statusRes));
                itemFingerprint.setVisibility(View.VISIBLE);
                appPreferences.setVisibility(View.VISIBLE);
            } else {
                itemFingerprint.setInfoText(getString(R.string.Overall_BTN_OFF));
                itemFingerprint.setVisibility(View.VISIBLE);
                appPreferences.setVisibility(View.VISIBLE);
            }
        } else {
            appPreferences.setVisibility(View.GONE);
            itemFingerprint.setVisibility(View.GONE);
        }
        // The public charging section depends only on ControlUtils.openPublicCharging for the
        // vehicle's engine type.
        boolean isElectroCar = ControlUtils.openPublicCharging(vehicleMetadata.getFeatureVehicleStatus().getEngineType());
        publicChargingMobile.setVisibility(isElectroCar ? View.VISIBLE : View.GONE);
        // Demo mode shows the not-set text at once because getPhone's result is not shown for it;
        // otherwise the text is cleared until the phone lookup from onResume fills it.
        if (demonstrator.isInDemoMode()) {
            setMobileNumberNotSet();
        } else {
            itemMobileNumber.setInfoText("");
        }
    }

    /**
     * An empty history gets the "no search history" text and a disabled item, so the delete dialog
     * cannot be opened with nothing to delete.
     */
    private void setupSearchHistory(boolean isEmpty) {
        if (isEmpty) {
            itemDeleteSearchHistory.setText(getString(R.string.Settings_Delete_Text_Search_No));
        } else {
            itemDeleteSearchHistory.setText(getString(R.string.Settings_Delete_Text_Search));
        }
        itemDeleteSearchHistory.setEnabled(!isEmpty);
    }

    /**
     * The item is enabled only when there is trip data and no trip sync is running; the text
     * depends only on emptiness, so it stays unchanged during a sync.
     */
    private void setupDeleteTripData(boolean isEmpty, boolean isSyncRunning) {
        if (isEmpty) {
            itemDeleteTripData.setText(getString(R.string.Settings_Delete_Text_Trips_No));
        } else {
            itemDeleteTripData.setText(getString(R.string.Settings_Delete_Text_Trips));
        }
        itemDeleteTripData.setEnabled(!isEmpty && !isSyncRunning);
    }

    private boolean hasTripStatisticFeature() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureTripStatistic().isEnabled();
    }

    private boolean hasRPCFeature() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureClimater().isEnabled();
    }

    private boolean hasRBCFeature() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureBatteryCharging().isEnabled();
    }

    private boolean hasRDTFeature() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureDepartureTimer().isEnabled();
    }

    /**
     * Always false in demo mode, whatever the vehicle metadata says; otherwise both the feature
     * and its operation must be supported.
     */
    private boolean hasVHRFeature() {
        VehicleHealthReportFeature vhrFeature = dataSyncManager.getCurrentVehicle().getMetadata().getFeatureVehicleHealthReport();
        return !demonstrator.isInDemoMode() && vhrFeature.isEnabled() && vhrFeature.isVHROperationSupported();
    }

    /**
     * Always true in demo mode; otherwise taken from the push subscription feature in the vehicle
     * metadata.
     */
    private boolean hasPushFeature() {
        return demonstrator.isInDemoMode() || dataSyncManager.getCurrentVehicle().getMetadata().getFeaturePushSubscriptions().isEnabled();
    }

    /**
     * True only when both the search term and the dealer search term histories are null or empty;
     * one non-empty history is enough to enable deletion.
     */
    public boolean isSearchHistoryEmpty() {
        return (preferences.searchTermHistory().get() == null || preferences.searchTermHistory().get().isEmpty())
                && (preferences.searchDealerTermHistory().get() == null || preferences.searchDealerTermHistory().get().isEmpty());
    }

    /**
     * Makes the three toggles behave like radio buttons. All are cleared, then the one matching
     * the stored value is checked; a value matching none of the three resource integers leaves all
     * unchecked. The listeners are attached only after this initial state is set.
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
        // Each stateChanged clears the other two toggles and saves the value for its own mode, so
        // exactly one mode ends up stored after any tap.
        mapStandardToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean checkedState) {
                mapHybridToggle.setChecked(false);
                mapSatelliteToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_standard));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean oldCheckedState) {
                // Refuses the change when the toggle is already checked, so tapping the active
                // mode cannot uncheck it and leave no mode selected.
                return !oldCheckedState;
            }
        });
        mapHybridToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean checkedState) {
                mapStandardToggle.setChecked(false);
                mapSatelliteToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_hybrid));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean oldCheckedState) {
                return !oldCheckedState;
            }
        });
        mapSatelliteToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public void stateChanged(View view, boolean checkedState) {
                mapStandardToggle.setChecked(false);
                mapHybridToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_satellite));
            }

            @Override
            public boolean stateChangeAllowed(View view, boolean oldCheckedState) {
                return !oldCheckedState;
            }
        });
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * listeners notified by the broadcast already read the new value.
     */
    private void changeMapPresentation(int mapPresentationValue) {
        final String mapPresentationKey = getString(R.string.pref_map_presentation_key);
        preferences.getSharedPreferences().edit().putInt(mapPresentationKey, mapPresentationValue).apply();
        broadcastPreferenceChange(mapPresentationKey);
    }

    /**
     * In demo mode only an informational dialog is shown, whose message is the _vzt variant for
     * any VIN other than the one literal compared; otherwise the fingerprint sub-screen is pushed.
     */
    @Click
    void itemFingerprint() {
        if (demonstrator.isInDemoMode()) {
            final String vin = DataSyncManager_.getInstance_(this.getContext()).getCurrentVehicle().getMetadata().getVin();
            boolean isVzt = !"fuel_touareg".equals(vin);
            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage(isVzt ? R.string.MSG_Long_DemoMode_vzt: R.string.MSG_Long_DemoMode)
                    .show();
        }else {
            FingerprintSettingsFragment fingerprintSettingsFragment = FingerprintSettingsFragment_.builder().build();
            showSettingsFragment(fingerprintSettingsFragment, FingerprintSettingsFragment.TAG);
        }

    }

    @Click
    public void itemUnits() {
        UnitSelectionFragment unitSelectionFragment = UnitSelectionFragment_.builder().build();
        showSettingsFragment(unitSelectionFragment, UnitSelectionFragment.TAG);
    }

    @Click
    public void itemClima() {
        ClimaSettingsFragment climaSettingsFragment = ClimaSettingsFragment_.builder().build();
        showSettingsFragment(climaSettingsFragment, ClimaSettingsFragment.TAG);
    }

    @Click
    public void itemEvMaxCurrent() {
        MaxCurrentSettingsFragment maxCurrentSettingsFragment = MaxCurrentSettingsFragment_.builder().build();
        showSettingsFragment(maxCurrentSettingsFragment, MaxCurrentSettingsFragment.TAG);
    }

    @Click
    public void itemMinBatteryLevel() {
        MinBatteryLevelFragment minBatteryLevelFragment = MinBatteryLevelFragment_.builder().build();
        showSettingsFragment(minBatteryLevelFragment, MinBatteryLevelFragment.TAG);
    }

    /**
     * The dialog hands the chosen trip types to the manager; this handler does not refresh the
     * item itself, which is done by the trip statistics sync events further below.
     */
    @Click
    public void itemDeleteTripData() {
        DeleteTripDataDialog dialog = DeleteTripDataDialog_.build(getContext());
        dialog.setDeleteTripDataDialogInterface(new DeleteTripDataDialog.OnDeleteTripData() {
            @Override
            public void onDelete(List<TripType> selectedTripTypes) {
                tripStatisticsManager.deleteTripStatisticForTypes(selectedTripTypes);
            }
        });
        dialog.show();
    }

    /**
     * Same demo-mode dialog as itemFingerprint. Outside demo mode, the delete button clears both
     * histories and then recomputes the item, which becomes disabled with the "no history" text.
     */
    @Click
    public void itemDeleteSearchHistory() {
        if (demonstrator.isInDemoMode()) {
            final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            boolean isVzt = !"fuel_touareg".equals(vin);
            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage(isVzt ? R.string.MSG_Long_DemoMode_vzt: R.string.MSG_Long_DemoMode)
                    .show();
        } else {
            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.Settings_Popup_Title_Search)
                    .setMessage(R.string.Settings_Popup_Desc_Search)
                    .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                        @Override
                        public void run() {
                            preferences.searchTermHistory().remove();
                            preferences.searchDealerTermHistory().remove();
                            setupSearchHistory(isSearchHistoryEmpty());
                        }
                    })
                    .addButton(R.string.Overall_BTN_Cancel)
                    .show();
        }
    }

    /**
     * With zero creation tasks remaining, only the limit dialog is shown and no request can be
     * started; otherwise the confirmation dialog offers the request.
     */
    @Click
    public void itemRequestVHR() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleHealthReportLimits vehicleHealthReportLimits = vehicle.getVehicleHealthReportLimits();
        if (vehicleHealthReportLimits.isCreationTaskRemainingZero()) {
            showRequestHealthReportLimitReachedDialog(vehicleHealthReportLimits);
        } else {
            showRequestHealthReportConfirmationDialog(vehicleHealthReportLimits);
        }
    }

    @Click
    public void itemPushNotifications() {
        PushSettingsFragment pushSettingsFragment = PushSettingsFragment_.builder().build();
        showSettingsFragment(pushSettingsFragment, PushSettingsFragment.TAG);
    }

    /**
     * When the limits are invalid, both numbers fall back to the no-data text. Otherwise they are
     * formatted into the message, e.g. 2 remaining of a limit of 5 fills the placeholders with "2"
     * and "5".
     */
    private void showRequestHealthReportConfirmationDialog(VehicleHealthReportLimits vehicleHealthReportLimits) {
        String remainingRequests;
        String requestsLimit;
        if (!vehicleHealthReportLimits.isInvalid()) {
            remainingRequests = String.valueOf(vehicleHealthReportLimits.getCreationTaskRemaining());
            requestsLimit = String.valueOf(vehicleHealthReportLimits.getCreationTaskLimit());
        } else {
            remainingRequests = getString(R.string.VALUE_NO_DATA);
            requestsLimit = getString(R.string.VALUE_NO_DATA);
        }
        new ConfirmDialog.Builder(getContext())
                .setTitle(R.string.Settings_VHR_Popup_Title_Request)
                .setMessage(getString(R.string.Settings_VHR_Popup_Desc_Request, remainingRequests, requestsLimit))
                .addButton(R.string.Settings_VHR_BTN_Request, true, new Runnable() {
                    @Override
                    public void run() {
                        // The dialog can outlive the fragment, so the request and toolbar refresh
                        // run only while it is still attached. updateToolbar follows the request
                        // so the toolbar can show progress once the manager reports it running.
                        if (isAdded()) {
                            vehicleHealthReportManager.requestVehicleHealthReportCreation();
                            updateToolbar();
                        }
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    /**
     * Demo mode shows the informational dialog. Otherwise a known non-empty phone opens the mobile
     * number screen with that number and the isFromMBB flag, and a null or empty one starts SMS
     * authentication.
     */
    @Click
    public void itemMobileNumber() {
        Log.e("mobile", "------------" + phone+"+++++++");
        if (Demonstrator_.getInstance_(getContext()).isInDemoMode()) {
            final String vin = DataSyncManager_.getInstance_(getContext()).getCurrentVehicle().getMetadata().getVin();
            boolean isVzt = !"fuel_touareg".equals(vin);
            new ConfirmDialog.Builder(getContext())
                    .setTitle(R.string.MSG_Short_DemoMode)
                    .setMessage(isVzt ? R.string.MSG_Long_DemoMode_vzt: R.string.MSG_Long_DemoMode)
                    .show();
        } else {

            if (phone != null && !phone.isEmpty()) {
                Bundle args = new Bundle();
                args.putString("phone", phone);
                args.putBoolean("isFromMBB", true);
                SettingItemActivity.launch(SettingsMobileNumberFragment.class.getName(), args, getActivity(), true);
            }else {
                SMSAuthenticationActivity.actionStart(getContext(),false,"false");
            }

        }

    }

    /**
     * Only the limit is shown here, with the no-data text when the limits are invalid, and a
     * single okay button closes the dialog.
     */
    private void showRequestHealthReportLimitReachedDialog(VehicleHealthReportLimits vehicleHealthReportLimits) {
        String requestsLimit;
        if (!vehicleHealthReportLimits.isInvalid()) {
            requestsLimit = String.valueOf(vehicleHealthReportLimits.getCreationTaskLimit());
        } else {
            requestsLimit = getString(R.string.VALUE_NO_DATA);
        }
        new ConfirmDialog.Builder(getActivity())
                .setTitle(R.string.Settings_VHR_Popup_Title_Limit)
                .setMessage(getString(R.string.Settings_VHR_Popup_Desc_Limit, requestsLimit))
                .addButton(R.string.Overall_BTN_Okay, true)
                .show();
    }

    /**
     * Preconditions: the fragment must already carry an arguments Bundle, as the generated
     * builders used by the click handlers provide, and this fragment must be a child of
     * MainSettingsFragmentManager. The read-only flag is passed on so each sub-screen opens in the
     * same mode.
     */
    private void showSettingsFragment(Fragment fragment, String tag) {
        Bundle args = fragment.getArguments();
        args.putBoolean("SETTINGS_FRAGMENT_READMODE", isReadOnly);
        fragment.setArguments(args);
        ((MainSettingsFragmentManager)getParentFragment()).addFragmentToStack(fragment, tag);
    }

    /**
     * Events for unrelated services are ignored; a change to any observed service or to the
     * metadata reruns both the visibility pass and the info texts, since either can change which
     * features are on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForServices(observedServices) || event.isMetaDataChanged()) {
            updateSettingsOptionsVisibility();
            initItemInfos();
        }
    }

    /**
     * A unit change only affects the climatisation temperature, the one info text converted
     * through unitSpec.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PreferenceChange.Units event) {
        updateClimaInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
        updateMinBatteryLevel();
    }

    /**
     * Both the start and the end of a climatisation settings sync refresh the temperature text, so
     * it tracks the manager's current settings at each stage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClimatisationEvent.ClimatisationSettingsSyncFinished event) {
        updateClimaInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClimatisationEvent.ClimatisationSettingsSyncStarted event) {
        updateClimaInfo();
    }

    /**
     * Both the start and the end of a charger settings sync refresh the max current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargerEvent.ChargerSettingsSyncFinished event) {
        updateMaxCurrentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargerEvent.ChargerSettingsSyncStarted event) {
        updateMaxCurrentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent event) {
        updateMinBatteryLevel();
    }

    /**
     * Reloads trip data before checking emptiness so a finished deletion or sync is reflected,
     * then re-enables the item if data remains and drops the toolbar progress when nothing else is
     * running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripStatisticsEvent.TripStatisticsSyncFinished event) {
        tripStatisticsManager.loadTripData();
        setupDeleteTripData(tripStatisticsManager.isEmpty(), false);
        updateToolbar();
    }

    /**
     * Disables the delete item for the whole sync using the emptiness already known, and refreshes
     * the toolbar so it can show progress while the sync runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TripStatisticsEvent.TripStatisticsSyncStarted event) {
        setupDeleteTripData(tripStatisticsManager.isEmpty(), true);
        updateToolbar();
    }

    /**
     * Start and end of a health report creation both refresh the toolbar, whose progress state
     * comes from isVHRCreationRequestRunning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VehicleHealthReportEvent.VHRCreationStarted event) {
        updateToolbar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VehicleHealthReportEvent.VHRCreationFinished event) {
        updateToolbar();
    }
}
