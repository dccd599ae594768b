/*
 * A settings screen fragment that inflates its layout, registers with EventBus and then shows or
 * hides whole sections depending on whether a user is logged in. For a logged-in user it shows
 * placeholder values, then fills in real values from SettingsDataManagers through the Handler
 * messages in mHandler and through EventBusUpdataBean events. Trip-data flags for the delete item
 * come from DrivingDataRepository, DrivingDataEvent and the DeleteStatisticsHistory SOAP request.
 * Item clicks dispatch by view id to sub-screens, dialogs or deletions. The map presentation
 * toggles act as a radio group whose choice is saved in SharedPreferences. InitView must run after
 * mainLayout is inflated, and the EventBus registration it makes is undone in onDestroy.
 */
package com.brivebex.vzt.library.ui.fra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSimpleListItem;
import com.brivebex.vzt.library.base.ChildContainerFragment;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.base.VztAppInfo;
import com.brivebex.vzt.library.bean.TripType;
import com.brivebex.vzt.library.drivingData.DrivingDataRepository;
import com.brivebex.vzt.library.drivingData.TripResponseData;
import com.brivebex.vzt.library.eventbus.DrivingDataEvent;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.security.FingerprintCore;
import com.brivebex.vzt.library.security.SettingFingerprintManager;
import com.brivebex.vzt.library.security.fingerprint.VZTFingerprintManager;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.settingsDataManager.other.OnClickProxy;
import com.brivebex.vzt.library.task.BaseResponseHandler;
import com.brivebex.vzt.library.task.HttpCommonInfo;
import com.brivebex.vzt.library.task.HttpXmlUtils;
import com.brivebex.vzt.library.task.SoapResponseXml;
import com.brivebex.vzt.library.task.VWNewAsyncTask;
import com.brivebex.vzt.library.ui.act.SecurityActivity;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.ui.widget.VztCheckableTextView;
import com.brivebex.vzt.library.ui.widget.VztConfirmDialog;
import com.brivebex.vzt.library.ui.widget.VztDeleteTripDataDialog;
import com.brivebex.vzt.library.ui.widget.VztVehicleHealthReportLimits;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every field below that holds a view is bound in InitView, so none of them may be used before
 * onCreateView has run.
 */
public class MainSettingsFragment extends ChildContainerFragment {
    public static final String TAG = MainSettingsFragment.class.getSimpleName();

    // Sections
    private LinearLayout vehicleSettingsContainer;
    /**
     * Section containers whose visibility is switched by the logged-in and logged-out visibility
     * methods.
     */
    private LinearLayout vehicleNotificationsContainer;
    private LinearLayout dataManagementContainer;
    private View mainLayout;
    private LinearLayout ll_alarms;
    private LinearLayout ll_touchID;
    private LinearLayout appPreferences;

    /**
     * Request code for the SecurityActivity launch; onActivityResult refreshes the fingerprint
     * ON/OFF text only for this code with RESULT_OK.
     */
    private final int REQUESTCODE_FINGERPRINT = 101;
    /**
     * Request code checked in onActivityResult to re-read the account notification flag and
     * refresh notifationText.
     */
    private final int REQUESTCODE_NOTIFATION = 103;
    private final int REQUESTCODE_CLIMA = 102;
    /**
     * Created in setLoggedInSettingsVisibility, and created on demand in onActivityResult if it is
     * still null there.
     */
    private VZTFingerprintManager fingerprintManager;


    /**
     * Assigned only in initData, so deleteTripData checks it for null before clearing the
     * repository lists.
     */
    private DrivingDataRepository mDataRepository;

    private VztSimpleListItem itemFingerprint;
    private VztSimpleListItem itemDeleteTripData;
    private VztSimpleListItem itemDeleteSearchHistory;
    private VztSimpleListItem itemPushNotifications;
    private VztSimpleListItem itemRequestVHR;
    private VztSimpleListItem itemMinBatteryLevel;
    private VztSimpleListItem itemEvMaxCurrent;
    private VztSimpleListItem itemClima;
    /**
     * Three mutually exclusive map presentation toggles, wired together in
     * setupMapPresentationSection.
     */
    private VztCheckableTextView mapStandardToggle;
    private VztCheckableTextView mapHybridToggle;
    private VztCheckableTextView mapSatelliteToggle;
    private VztSimpleListItem notifationText;
    private VztSimpleListItem itemMobileNumber;


    /**
     * Assigned only in initData, which runs only for a logged-in user.
     */
    private SettingsDataManagers mSettingsDataManagers;
    private FingerprintCore mFingerprintCore;
    private SettingFingerprintManager mFingerprintManager;

    public MainSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void createFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params from XML are not applied
        // against the container.
        mainLayout = inflater.inflate(R.layout.vzt_fragment_main_settings, null);

        // Views must be bound here, before the fragment's view is returned, because every later
        // callback uses these fields.
        InitView();

        return mainLayout;
    }

    /**
     * Binds every view, installs click listeners, restores the saved map choice and then applies
     * the login-dependent visibility, which for a logged-in user also starts loading settings
     * data.
     */
    public void InitView() {
        // The isRegistered check keeps a second InitView call from registering this fragment
        // twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(MainSettingsFragment.this)) {
            EventBus.getDefault().register(MainSettingsFragment.this);
        }
        mapStandardToggle = (VztCheckableTextView) mainLayout.findViewById(R.id.mapStandardToggle);
        mapHybridToggle = (VztCheckableTextView) mainLayout.findViewById(R.id.mapHybridToggle);
        mapSatelliteToggle = (VztCheckableTextView) mainLayout.findViewById(R.id.mapSatelliteToggle);
        vehicleSettingsContainer = (LinearLayout) mainLayout.findViewById(R.id.vehicleSettingsContainer);
        vehicleNotificationsContainer = (LinearLayout) mainLayout.findViewById(R.id.vehicleNotificationsContainer);
        dataManagementContainer = (LinearLayout) mainLayout.findViewById(R.id.dataManagementContainer);
        ll_alarms = (LinearLayout) mainLayout.findViewById(R.id.ll_alarms);
        ll_touchID = (LinearLayout) mainLayout.findViewById(R.id.ll_touchID);
        itemFingerprint = (VztSimpleListItem) mainLayout.findViewById(R.id.itemFingerprint);
        itemDeleteTripData = (VztSimpleListItem) mainLayout.findViewById(R.id.itemDeleteTripData);
        itemDeleteSearchHistory = (VztSimpleListItem) mainLayout.findViewById(R.id.itemDeleteSearchHistory);
        itemPushNotifications = (VztSimpleListItem) mainLayout.findViewById(R.id.itemPushNotifications);
        itemRequestVHR = (VztSimpleListItem) mainLayout.findViewById(R.id.itemRequestVHR);
        itemMinBatteryLevel = (VztSimpleListItem) mainLayout.findViewById(R.id.itemMinBatteryLevel);
        itemEvMaxCurrent = (VztSimpleListItem) mainLayout.findViewById(R.id.itemEvMaxCurrent);
        itemClima = (VztSimpleListItem) mainLayout.findViewById(R.id.itemClima);
        notifationText = (VztSimpleListItem) mainLayout.findViewById(R.id.notifationText);
        appPreferences = (LinearLayout) mainLayout.findViewById(R.id.appPreferences);
        itemMobileNumber = (VztSimpleListItem) mainLayout.findViewById(R.id.itemMobileNumber);


        // Each listener is an OnClickProxy wrapping this fragment; onClick below then dispatches
        // by view id.
        itemFingerprint.setOnClickListener(new OnClickProxy(this));
        notifationText.setOnClickListener(new OnClickProxy(this));
        itemClima.setOnClickListener(new OnClickProxy(this));
        itemEvMaxCurrent.setOnClickListener(new OnClickProxy(this));
        itemMinBatteryLevel.setOnClickListener(new OnClickProxy(this));
        itemRequestVHR.setOnClickListener(new OnClickProxy(this));
        itemPushNotifications.setOnClickListener(new OnClickProxy(this));
        itemDeleteTripData.setOnClickListener(new OnClickProxy(this));
        itemDeleteSearchHistory.setOnClickListener(new OnClickProxy(this));

        itemMobileNumber.setOnClickListener(new OnClickProxy(this));

        mFingerprintCore = new FingerprintCore(getActivity());

        mFingerprintManager = new SettingFingerprintManager(getActivity());

        String key = getString(R.string.pref_map_presentation_key);
        // If no map choice has been stored yet, the standard presentation integer resource is used
        // as the default.
        int mapPresentationValue = (Integer) SharedPreferencesHelper.getInstance().getSharedPreference(key, getResources().getInteger(R.integer.pref_map_presentation_standard));

        // The saved map choice is applied before visibility, and neither step depends on login
        // state for the toggles.
        setupMapPresentationSection(mapPresentationValue);
        updateSettingsOptionsVisibility();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The ON/OFF text is re-read from the fingerprint manager rather than taken from the
        // result intent, which is not examined.
        if (requestCode == REQUESTCODE_FINGERPRINT && resultCode == Activity.RESULT_OK) {
            if (fingerprintManager == null) {
                fingerprintManager = new VZTFingerprintManager(getActivity());
            }
            final String localizedOnOff = getString(fingerprintManager.hasUserActivatedFingerprint() ? R.string.Overall_BTN_ON : R.string.Overall_BTN_OFF);
            itemFingerprint.setInfoText(localizedOnOff);

        }

        if (requestCode == REQUESTCODE_NOTIFATION && resultCode == Activity.RESULT_OK) {

            // The notification state is read back from the SettingsDataManagers singleton after
            // the sub-screen returns OK.
            boolean isAccountnotification = SettingsDataManagers.getInstance().isAccountNotification();
            notifationText.setInfoText(getContext().getString(isAccountnotification ? R.string.Overall_BTN_ON : R.string.Overall_BTN_OFF));

        }


    }

    /**
     * Starts loading settings values into mHandler, derives the two trip-data flags from the
     * repository lists and sets up the delete item and the vehicle settings section from them.
     */
    private void initData() {
        mSettingsDataManagers = SettingsDataManagers.getInstance();
        // mHandler is handed over here; its handleMessage fills in notification, clima, max
        // current and battery level for message codes 1 to 4.
        mSettingsDataManagers.getSettingData(mHandler, false);

        mDataRepository = DrivingDataRepository.getInstance();
        List<TripResponseData> lastData = mDataRepository.getLastTripList();
        List<TripResponseData> userSetData = mDataRepository.getUserSetList();

        // A null list and an empty list are treated the same: both clear the flag.
        if (lastData != null && lastData.size() > 0) {
            SettingsDataManagers.getInstance().setLastTrip(true);
        } else {
            SettingsDataManagers.getInstance().setLastTrip(false);
        }
        if (userSetData != null && userSetData.size() > 0) {
            SettingsDataManagers.getInstance().setUserReset(true);
        } else {
            SettingsDataManagers.getInstance().setUserReset(false);
        }

        // The delete item is enabled when either list has entries; e.g. 3 last trips and 0
        // user-reset trips gives setupDeleteTripData(false, false), an enabled item with the
        // normal text.
        if ((lastData != null && lastData.size() > 0) || (userSetData != null && userSetData.size() > 0)) {
            setupDeleteTripData(false, false);

        } else {
            setupDeleteTripData(true, false);
        }

        // The vehicle settings section is shown only when the data manager reports a vehicle
        // category.
        if (mSettingsDataManagers.isVehicleCategory()) {
            vehicleSettingsContainer.setVisibility(View.VISIBLE);
        } else {
            vehicleSettingsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
          // Balances the registration made in InitView so the destroyed fragment receives no more
          // events.
          EventBus.getDefault().unregister(MainSettingsFragment.this);
    }




    /**
     * Dispatches every item click by view id to a sub-screen launch, a dialog or a deletion.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.itemFingerprint) {
            final Intent intent = new Intent(getActivity(), SecurityActivity.class);
            startActivityForResult(intent, REQUESTCODE_FINGERPRINT);
        }else if (id == R.id.notifationText){

            // The sub-screens are opened through SettingItemActivity by fragment class name, with
            // no arguments.
            SettingItemActivity.launch(SettingsNotifationFragment.class.getName(), null, getActivity(), true);

        }else if (id==R.id.itemClima){

            SettingItemActivity.launch(SettingsClimaFragment.class.getName(), null, getActivity(), true);
        }else if (id==R.id.itemEvMaxCurrent){
            SettingItemActivity.launch(SettingsMaxCurrentFragment.class.getName(), null, getActivity(), true);
        }else if (id==R.id.itemMinBatteryLevel){
            SettingItemActivity.launch(SettingsMinBatteryLevelFragment.class.getName(), null, getActivity(), true);
        }else if (id==R.id.itemRequestVHR) {

            // Check VHR limits.
            VztVehicleHealthReportLimits creationLimits = new VztVehicleHealthReportLimits();

            // When no report creations remain, only the limit dialog is shown and no request is
            // offered.
            if (creationLimits.isCreationTaskRemainingZero()) {
                // Limit reached.
                showRequestHealthReportLimitReachedDialog(creationLimits);
            } else {
                // Request new report.
                showRequestHealthReportConfirmationDialog(creationLimits);
            }
        } else if (id == R.id.itemPushNotifications) {
            SettingItemActivity.launch(SettingsPushFragment.class.getName(), null, getActivity(), true);
        } else if (id == R.id.itemDeleteTripData) {

            LogUtils.eInfo(TAG, "mDataRepository.getDrivingData():   ");

            VztDeleteTripDataDialog tripDataDialog = null;

            // 判断是否存在短期数据和用户复位数据
            boolean lastTrip = SettingsDataManagers.getInstance().isLastTrip();
            boolean user_Reset = SettingsDataManagers.getInstance().isUserReset();

            if (tripDataDialog == null) {
                tripDataDialog = new VztDeleteTripDataDialog(getContext());
            }

            tripDataDialog.setDeleteTripDataDialogInterface(new VztDeleteTripDataDialog.OnDeleteTripData() {
                @Override
                public void onDelete(List<TripType> tripTypes) {

                    LogUtils.eInfo(TAG, "onDelete: tripTypes.size : " + tripTypes.size());

                    // Two or more selected types delete both kinds, user reset first and then last
                    // trip; otherwise only the first selected type decides which single kind is
                    // deleted.
                    if (tripTypes != null && tripTypes.size() >= 2){
                        deleteTripData(SettingsDataManagers.TYPE_UserReset, true);
                        deleteTripData(SettingsDataManagers.TYPE_LastTrip, true);
                    }else {
                        TripType tripType = tripTypes.get(0);
                        // SHORT_TERM maps to the last-trip type; any other single selection maps
                        // to the user-reset type.
                        if (tripType.equals(TripType.SHORT_TERM)) {
                            deleteTripData(SettingsDataManagers.TYPE_LastTrip, false);
                        } else {
                            deleteTripData(SettingsDataManagers.TYPE_UserReset, false);
                        }
                    }

                    LogUtils.eInfo(TAG, "onDelete: " + tripTypes.toString());
                }
            });


            tripDataDialog.show();

        } else if (id == R.id.itemDeleteSearchHistory) {
            new VztConfirmDialog.Builder(getContext())
                    .setTitle(R.string.Settings_Popup_Title_Search)
                    .setMessage(R.string.Settings_Popup_Desc_Search)
                    .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                        @Override
                        public void run() {
                            // These are the same two preference keys read by isSearchHistoryEmpty,
                            // so after removing them the refresh shows the empty text and disables
                            // the item.
                            SharedPreferencesHelper.getInstance().remove("pref_search_dealer_history_key");
                            SharedPreferencesHelper.getInstance().remove("searchTermHistory");
                            setupSearchHistory(isSearchHistoryEmpty());
                        }
                    })
                    .addButton(R.string.Overall_BTN_Cancel)
                    .show();

        } else if (id == R.id.itemMobileNumber) {
            // The mobile number screen is opened only when a local user name is stored; otherwise
            // the click does nothing.
            String userName = AppUserManager.getInstance().getLocalUserName();
            if (!TextUtils.isEmpty(userName)) {

                String mobileNumber = SimpleTitleActivity.getAppUserManager().getLoginUserData().getPhone();
                Bundle arguments = new Bundle();
                // The current phone from the login data is passed under "phone", together with
                // isFromMBB set to false.
                arguments.putString("phone", mobileNumber);
                arguments.putBoolean("isFromMBB", false);
                SettingItemActivity.launch(SettingsMobileNumberFragment.class.getName(), arguments, getActivity(), true);
            }
        }
    }


    /**
     * Trip statistics are treated as available only when VztAppInfo reports the SOP2 version.
     */
    private boolean hasTripStatisticFeature() {
        return VztAppInfo.isVersionSop2();
    }


    // 删除行车数据

    private void deleteTripData(String tripType, boolean isAll) {

        LogUtils.eInfo(TAG, "deleteTripData: tripType: " + tripType);

        final SettingsDataManagers dataManagers = SettingsDataManagers.getInstance();
        String accountId = AppUserManager.getInstance().getCurrAccountId();
        NIAccount account = AppUserManager.getInstance().getAccountByAccountId(accountId);
        // tcuId and vin stay empty strings, and accountId keeps the current id, when the account
        // or its account info is missing.
        String tcuId = "";
        String vin = "";

        if (account != null && account.getAccountInfo() != null) {
            tcuId = account.getAccountInfo().getTcuid();
            accountId = account.getAccountInfo().getAccountId();
            vin = account.getAccountInfo().getVin();
        }

        // The certificate and security token come from SharedPreferences and are null if they were
        // never stored.
        String cert = (String) SharedPreferencesHelper.getInstance().getSharedPreference("cert", null);
        String security = (String) SharedPreferencesHelper.getInstance().getSharedPreference("security", null);
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("api_key", HttpCommonInfo.Api_Key);
        innerMap.put("security", security);
        innerMap.put("sourceName", HttpCommonInfo.SOURCENAME);
        innerMap.put("transactionId", HttpCommonInfo.getTranceId());
        innerMap.put("timestamp", HttpCommonInfo.getTranceTimestamp());
        innerMap.put("organization", HttpCommonInfo.ORGANIZATION);
        innerMap.put("region", HttpCommonInfo.REGION);
        innerMap.put("applicationName", HttpCommonInfo.APPLICATIONNAME);
        innerMap.put("accountId", accountId);
        innerMap.put("tcuId", tcuId);
        innerMap.put("vin", vin);
        innerMap.put("TripType ", tripType);

        // The map entries are turned into the request XML by HttpXmlUtils.
        String xml = HttpXmlUtils.getDeleteStatisticsHistoryRequestXml(innerMap);
        // The request xml carries credentials, so only its creation is logged.
        LogUtils.eInfo("DeleteStatisticsHistory===", "====xml built===");

        VWNewAsyncTask.execute(HttpCommonInfo.TripStatisticsServiceV6_0,
                xml,
                cert,
                HttpCommonInfo.ContentType,

                HttpCommonInfo.OPERATION_DeleteStatisticsHistory,
                new BaseResponseHandler() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.eInfo("DeleteStatisticsHistory===", "====response===" + result);
                        if (result != null) {
                            Map<String, String> resultMap = new HashMap<String, String>();
                            // These two entries tell SoapResponseXml which nested response body
                            // elements hold the response code.
                            resultMap.put(SoapResponseXml.bodyOne, "DeleteStatisticsHistoryResponse");
                            resultMap.put(SoapResponseXml.bodyTwo, "TripStatisticsResponse");

                            String resultResponse = SoapResponseXml.getResponseCodeData(result, resultMap);

                            // Local state changes only when the extracted code equals "2000"; any
                            // other code, a null code or a null result leaves the flags and lists
                            // untouched.
                            if (resultResponse != null && "2000".equals(resultResponse)) {
                                if (tripType.equals(SettingsDataManagers.TYPE_LastTrip)) {

                                    dataManagers.setLastTrip(false);
                                    if (mDataRepository != null) {
                                        mDataRepository.getLastTripList().clear();
                                    }
                                } else if (tripType.equals(SettingsDataManagers.TYPE_UserReset)) {

                                    dataManagers.setUserReset(false);
                                    if (mDataRepository != null) {
                                        mDataRepository.getUserSetList().clear();
                                    }
                                }

                                // 数据都为空
                                if (!dataManagers.isUserReset() && !dataManagers.isLastTrip()) {
                                    setupDeleteTripData(true, false);
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });


    }


    /**
     * Delivered on the main thread; a non-empty list sets the flag for its trip type, and an empty
     * or null list leaves the flag as it was, so this handler can only turn flags on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DrivingDataEvent event) {
        String tripType = event.getTripType();
        List<TripResponseData> drivingDataList = event.getDrivingDataList();
        if (DrivingDataRepository.LAST_TRIP.equals(tripType)){
            if (drivingDataList != null && drivingDataList.size() > 0){
                SettingsDataManagers.getInstance().setLastTrip(true);
            }
        } else if (DrivingDataRepository.USER_RESET.equals(tripType)){
            if (drivingDataList != null && drivingDataList.size() > 0){
                SettingsDataManagers.getInstance().setUserReset(true);
            }

        }
        LogUtils.eInfo(TAG, " onEvent tripType:" + tripType + "   drivingDataList: " + drivingDataList);
        // The delete item is recomputed from both flags, so an event for one type can still leave
        // the item enabled because of the other type.
        if (SettingsDataManagers.getInstance().isLastTrip() || SettingsDataManagers.getInstance().isUserReset()) {
            setupDeleteTripData(false, false);
        } else {
            setupDeleteTripData(true, false);
        }

    }

    /**
     * Shows the creation limit, or the no-data text when the limits object reports itself invalid.
     */
    private void showRequestHealthReportLimitReachedDialog(VztVehicleHealthReportLimits limits) {
        String creationLimitToShow;

        if (!limits.isInvalid()) {
            int creationLimit = limits.getCreationTaskLimit();
            creationLimitToShow = String.valueOf(creationLimit);
        } else {
            creationLimitToShow = getString(R.string.VALUE_NO_DATA);
        }

        new VztConfirmDialog.Builder(getActivity())
                .setTitle(R.string.Settings_VHR_Popup_Title_Limit)
                .setMessage(getString(R.string.Settings_VHR_Popup_Desc_Limit,
                        creationLimitToShow))
                .addButton(R.string.Overall_BTN_Okay, true)
                .show();
    }

    /**
     * Shows remaining and total report creations in the message; both fall back to the no-data
     * text when the limits are invalid.
     */
    private void showRequestHealthReportConfirmationDialog(final VztVehicleHealthReportLimits limits) {
        String creationRemainingToShow;
        String creationLimitToShow;

        if (!limits.isInvalid()) {
            int creationRemaining = limits.getCreationTaskRemaining();
            int creationLimit = limits.getCreationTaskLimit();
            creationRemainingToShow = String.valueOf(creationRemaining);
            creationLimitToShow = String.valueOf(creationLimit);
        } else {
            creationRemainingToShow = getString(R.string.VALUE_NO_DATA);
            creationLimitToShow = getString(R.string.VALUE_NO_DATA);
        }

        new VztConfirmDialog.Builder(getContext())
                .setTitle(R.string.Settings_VHR_Popup_Title_Request)
                .setMessage(getString(R.string.Settings_VHR_Popup_Desc_Request, creationRemainingToShow,
                        creationLimitToShow))
                .addButton(R.string.Settings_VHR_BTN_Request, true, new Runnable() {
                    @Override
                    public void run() {
                        isAdded();
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    //    前台区分对应显示
    private void updateSettingsOptionsVisibility() {

        boolean hasAccount = AppUserManager.getInstance().isLogin();
        if (hasAccount) {
            // Visibility is set before initData so the placeholders it writes are in place before
            // loaded values replace them.
            setLoggedInSettingsVisibility();
            initData();
        } else {
            setLoggedOutSettingsVisibility();
        }
    }

    /**
     * A logged-out user sees no vehicle, notification, trip-data, fingerprint, app-preference or
     * alarm sections, but the search history item is still refreshed.
     */
    private void setLoggedOutSettingsVisibility() {
        vehicleSettingsContainer.setVisibility(View.GONE);
        vehicleNotificationsContainer.setVisibility(View.GONE);
        itemDeleteTripData.setVisibility(View.GONE);
        itemFingerprint.setVisibility(View.GONE);
        appPreferences.setVisibility(View.GONE);
        ll_alarms.setVisibility(View.GONE);
        setupSearchHistory(isSearchHistoryEmpty());
    }


    /**
     * Sets fingerprint visibility and text from device support, fills placeholders for values that
     * load later, and shows the stored mobile number.
     */
    private void setLoggedInSettingsVisibility() {

        fingerprintManager = new VZTFingerprintManager(getActivity());
        boolean isFingerprint = fingerprintManager.isFingerprintSupported();
        boolean isFingerprintAvailable = fingerprintManager.isFingerprintFeatureAvailable();
        // Supported and available shows the user's ON/OFF choice; supported but unavailable always
        // shows OFF; unsupported hides the touch ID row and the app preferences section.
        if (isFingerprint) {
            if (isFingerprintAvailable) {
                final String localizedOnOff = getString(fingerprintManager.hasUserActivatedFingerprint() ? R.string.Overall_BTN_ON : R.string.Overall_BTN_OFF);
                itemFingerprint.setInfoText(localizedOnOff);
                itemFingerprint.setVisibility(View.VISIBLE);
                appPreferences.setVisibility(View.VISIBLE);
            } else {
                itemFingerprint.setInfoText(getString(R.string.Overall_BTN_OFF));
                itemFingerprint.setVisibility(View.VISIBLE);
                appPreferences.setVisibility(View.VISIBLE);
            }
        } else {
            ll_touchID.setVisibility(View.GONE);
            appPreferences.setVisibility(View.GONE);
            itemFingerprint.setVisibility(View.GONE);

        }
        // The "--" and OFF placeholders stay until mHandler messages or EventBusUpdataBean events
        // supply real values.
        itemClima.setInfoText("--");
        itemEvMaxCurrent.setInfoText("--");
        itemMinBatteryLevel.setInfoText("--");
        notifationText.setInfoText(getContext().getString(R.string.Overall_BTN_OFF));
        setupSearchHistory(isSearchHistoryEmpty());

        // With the trip statistics feature, the delete item starts disabled with the no-trips text
        // until initData or an event finds trip data.
        if (hasTripStatisticFeature()) {
            setupDeleteTripData(true, false);
        }


        String userName = AppUserManager.getInstance().getLocalUserName();
        if (!TextUtils.isEmpty(userName)) {
            String mobileNumber = SimpleTitleActivity.getAppUserManager().getLoginUserData().getPhone();
            // An empty phone shows the not-set label instead of an empty info text.
            if (mobileNumber.isEmpty()) {
                itemMobileNumber.setInfoText(getResources().getString(R.string.Settings_Phone_Not_Set));
            } else {
                itemMobileNumber.setInfoText(mobileNumber);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; message codes 1 to 4 each fill one item from the message's Bundle.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            if (msg.what == 1) {
                boolean isAccountnotification = data.getBoolean("isAccountNotification");
                notifationText.setInfoText(getContext().getString(isAccountnotification ? R.string.Overall_BTN_ON : R.string.Overall_BTN_OFF));

            } else if (msg.what == 2) {

                String climaValue = data.getString("clima");

                itemClima.setInfoText(climaValue);

            } else if (msg.what == 3) {
                String chargeMaxCurrent = data.getString("chargeMaxCurrent");

                // The value is parsed as an integer; 16 or more shows the max label, e.g. "32"
                // shows the label and "10" shows "10 A".
                if (Integer.parseInt(chargeMaxCurrent) >= 16) {
                    chargeMaxCurrent = getContext().getString(R.string.RDT_Profile_Label_Max);
                    itemEvMaxCurrent.setInfoText(chargeMaxCurrent);
                } else {
                    itemEvMaxCurrent.setInfoText(chargeMaxCurrent + " A");
                }


            } else if (msg.what == 4) {

                String minBatteryChargingPct = data.getString("minBatteryChargingPct");
                // The percentage string is shown as it arrived with " %" appended, e.g. "30"
                // becomes "30 %".
                itemMinBatteryLevel.setInfoText(minBatteryChargingPct + " %");

            }


        }
    };

    /**
     * isTruth true means no trip data: the no-trips text is shown and the item is disabled; the
     * item is enabled only when isTruth and enable are both false, e.g. (false, false) gives the
     * normal text and an enabled item.
     */
    private void setupDeleteTripData(final boolean isTruth, final boolean enable) {
        // 更新删除行车数据UI显示
        if (itemDeleteTripData != null) {
            // The update is posted to mHandler rather than applied at once, so it runs on that
            // handler's looper after the current call returns.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isTruth) {
                        itemDeleteTripData.setText(getString(R.string.Settings_Delete_Text_Trips_No));
                    } else {
                        itemDeleteTripData.setText(getString(R.string.Settings_Delete_Text_Trips));
                    }
                    itemDeleteTripData.setEnabled(!isTruth && !enable);
                }
            });
        }

    }

    /**
     * Returns true only when both stored search history strings are missing or empty; a missing
     * key reads as the empty-string default.
     */
    public boolean isSearchHistoryEmpty() {
        final SharedPreferencesHelper preferenceHelper = SharedPreferencesHelper.getInstance();
        final String searchDealerTermHistory = (String) preferenceHelper.getSharedPreference("pref_search_dealer_history_key", "");
        final String searchTermHistory = (String) preferenceHelper.getSharedPreference("searchTermHistory", "");

        boolean isSearchHistoryEmpty = false;

        if ((searchDealerTermHistory != null && !searchDealerTermHistory.isEmpty()) ||
                (searchTermHistory != null && !searchTermHistory.isEmpty())) {
            isSearchHistoryEmpty = false;
        } else {
            isSearchHistoryEmpty = true;
        }
        return isSearchHistoryEmpty;
    }

    /**
     * Switches the text between the empty and non-empty variants and enables the item only when
     * there is history to delete.
     */
    private void setupSearchHistory(final boolean isSearchHistoryEmpty) {

        if (isSearchHistoryEmpty) {
            itemDeleteSearchHistory.setText(getString(R.string.Settings_Delete_Text_Search_No));
        } else {
            itemDeleteSearchHistory.setText(getString(R.string.Settings_Delete_Text_Search));
        }
        itemDeleteSearchHistory.setEnabled(!isSearchHistoryEmpty);
    }

    /**
     * Unchecks all three toggles and then checks the one matching the saved value; a value
     * matching none leaves all three unchecked.
     */
    private void setupMapPresentationSection(final int mapPresentation) {
        mapStandardToggle.setChecked(false);
        mapHybridToggle.setChecked(false);
        mapSatelliteToggle.setChecked(false);

        if (mapPresentation == getResources().getInteger(R.integer.pref_map_presentation_standard)) {
            mapStandardToggle.setChecked(true);
        } else if (mapPresentation == getResources().getInteger(R.integer.pref_map_presentation_hybrid)) {
            mapHybridToggle.setChecked(true);
        } else if (mapPresentation == getResources().getInteger(R.integer.pref_map_presentation_satellite)) {
            mapSatelliteToggle.setChecked(true);
        }

        // The listeners are attached only after the initial checks above, so restoring the saved
        // choice does not write it back.
        mapStandardToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(final View checkableView, final boolean previousCheckedState) {
                // Change only from unchecked to checked.
                return previousCheckedState == false;
            }

            @Override
            public void stateChanged(final View checkableView, final boolean checked) {
                // Choosing standard unchecks the other two and saves the standard value; e.g. with
                // hybrid checked, tapping standard leaves only standard checked.
                mapHybridToggle.setChecked(false);
                mapSatelliteToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_standard));
            }
        });

        mapHybridToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(final View checkableView, final boolean previousCheckedState) {
                // Change only from unchecked to checked.
                return previousCheckedState == false;
            }

            @Override
            public void stateChanged(final View checkableView, final boolean checked) {
                mapStandardToggle.setChecked(false);
                mapSatelliteToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_hybrid));
            }
        });

        mapSatelliteToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(final View checkableView, final boolean previousCheckedState) {
                // Change only from unchecked to checked.
                return previousCheckedState == false;
            }

            @Override
            public void stateChanged(final View checkableView, final boolean checked) {
                mapStandardToggle.setChecked(false);
                mapHybridToggle.setChecked(false);
                changeMapPresentation(getResources().getInteger(R.integer.pref_map_presentation_satellite));
            }
        });

    }

    /**
     * Saves the chosen presentation integer under the map presentation key and then signals the
     * change to the host activity.
     */
    private void changeMapPresentation(int newState) {
        String key = getString(R.string.pref_map_presentation_key);
        SharedPreferencesHelper.getInstance().put(key, newState);
        broadcastPreferenceChange(key);
    }

    protected void broadcastPreferenceChange(String key) {
        // Only the host activity's result is set to RESULT_OK; nothing is sent to other components
        // here.
        getActivity().setResult(Activity.RESULT_OK);
    }


    /**
     * Delivered on the main thread; types 1 to 4 update battery level, max current, notifications
     * or clima, and any other type reloads all settings through mHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUpdataBean bean) {

        LogUtils.eInfo(TAG, "onEvent  bean.getType " + bean.getType());

        if (bean.getType() == 1){
            itemMinBatteryLevel.setInfoText(bean.getMinBatteryChargingPct() + " %");
        }else if (bean.getType() == 2){
            String chargeMaxCurrent = String.valueOf(bean.getChargeMaxCurrent());
            // The same threshold as message code 3: 16 or more shows the max label, lower values
            // are shown with " A".
            if (bean.getChargeMaxCurrent() >= 16) {
                chargeMaxCurrent = getContext().getString(R.string.RDT_Profile_Label_Max);
                itemEvMaxCurrent.setInfoText(chargeMaxCurrent);
            } else {
                itemEvMaxCurrent.setInfoText(chargeMaxCurrent + " A");
            }
        }else if (bean.getType() == 3){
            boolean isAccountnotification = bean.isOpenNotifation();
            notifationText.setInfoText(getContext().getString(isAccountnotification ? R.string.Overall_BTN_ON : R.string.Overall_BTN_OFF));
        }else if (bean.getType() == 4){
            int tragetTemperature = bean.getTragetTemperature();


            // The target temperature arrives in deci-kelvin and is converted to a value and unit
            // pair in the user's temperature unit.
            Pair<String, String> value = SettingsDataManagers.getInstance().temperatureUnitValuePairFromDeciKelvin(tragetTemperature);

            String temperature = "";
            // An empty unit shows only the value; otherwise value and unit are joined by a space.
            if("".equals(value.second)){
                temperature = value.first;
            }else {
                temperature = value.first + " " + value.second;
            }
            itemClima.setInfoText(temperature);

        }else {
            // Any other event type reloads every setting with the flag true, using
            // mSettingsDataManagers, which initData assigns only for a logged-in user.
            mSettingsDataManagers.getSettingData(mHandler,true);
        }



    }



}
