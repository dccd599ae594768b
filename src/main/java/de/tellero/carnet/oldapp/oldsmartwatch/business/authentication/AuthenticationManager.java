/*
 * Connects smartwatch messaging to the app's login state: it reads and updates the AppUserManager
 * singleton, calls the NIVWTspService authenticate and getUserVehicle endpoints, and pushes JSON
 * status messages onto MessageDeliveryBus channels. The two network calls are asynchronous, and
 * their results reach the caller only through the AuthenticationLoginListener or
 * LoadUserVehiclesListener passed in. A login flow can chain loginHTI, saveUserLoginData with its
 * response, loadUserVehicles, then saveUserVehicles, which marks the user logged in and restores a
 * previously selected car. The deliver methods build objects holding actionId and a type (3 with a
 * data.errorCode, or 4 with no data) and hand them to the bus for the given channel. The current
 * car VIN, account list and login flag live in the shared AppUserManager, so changes made here are
 * visible to all other code using that singleton.
 */
package de.tellero.carnet.oldapp.oldsmartwatch.business.authentication;

import android.text.TextUtils;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.service.NIVWTspService;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequest;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponseData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequest;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIGetUserVehicleResponseData;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.AppSystemInfo;
import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.User;
import de.tellero.carnet.oldapp.base.CustomFalNetBaseListener;
import de.tellero.carnet.oldapp.bo.ev.common.EVCommonUtils;
import de.tellero.carnet.oldapp.bo.ev.common.SelectCarInfo;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;
import de.tellero.carnet.oldapp.oldsmartwatch.core.channel.MessageDeliveryBus;
import de.tellero.carnet.oldapp.oldsmartwatch.core.exception.SWException;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldHTDIDGenerator;
import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationManager {

    /**
     * Preference key from which isSelectCar() reads the logged-in user name; this class only reads
     * it and never stores a value under it.
     */
    public static final String LOGIN_USER_NAME = "loginUserName";
    private static final String TAG = "AuthenticationManager";
    /**
     * Each AuthenticationManager creates its own CommonManager, used only by the two
     * deliverVehicleNotSelectedErrorMessage overloads to send error code 210.
     */
    private CommonManager commonManager = new CommonManager();

    /**
     * Callback for loginHTI: onSuccess receives the raw response, which saveUserLoginData can
     * persist; onFail receives the server's RESPONSE_CODE entry or the fixed "9999" when the
     * request throws.
     */
    public interface AuthenticationLoginListener {
        public void onSuccess(NIAuthenticateResponseData authenticateResponseData);

        public void onFail(String errorCode);
    }

    /**
     * Callback for loadUserVehicles; unlike the login callback, onFail receives null when the
     * request throws, so implementations must accept a null code.
     */
    public interface LoadUserVehiclesListener {
        public void onSuccess(NIGetUserVehicleResponseData getUserVehicleResponseData);

        public void onFail(String errorCode);
    }

    /**
     * @return boolean
     * @Title: isAuthenticated
     * @Description: check if user is authenticated
     */
    public boolean isAuthenticated() {
        // Only reflects the singleton's flag; saveUserVehicles is where this class sets it to
        // true.
        AppUserManager appUserManager = AppUserManager.getInstance();
        return appUserManager.isLogin();
    }

    /**
     * @return NIAccount
     * @Title: getCurrentAccount
     * @Description: Get current selected account
     */
    public NIAccount getCurrentAccount() {
        AppUserManager appUserManager = AppUserManager.getInstance();
        return appUserManager.getCurrAccount();
    }

    /**
     * @return boolean
     * @Title: isDemo
     * @Description: Check if demo mode is activated
     */
    public boolean isDemo() {
        return ModApp.getInstance().getDemo();
    }

    /**
     * @return void
     * @Title: saveUserLoginData
     * @Description: save user login info
     */
    public void saveUserLoginData(String userName, NIAuthenticateResponseData authenticateResponseData) {
        // A null response is ignored silently: no field is changed and nothing is persisted.
        if (authenticateResponseData != null) {
            AppUserManager appUserManager = AppUserManager.getInstance();
            // The user id is the name typed at login, not a value from the response; only email,
            // phone and client user id come from the server.
            appUserManager.getLoginUserData().setUserId(userName);
            appUserManager.getLoginUserData().setEmail(authenticateResponseData.getEmail());
            appUserManager.getLoginUserData().setPhone(authenticateResponseData.getPhone());
            appUserManager.getLoginUserData().setClientUserId(authenticateResponseData.getClientUserId());

            // Persisting runs after all four setters, so the saved login info holds the complete
            // update.
            appUserManager.saveVWLoginInfo(ModApp.getInstance().getApplicationContext());
        }
    }

    /**
     * @return boolean
     * @Title: isPairingSuccess
     * @Description: check car is or not paired in the app side
     */
    public boolean isPairingSuccess(String userName) {
        // Starting at false covers both a missing stored user and any pairing value other than 1,
        // e.g. 2 gives false; the branch for 0 leaves the result unchanged.
        boolean isPaired = false;

        AppUserManager appUserManager = AppUserManager.getInstance();
        User user = appUserManager.getUser(userName);
        if (user != null) {
            int isPairing = user.getIsPairing();
            if (isPairing == 1) {
                isPaired = true;
            } else if (isPairing == 0) {
                isPaired = false;
            }
        }

        return isPaired;
    }

    /**
     * @return void
     * @Title: initData
     * @Description: init system info
     */
    public void initData() {
        AppSystemInfo.getInstance().initSystemInfo(ModApp.getInstance().getApplicationContext());
    }


    /**
     * Returns null when no user is stored under userName, the stored value as is when it is null
     * or empty, and otherwise the OldHTDIDGenerator hash of the password combined with that stored
     * value.
     */
    private String getHtdid(String userName, String passord) {
        String htdidHashValue = null;

        AppUserManager appUserManager = AppUserManager.getInstance();
        User user = appUserManager.getUser(userName);
        if (user != null) {
            String htdid = user.getCarHtdid();
            htdidHashValue = htdid;
            if (!StringUtils.isEmpty(htdid)) {
                htdidHashValue = OldHTDIDGenerator.generateHTDIDHashValue(passord, htdid);
            }
        }

        return htdidHashValue;
    }

    /**
     * @param authenticationLoginListener
     * @return void
     * @Title: loginHTI
     * @Description: login server
     */
    public void loginHTI(String userName, String passord, final AuthenticationLoginListener authenticationLoginListener) {
        NIAuthenticateRequest request = new NIAuthenticateRequest();

        NIAuthenticateRequestData requestData = new NIAuthenticateRequestData();
        requestData.setAccountId(userName);
        // The value comes from the locally stored user record, so a user with no record on this
        // device sends null here.
        requestData.setHtdid(getHtdid(userName, passord));
        requestData.setPin(passord);
        // The request type is always "primary", and the same userName fills both accountId and
        // userId.
        requestData.setType("primary");
        requestData.setUserId(userName);

        request.setData(requestData);

        // The call is asynchronous and this method returns before any callback; the listener is
        // used without a null check in every callback, so callers must pass one.
        NIVWTspService.getInstance().authenticate(request, new CustomFalNetBaseListener<NIAuthenticateResponseData>() {

            @Override
            public void onResponseSuccess(NIFalBaseResponseHeader responseHeader, NIAuthenticateResponseData response, Map<String, Object> extraData) {
                authenticationLoginListener.onSuccess(response);
            }

            @Override
            public void onResponseFail(NIFalBaseResponseHeader responseHeader, Map<String, Object> extraData) {
                // The code is looked up in extraData under "RESPONSE_CODE" and forwarded
                // unchanged; Map.get yields null when that entry is absent.
                String errorCode = (String) extraData.get("RESPONSE_CODE");
                authenticationLoginListener.onFail(errorCode);
            }

            @Override
            public void onResponseException(NIBusinessException exception) {
                // Every exception is reduced to the fixed code "9999", so the listener learns
                // nothing of the exception itself.
                authenticationLoginListener.onFail("9999");
            }

        });
    }

    /**
     * @return void
     * @Title: loadUserVehicles
     * @Description: load all cars information
     */
    public void loadUserVehicles(String userName, final LoadUserVehiclesListener loadUserVehiclesListener) {
        NIGetUserVehicleRequest request = new NIGetUserVehicleRequest();
        NIGetUserVehicleRequestData requestData = new NIGetUserVehicleRequestData();
        requestData.setUserId(userName);
        // The operation type is always "All", and the login name serves as the user id.
        requestData.setOperationType("All");

        request.setData(requestData);

        NIVWTspService.getInstance().getUserVehicle(request, new CustomFalNetBaseListener<NIGetUserVehicleResponseData>() {
            @Override
            public void onResponseSuccess(NIFalBaseResponseHeader responseHeader, NIGetUserVehicleResponseData response, Map<String, Object> extraData) {
                loadUserVehiclesListener.onSuccess(response);
            }

            @Override
            public void onResponseFail(NIFalBaseResponseHeader responseHeader, Map<String, Object> extraData) {
                String errorCode = (String) extraData.get("RESPONSE_CODE");
                loadUserVehiclesListener.onFail(errorCode);
            }

            @Override
            public void onResponseException(NIBusinessException exception) {
                // This path deliberately forwards a null code, unlike loginHTI, which sends "9999"
                // for the same situation.
                String errorCode = null;
                loadUserVehiclesListener.onFail(errorCode);
            }
        });

    }

    /**
     * @param actionId
     * @param channelId
     * @return void
     * @Title: deliverAuthenticationRequiredMessage
     * @Description: deliver authentication status required message to watch, type 3
     */
    public void deliverAuthenticationRequiredMessage(long actionId, String channelId) throws SWException {
        //authentication required
        JSONObject jsonObject = null;
        JSONObject jsonObject_data = null;
        // Delivery sits outside the try block, so a message is sent only when the JSON was fully
        // built; a JSONException is logged and rethrown as SWException carrying its message.
        try {
            jsonObject = new JSONObject();
            jsonObject_data = new JSONObject();

            jsonObject.put("actionId", actionId);
            // Resulting payload: {"actionId": actionId, "data": {"errorCode": 1}, "type": 3}. The
            // three type-3 methods build the same shape and differ only in this code (1, 101 or
            // 103).
            jsonObject_data.put("errorCode", 1);
            jsonObject.put("data", jsonObject_data);
            jsonObject.put("type", 3);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }
        MessageDeliveryBus.getDefault().deliver(channelId, jsonObject);
    }

    /**
     * @param actionId
     * @param channelId
     * @return void
     * @Title: deliverAuthenticationPairingNotAvailableMessage
     * @Description: deliver authentication status pairing not available message to watch, type 3
     */
    public void deliverAuthenticationPairingNotAvailableMessage(long actionId, String channelId) throws SWException {
        JSONObject jsonObject = null;
        JSONObject jsonObject_data = null;
        try {
            jsonObject_data = new JSONObject();

            // Same shape as deliverAuthenticationRequiredMessage, but with errorCode 101.
            jsonObject_data.put("errorCode", 101);

            jsonObject = new JSONObject();
            jsonObject.put("actionId", actionId);
            jsonObject.put("data", jsonObject_data);
            jsonObject.put("type", 3);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }
        MessageDeliveryBus.getDefault().deliver(channelId, jsonObject);
    }


    /**
     * @param actionId
     * @param channelId
     * @return void
     * @Title: deliverAuthenticationPinCredentialsNotAvailableMessage
     * @Description: deliver authentication status pin credentials not available message to watch, type 3
     */
    public void deliverAuthenticationPinCredentialsNotAvailableMessage(long actionId, String channelId) throws SWException {
        JSONObject jsonObject = null;
        JSONObject jsonObject_data = null;
        try {
            jsonObject_data = new JSONObject();

            // Same shape again, with errorCode 103.
            jsonObject_data.put("errorCode", 103);

            jsonObject = new JSONObject();
            jsonObject.put("actionId", actionId);
            jsonObject.put("data", jsonObject_data);
            jsonObject.put("type", 3);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }
        MessageDeliveryBus.getDefault().deliver(channelId, jsonObject);
    }

    /**
     * @param actionId
     * @param channelId
     * @return void
     * @Title: deliverLoginSuccessMessage
     * @Description: deliver login success message to watch, type 4
     */
    public void deliverLoginSuccessMessage(long actionId, String channelId) throws SWException {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();

            // The type-4 message carries only actionId and type, with no data object, e.g.
            // {"actionId": 7, "type": 4}.
            jsonObject.put("actionId", actionId);
            jsonObject.put("type", 4);
        } catch (JSONException e) {
            OldLogUtils.eInfo(TAG, e);
            throw new SWException(e.getMessage());
        }
        MessageDeliveryBus.getDefault().deliver(channelId, jsonObject);

    }

    /**
     * @return void
     * @Title: deliverVehicleNotSelectedErrorMessage
     * @Description: deliver vehicle not selected error message
     */
    public void deliverVehicleNotSelectedErrorMessage() {
        // Passes no actionId or channel, leaving both to CommonManager's one-argument overload.
        commonManager.deliverActionErrorMessage(210);
    }


    /**
     * @param actionId
     * @param channelId
     * @return void
     * @Title: deliverVehicleNotSelectedErrorMessage
     * @Description: deliver vehicle not selected error message to watch
     */
    public void deliverVehicleNotSelectedErrorMessage(long actionId, String channelId) {
        commonManager.deliverActionErrorMessage(actionId, channelId, 210);
    }

    /**
     * @return boolean
     * @Title: isHasCar
     * @Description: check whether the user has any car
     */
    public boolean isHasCar() {
        boolean isSuccess = false;

        // A null list and an empty list both give false; any account at all gives true.
        if ((AppUserManager.getInstance().getAccountList() != null) && (!AppUserManager.getInstance().getAccountList().isEmpty())) {
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * @param userName
     * @return boolean
     * @Title: isSelectCar
     * @Description: Check user account has selected car set
     */
    public boolean isSelectCar(String userName) {
        boolean isSuccess = false;

        AppUserManager appUserManager = AppUserManager.getInstance();
        User user = appUserManager.getUser(userName);
        if (user != null) {
            // A selection counts only if the stored VIN is non-empty and getAccount still finds it
            // in the current account list; a VIN whose car has left that list gives false.
            String isSelectedVin = user
                    .getCarVin();
            if (!TextUtils.isEmpty(isSelectedVin)) {
                NIAccount isSelectCar = appUserManager
                        .getAccount(isSelectedVin);
                if (isSelectCar != null) {
                    isSuccess = true;
                }
            }
        }

        return isSuccess;
    }

    /**
     * @return boolean
     * @Title: isSelectCar
     * @Description: Check user has selected car set
     */
    public boolean isSelectCar() {
        boolean isSuccess = false;

        // Demo mode reports a selected car without consulting preferences or stored users.
        if (isDemo()) {
            return true;
        }

        // A new SharedPreferenceManager is built on each call; a missing or empty LOGIN_USER_NAME
        // leaves the result false.
        SharedPreferenceManager sharedPrefs = new SharedPreferenceManager(
                ModApp.getInstance().getApplicationContext());
        String loginedUserName = sharedPrefs.getString(LOGIN_USER_NAME, null);

        if (!TextUtils.isEmpty(loginedUserName)) {
            isSuccess = isSelectCar(loginedUserName);
        }

        return isSuccess;
    }


    /**
     * @param account
     * @param userName
     * @return void
     * @Title: onCarSelected
     * @Description: store car selection info to user object
     */
    public void onCarSelected(NIAccount account, String userName) {
        AppUserManager user = AppUserManager.getInstance();
        // Keep setCurrCarVin ahead of getCurrCarName: the name is the only value here taken from
        // current-car state instead of from the account or the vin.
        String vin = user.getVin(account);
        user.setCurrCarVin(vin);
        String carName = user.getCurrCarName();
        String model = user.getCarModel(account);
        String deviceType = user.getDeviceType(account);
        String tcuId = user.getCarTcuId(account);
        String accountId = user.getCarAccountId(account);
        int carResId = user.getCarResId(vin);

        // With no stored user, the singleton's current VIN has still changed above, but no user
        // record is updated.
        User stroredUser = user.getUser(userName);
        if (stroredUser != null) {
            stroredUser.setCarImageResId(carResId);
            stroredUser.setCarIndex(user.getCarIndex(vin));
            stroredUser.setCarName(carName);
            stroredUser.setCarModel(model);
            stroredUser.setCarDeviceType(deviceType);
            stroredUser.setCarVin(vin);
            stroredUser.setCarAccountId(accountId);
            stroredUser.setCarTcuId(tcuId);
            // updateUser runs once, after every car field is set, so the record is written in one
            // step.
            user.updateUser(stroredUser);
        }
    }


    /**
     * @param userName
     * @param getUserVehicleResponseData
     * @return boolean
     * @Title: saveUserVehicles
     * @Description: Save user vehicles info
     */
    public boolean saveUserVehicles(String userName, NIGetUserVehicleResponseData getUserVehicleResponseData) {
        boolean isSuccess = false;

        // Needs a non-null response and a non-empty userName; otherwise it returns false and
        // changes no state.
        if ((getUserVehicleResponseData != null) && (!OldCommonUtils.isEmpty(userName))) {
            // The new account list is set before isSelectCar runs below, because that check
            // resolves the stored VIN against this list.
            AppUserManager.getInstance().setAccountList(
                    getUserVehicleResponseData.getAccountList());
            AppUserManager.getInstance().setLogin(true);
            // Login flag, identity 2 and persisted login info are written before initData,
            // whichever branch follows.
            AppUserManager.getInstance().setLoginIdentity(2);
            AppUserManager.getInstance().saveIsLoginInfo(
                    ModApp.getInstance().getApplicationContext());
            initData();
            // isSelectCar has already confirmed the stored user exists, so getUser and getCarVin
            // below cannot meet a null user.
            if (isSelectCar(userName)) {//has selected car
                AppUserManager appUserManager = AppUserManager.getInstance();
                User user = appUserManager.getUser(userName);
                String isSelectedVin = user
                        .getCarVin();
                appUserManager.setCurrCarVin(isSelectedVin);


                // A fresh, empty SelectCarInfo is registered under the account id read after
                // setCurrCarVin, so it is keyed by the restored car's account.
                SelectCarInfo selectCarInfo = null;
                String accountId = AppUserManager.getInstance().getCurrAccountId();
                selectCarInfo = new SelectCarInfo();
                EVCommonUtils.setSelectCarMap(accountId, selectCarInfo);
            }
            // True for any valid input, whether or not a selected car was restored.
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * @param errorCode
     * @return String
     * @Title: getLoginNotiInfo
     * @Description: Get login notification tip information
     */
    public String getLoginNotiInfo(String errorCode) {
        // Maps a login error code, such as one from the login callbacks, to tip text by delegating
        // to AppUserManager.
        return AppUserManager.getInstance().getLoginInfo(errorCode);
    }
}
