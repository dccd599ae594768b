/*
 * Holds the signed-in user's state and the vehicles tied to that login in one lazily created
 * singleton. init loads a bundled asset of account entries into a map keyed by user id.
 * onRestoreUserData rebuilds the vehicle account list from a stored XML file and reads the token,
 * contact data and login flags back from a preference file, which the save methods write. Most
 * vehicle queries find the current car by matching currCarVin case-insensitively against
 * accountList, then read its alias, model, device type or category, with defaults when nothing
 * matches. User rows are read and written through a SQLite manager, and the instance also keeps
 * feature flags and cached climatisation, timer and charging responses.
 */
package de.tellero.carnet.oldapp.account.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.R;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIGetRemoteDepartureTimeResponseData;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIVehicleDetails;
import com.qualatra.vw.net.business.sso.NISsoService;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.utils.OldAppInfo;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;
import de.tellero.carnet.oldapp.utils.OldFileUtils;
import de.tellero.carnet.oldapp.utils.OldLogUtils;
import de.tellero.carnet.oldapp.utils.OldVehicleMapping;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * All state lives in instance fields of the single object from getInstance, so every screen that
 * calls getInstance sees and changes the same login, vehicle list and cached data.
 */
public final class AppUserManager {

    private final static String TAG = AppUserManager.class.getSimpleName();

    public static final String DEFAULT_HTDID = "vwhtdid";
    /**
     * These keys name entries in the preference file LOGIN_FILENAME; a save method and its restore
     * method must use the same key for a value to come back, and LOGIN_LOCAL_NAME is written by
     * two different save methods.
     */
    public static final String VWTOKEN_LOCAL_NAME = "vwTokenLocalName";
    public static final String PHONE_LOCAL_NAME = "phoneLocalName";
    public static final String EMAIL_LOCAL_NAME = "emailLocalName";
    public static final String CLIENT_USERID_LOCAL_NAME = "clientUserIdLocalName";
    public static final String LOGIN_LOCAL_NAME = "isLoginLocalName";
    public static final String LOGIN_LOCAL_IDENTITY = "isLoginLocalIdentity";
    public static final String LOGIN_USER_NAME = "loginUserName";

    /**
     * parseUserAccount searches for these markers. Each one ends with the opening quote, so adding
     * its length to the index where it was found lands on the first character of the value.
     */
    public static final String FORKEY_SIGN = "forkey:@\"";
    public static final String ALLOCOCU_SIGN = "allocOcu:@\"";
    public static final String TCUID_SIGN = "tcuid:@\"";
    /**
     * Asset file that init reads in full and hands to parseUserAccount.
     */
    public static final String USER_ACCOUNT_FILENAME = "useraccount.txt";
    /**
     * Name of the preference file shared by all save and restore methods and by getLocalUserName.
     */
    public static final String LOGIN_FILENAME = "loginUserFile";
    /**
     * getVehicleCategory returns this category when an account or its vehicle details are missing,
     * and isHideEvIcon always returns false for it.
     */
    public static final String VEHICLE_CATEGORY_NO_2 = "2";

    /**
     * Result codes that getLoginInfo turns into display text. Several codes share one message, for
     * example 1010, 1001, 1025, 1015 and 1016 all show the user-name error.
     */
    public static final String LOGIN_CODE_SUCCESSFUL = "2000";
    public static final String LOGIN_CODE_CANNOT_FIND_ACCOUNT = "1010";
    public static final String LOGIN_CODE_INVAILD_REQ_PARAMETERS = "1001";
    public static final String LOGIN_CODE_INVAILD_PIN = "1025";
    public static final String LOGIN_CODE_FAILED_EXCEPTION = "1006";
    public static final String LOGIN_CODE_CONNECTION_FAILED = "1007";
    public static final String LOGIN_CODE_INTERNAL_ERROR = "1002";
    public static final String LOGIN_CODE_ISNOT_PAIRED = "108";
    public static final String LOGIN_CODE_HTDID_INCORECT = "101";
    public static final String LOGIN_CODE_USERNAME_PWD_INCORECT = "1015";
    public static final String LOGIN_CODE_USERNAME_PWD_INCORECT2 = "1016";
    public static final String LOGIN_CODE_ACCOUNT_LOCKED = "1017";
    public static final String LOGIN_CODE_SOFTWARE_UPDATE = "3000";
    public static final String LOGIN_CODE_EXPIRED_SESSION = "1041";

    /**
     * getDeviceType upper-cases the stored value before comparing it with these, so a stored
     * "mibocu_mqb" matches DEVICE_TYPE_MIBOCU_MQB.
     */
    public static final String DEVICE_TYPE_MIBOCU_PQ = "MIBOCU_PQ";
    public static final String DEVICE_TYPE_MIBOCU_MQB = "MIBOCU_MQB";
    public static final String DEVICE_TYPE_OCU = "OCU";
    public static final String DEVICE_TYPE_RNSOCU = "RNSOCU";
    public static final String DEVICE_TYPE_RNS = "RNS";

    /**
     * Both getVWId overloads return this fixed id whenever demo mode is on, whatever the login
     * data holds.
     */
    private static final String DEMO_VWID = "demoVWId";
    public static final String DEMO_MODE_ACCOUNTID = "demoAccountId";
    public static final String DEMO_MODE_TCUID = "demoTcuid";
    public static final String DEMO_MODE_VIN = "demoVin";
    public static final String DEMO_MODE_ALIAS = "demoAlias";
    public static final String DEMO_MODE_USERNAME = "demoUser";
    public static final String DEMO_MODE_OWNERTYPE = "demoOwnerType";
    public static final String DEMO_MODE_CARNAME = "myVW";
    public static final String DEMO_MODE_CARMODEL = "passat";

    /**
     * Element names in the stored vehicle XML. parseXml compares them without regard to case.
     */
    private static final String ACCOUNT_INFO = "AccountInfo";
    private static final String VEHICLE_DETAILS = "VehicleDetails";

    /**
     * Set only by init. getLoginInfo returns an empty string and getCurrUserNickName keeps its
     * literal fallback while this is null, and getLocalUserName reads preferences through it.
     */
    private Context context;
    /**
     * Vehicle accounts of the logged-in user. setAccountList stores the given list itself and
     * clear empties it in place, so the caller's list is emptied too.
     */
    private List<NIAccount> accountList;
    /**
     * Starts non-null. clear and onRestoreVWLoginInfo replace it with a fresh object instead of
     * clearing fields.
     */
    private NIAuthenticateRequestData loginUserData = new NIAuthenticateRequestData();
    private boolean isLogin;
    /**
     * The value 1 marks a phone login (see isPhoneLogin). Once it is 1, setLoginIdentity ignores
     * every further value.
     */
    private int loginIdentity;
    private String vwToken;
    private Intent taskIntent;

    /**
     * Entries from the asset file keyed by the user id after forkey. It stays null when init was
     * never called, the file text is empty or reading it threw.
     */
    private Map<String, UserAccount> dataMap;
    /**
     * Starts as an empty string, and getAccount skips accounts with an empty VIN, so every getCurr
     * lookup finds no account until setCurrCarVin is called.
     */
    private String currCarVin = "";
    /**
     * Only setCurrCarName and getCurrentCarName use this field. getCurrCarName ignores it and
     * derives the name from currCarVin instead.
     */
    private String currCarName;

    private static AppUserManager appUserManager = null;

    /**
     * Creates the instance on first use without synchronization. After close has cleared the
     * reference, the next call builds a new empty instance whose init has to run again.
     */
    public static AppUserManager getInstance() {
        if (appUserManager == null) {
            appUserManager = new AppUserManager();
        }
        return appUserManager;
    }

    private AppUserManager() {
    }

    /**
     * Reads the whole asset as text and parses it into dataMap. An IOException is dropped, which
     * leaves dataMap as it was, null on first use.
     */
    public void init(Context mContext) {
        context = mContext;
        if (context != null) {
            try {
                InputStream is = context.getAssets().open(USER_ACCOUNT_FILENAME);
                String accountStr = OldCommonUtils.readBtyeStream(is);
                dataMap = parseUserAccount(accountStr);
            } catch (IOException e) {
            }
        }

    }

    /**
     * With the FCB URL setting, the client user id from loginUserData is returned and the argument
     * is ignored; otherwise the argument itself is returned. Demo mode overrides both with
     * DEMO_VWID.
     */
    public String getVWId(String loginAccount) {
        String vwId = "";
        if (OldAppInfo.isFCBUrl()) {
            if (loginUserData != null) {
                vwId = loginUserData.getClientUserId();
            }
        } else {
            vwId = loginAccount;
        }
        if (ModApp.getInstance().getDemo()) {
            vwId = DEMO_VWID;
        }
        return vwId;
    }

    /**
     * Same rules as the overload above, except that outside the FCB case the app user name takes
     * the place of the argument.
     */
    public String getVWId() {
        String vwId = "";
        if (OldAppInfo.isFCBUrl()) {
            if (loginUserData != null) {
                vwId = loginUserData.getClientUserId();
            }
        } else {
            vwId = ModApp.getAppUserName();
        }
        if (ModApp.getInstance().getDemo()) {
            vwId = DEMO_VWID;
        }
        return vwId;
    }

    /**
     * Looks up the user row for the current app user name and returns its stored id. The result
     * stays empty only when getUser returns null, which happens when the name is empty.
     */
    public String getHtdid() {
        String htdid = "";
        User user = getUser(ModApp.getAppUserName());
        if (user != null) {
            htdid = user.getCarHtdid();
        }
        return htdid;
    }

    /**
     * Maps a result code to localized text with exact string matches. An unknown code, including
     * null, falls through to the try-later message, and without a context the result is an empty
     * string.
     */
    public String getLoginInfo(String info) {
        String txtInfo = "";
        if (context != null) {
            if (LOGIN_CODE_SUCCESSFUL.equals(info)) {
                txtInfo = context.getString(R.string.login_resinfo_2000);
            } else if (LOGIN_CODE_CANNOT_FIND_ACCOUNT.equals(info)) {
                txtInfo = context.getString(R.string.Error_Login_Username);
            } else if (LOGIN_CODE_INVAILD_REQ_PARAMETERS.equals(info)) {
                txtInfo = context.getString(R.string.Error_Login_Username);
            } else if (LOGIN_CODE_INVAILD_PIN.equals(info)) {
                txtInfo = context.getString(R.string.Error_Login_Username);
            } else if (LOGIN_CODE_FAILED_EXCEPTION.equals(info)) {
                txtInfo = context.getString(R.string.login_resinfo_1006);
            } else if (LOGIN_CODE_CONNECTION_FAILED.equals(info)) {
                txtInfo = context.getString(R.string.error_login_lockedhours);
            } else if (LOGIN_CODE_INTERNAL_ERROR.equals(info)) {
                txtInfo = context.getString(R.string.login_resinfo_1002);
            } else if (LOGIN_CODE_ISNOT_PAIRED.equals(info)) {
                txtInfo = context.getString(R.string.login_resinfo_108);
            } else if (LOGIN_CODE_USERNAME_PWD_INCORECT.equals(info)) {
                txtInfo = context.getString(R.string.Error_Login_Username);
            } else if (LOGIN_CODE_USERNAME_PWD_INCORECT2.equals(info)) {
                txtInfo = context.getString(R.string.Error_Login_Username);
            } else if (LOGIN_CODE_ACCOUNT_LOCKED.equals(info)) {
                // The account-locked text is built by inserting the login button's label into the
                // format string error_basic_tasksubscription.
                txtInfo = OldCommonUtils.getTextString(context, R.string.error_basic_tasksubscription,
                        OldCommonUtils.getTextString(context, R.string.Login_BTN_Login));
            } else if (LOGIN_CODE_HTDID_INCORECT.equals(info)) {
                txtInfo = context.getString(R.string.login_resinfo_101);
            } else if (LOGIN_CODE_SOFTWARE_UPDATE.equals(info)) {
                txtInfo = context.getString(R.string.error_login_softwareupdate);
            } else if (LOGIN_CODE_EXPIRED_SESSION.equals(info)) {
                txtInfo = context.getString(R.string.error_session_tokenexpired);
            } else {
                txtInfo = context.getString(R.string.error_login_trylater);
            }
        }
        return txtInfo;
    }

    // Entries are separated by ';' and carry allocOcu (VIN), tcuid and forkey (user id) values.
    private Map<String, UserAccount> parseUserAccount(String accounts) {
        // Returns null for empty input. Otherwise the result is a map, which may be empty when no
        // entry qualifies.
        Map<String, UserAccount> dataMap = null;
        if (!OldCommonUtils.isEmpty(accounts)) {
            dataMap = new HashMap<String, UserAccount>();
            String[] arrays = accounts.split(";");
            if (arrays != null && arrays.length > 0) {
                int len = arrays.length;
                for (int i = 0; i < len; ++i) {
                    if (!OldCommonUtils.isEmpty(arrays[i])) {
                        String userItem = arrays[i].trim();
                        int alloOcu = userItem.indexOf(ALLOCOCU_SIGN);
                        int tcuid = userItem.indexOf(TCUID_SIGN);
                        int forKey = userItem.indexOf(FORKEY_SIGN);
                        // An entry counts only when it holds a '[' and a ']' somewhere and all
                        // three markers. Entries missing any of them are skipped without notice.
                        if (checkUserItem(userItem)
                                && (alloOcu != -1 && tcuid != -1 && forKey != -1)) {
                            alloOcu += ALLOCOCU_SIGN.length();
                            // Each value is expected to end two characters before the next marker,
                            // that is a closing quote plus one separator. For the entry
                            // [allocOcu:@"V1" tcuid:@"T1" forkey:@"u1"] this gives VIN V1, tcuid
                            // T1, and the user id u1 taken up to the last quote. The markers have
                            // to come in the order allocOcu, tcuid, forkey.
                            String vinId = userItem.substring(alloOcu, tcuid - 2);
                            tcuid += TCUID_SIGN.length();
                            String tcuIdString = userItem.substring(tcuid, forKey - 2);
                            forKey += FORKEY_SIGN.length();
                            String userId = userItem.substring(forKey,
                                    userItem.lastIndexOf("\""));

                            UserAccount account = new UserAccount();
                            vinId = OldCommonUtils.trim(vinId);
                            tcuIdString = OldCommonUtils.trim(tcuIdString);
                            account.setVin(vinId);
                            account.setTcuId(tcuIdString);
                            account.setUserAccount(userId);
                            // The key is the user id as cut out, not trimmed like the other two
                            // values. A later entry with the same id replaces an earlier one.
                            dataMap.put(userId, account);
                        }
                    }
                }
            }
        }
        return dataMap;
    }

    public Map<String, UserAccount> getDataMap() {
        return dataMap;
    }

    /**
     * Exact, case-sensitive key lookup in dataMap. It is false for an empty name and before init
     * has filled the map.
     */
    public boolean isExistUserAccout(String userName) {
        boolean isExist = false;
        if (!OldCommonUtils.isEmpty(userName)) {
            if (dataMap != null) {
                isExist = dataMap.containsKey(userName);
            }
        }
        return isExist;
    }

    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Prefers the account alias and falls back to the model when the alias is empty. If no account
     * has this VIN, both lookups fail and the result is an empty string.
     */
    public String getCarName(String vin) {
        String carName = "";
        NIAccount listAccount = getAccount(vin);
        if (listAccount != null && listAccount.getAccountInfo() != null) {
            carName = listAccount.getAccountInfo().getAlias();
        }
        if (OldCommonUtils.isEmpty(carName)) {
            carName = getCarModel(vin);
        }
        return carName;
    }

    /**
     * Resolves the name through currCarVin each time, so it reflects setCurrCarVin and never the
     * currCarName field.
     */
    public String getCurrCarName() {
        return getCarName(currCarVin);
    }

    public void setCurrCarName(String currCarName) {
        this.currCarName = currCarName;
    }

    public String getCurrentCarName() {
        return currCarName;
    }

    public String getCurrCarModel() {
        return getCarModel(currCarVin);
    }

    /**
     * Returns an empty string when the VIN matches no account or the account has no vehicle
     * details.
     */
    public String getCarModel(String vin) {
        String carName = "";
        NIAccount listAccount = getAccount(vin);
        if (listAccount != null && listAccount.getVehicleDetails() != null) {
            carName = listAccount.getVehicleDetails().getModel();
        }
        return carName;
    }

    public String getCarModel(NIAccount listAccount) {
        String carName = "";
        if (listAccount != null && listAccount.getVehicleDetails() != null) {
            carName = listAccount.getVehicleDetails().getModel();
        }
        return carName;
    }

    public NIAccount getCurrAccount() {
        return getAccount(currCarVin);
    }

    /**
     * Linear scan that returns the first account whose id equals the argument without regard to
     * case. Null accounts, accounts without info and empty ids are skipped, and null comes back
     * when nothing matches.
     */
    public NIAccount getAccountByAccountId(String accountId) {
        NIAccount niAccount = null;
        if (accountList != null && !accountList.isEmpty()) {
            int len = accountList.size();
            for (int i = 0; i < len; ++i) {
                NIAccount account = accountList.get(i);
                if (account != null && account.getAccountInfo() != null) {
                    String tempAccountId = account.getAccountInfo().getAccountId();
                    if (!TextUtils.isEmpty(tempAccountId)
                            && tempAccountId.equalsIgnoreCase(accountId)) {
                        niAccount = account;
                        break;
                    }
                }
            }
        }
        return niAccount;
    }

    /**
     * Returns the first account whose VIN matches, ignoring case. A null or empty argument matches
     * nothing, because empty stored VINs are skipped and equalsIgnoreCase(null) is false.
     */
    public NIAccount getAccount(String vin) {
        NIAccount niAccount = null;
        if (accountList != null && !accountList.isEmpty()) {
            int len = accountList.size();
            for (int i = 0; i < len; ++i) {
                NIAccount account = accountList.get(i);
                if (account != null && account.getAccountInfo() != null) {
                    String tempVIN = account.getAccountInfo().getVin();
                    if (!TextUtils.isEmpty(tempVIN) && tempVIN.equalsIgnoreCase(vin)) {
                        niAccount = account;
                        break;
                    }
                }
            }
        }
        return niAccount;
    }

    /**
     * Bounds-checked access by list position. Any index outside 0 to size-1 gives null instead of
     * throwing.
     */
    public NIAccount getAccount(int position) {
        NIAccount account = null;
        if (accountList != null && !accountList.isEmpty() && (position >= 0)
                && (position < accountList.size())) {
            account = accountList.get(position);
        }
        return account;
    }

    /**
     * Logs the session out in memory only: token "", logged-out flag, identity 0 and a new login
     * data object. Because setLoginIdentity ignores changes once the identity is 1, a phone login
     * keeps identity 1 after clear. currCarVin, dataMap, the feature flags and the cached
     * responses are left as they are.
     */
    public void clear() {
        setVwToken("");
        setLogin(false);
        setLoginIdentity(0);
        loginUserData = new NIAuthenticateRequestData();
        if (accountList != null) {
            accountList.clear();
        }
    }

    /**
     * For a VIN with no account, the lookup gets model "" and the default device type RNS.
     */
    public int getCarResId(String vin) {
        String carName = getCarModel(vin);
        // Goes through getInstance rather than this. The two are the same object unless close has
        // dropped the singleton, in which case the call reads the newly created instance.
        String deviceType = getInstance().getDeviceType(vin);
        return OldVehicleMapping.getSplashVehicleImageResId(carName,deviceType);
    }

    /**
     * getCurrAccount is called up to three times here, and each call repeats the linear VIN scan.
     * The same holds for the two getters below.
     */
    public String getCurrAccountId() {
        String currAccountId = "";
        if (getCurrAccount() != null && getCurrAccount().getAccountInfo() != null) {
            currAccountId = getCurrAccount().getAccountInfo().getAccountId();
        }
        return currAccountId;
    }

    public String getCurrTcuId() {
        String currTcuId = "";
        if (getCurrAccount() != null && getCurrAccount().getAccountInfo() != null) {
            currTcuId = getCurrAccount().getAccountInfo().getTcuid();
        }
        return currTcuId;
    }

    public String getCurrVin() {
        String currVin = "";
        if (getCurrAccount() != null && getCurrAccount().getAccountInfo() != null) {
            currVin = getCurrAccount().getAccountInfo().getVin();
        }
        return currVin;
    }

    /**
     * Returns a name only in demo mode: the resource string when a context exists, otherwise the
     * literal. Outside demo mode the result is an empty string.
     */
    public String getCurrUserNickName() {
        String nickName = "";
        if (ModApp.getInstance().getDemo()) {
            nickName = "James";
            if (context != null) {
                nickName = context.getResources().getString(R.string.friend_demo_user_5);
            }
        }
        return nickName;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Restores the vehicle list first, then contact data, then the token, then the login flags.
     * The list becomes null when there is no context or no stored file.
     */
    public void onRestoreUserData(Context context) {
        // 还原登录的用户名
        List<NIAccount> userAccounttList = parseVehicleData(context);
        setAccountList(userAccounttList);
        onRestoreVWLoginInfo(context);
        onRestoreNILoginInfo(context);
        onRestoreIsLoginInfo(context);
    }

    /**
     * An empty User serves as the schema template for the table. Any exception is logged and gives
     * false.
     */
    public boolean createTable() {
        boolean flag = false;
        try {
            User user = new User();
            flag = SQLiteDatabaseManager.getInstance().createTable(user);
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e);
        }
        return flag;
    }

    /**
     * Returns true whenever the drop call does not throw. A null user gives false without touching
     * the database.
     */
    public boolean dropTable(User user) {
        boolean flag = false;
        if (user != null) {
            try {
                SQLiteDatabaseManager.getInstance().dropTable(user.getTableName());
                flag = true;
            } catch (Exception e) {
                flag = false;
                OldLogUtils.eInfo(TAG, e.getMessage(), e);
            }
        }
        return flag;
    }

    /**
     * Passes on the manager's insert result, and gives false when it throws.
     */
    public boolean addUser(User user) {
        boolean flag = false;
        try {
            flag = SQLiteDatabaseManager.getInstance().insertData(user);
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e.getMessage(), e);
        }
        return flag;
    }

    /**
     * Passes on the manager's update result, and gives false when it throws.
     */
    public boolean updateUser(User user) {
        boolean flag = false;
        try {
            flag = SQLiteDatabaseManager.getInstance().updateData(user);
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e.getMessage(), e);
        }

        return flag;
    }

    /**
     * Matches the name without regard to case by lowercasing both sides, with single quotes
     * doubled for the SQL literal. For a non-empty name the User is created before the read, so
     * the returned object is non-null even when readData throws or finds no row. Only an empty
     * name returns null.
     */
    public User getUser(String userName) {
        User user = null;
        try {
            if (!StringUtils.isEmpty(userName)) {
                user = new User();
                String sql = "select * from USER_INFO where Lower(USER_NAME) = '"
                        + userName.toLowerCase().replace("'", "''") + "' ";
                SQLiteDatabaseManager.getInstance().readData(user, sql);
            }
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e.getMessage(), e);
        }
        return user;
    }

    /**
     * Unlike getUser, this matches the name exactly and case-sensitively. String.valueOf turns a
     * null name into the text "null", and exceptions from the manager are not caught here.
     */
    public int getUserCount(String userName) {
        String sql = "select * from USER_INFO where USER_NAME = '"
                + String.valueOf(userName).replace("'", "''") + "' ";
        return SQLiteDatabaseManager.getInstance().getTableCount(sql);
    }

    /**
     * Fills in the stored car only when the user row has no VIN yet and its carIndex lies within
     * the list. For example, carIndex 1 with two accounts copies VIN, account id and tcuid from
     * the second account and writes the row back. The accounts list must be non-null.
     */
    public void saveCarVinToUser(String userName, List<NIAccount> accounts) {
        User user = getUser(userName);
        if ((user != null) && checkCarIndex(user.getCarIndex(), accounts.size())) {
            if (StringUtils.isEmpty(user.getCarVin())) {
                NIAccount account = accounts.get(user.getCarIndex());
                user.setCarVin(account.getAccountInfo().getVin());
                user.setCarAccountId(account.getAccountInfo().getAccountId());
                user.setCarTcuId(account.getAccountInfo().getTcuid());
                updateUser(user);
            }
        }
    }

    /**
     * Accepts carIndex from 0 to size-1. That also excludes the -1 that getCarIndex returns for an
     * unknown VIN.
     */
    private boolean checkCarIndex(int carIndex, int size) {
        return (carIndex > -1) && (carIndex < size);
    }

    /**
     * Runs the given statement unchanged through the manager, and gives false when it throws.
     */
    public boolean excuteSql(String sql) {
        boolean flag = false;
        try {
            flag = SQLiteDatabaseManager.getInstance().excuteSql(sql);
        } catch (Exception e) {
            OldLogUtils.eInfo(TAG, e);
        }

        return flag;
    }

    public void stopLoginThread() {
    }

    /**
     * Only drops the static reference. This object keeps its state for anyone still holding it,
     * and the next getInstance starts empty.
     */
    public void close() {
        appUserManager = null;
    }

    public String getDeviceType() {
        return getDeviceType(currCarVin);
    }

    /**
     * Resolves the VIN to an account and then uses the account overload, so an unknown VIN gets
     * the RNS default.
     */
    public String getDeviceType(String vin) {
        NIAccount account = getAccount(vin);
        return getDeviceType(account);
    }

    public String getVehicleCategory(String vin) {
        NIAccount account = getAccount(vin);
        return getVehicleCategory(account);
    }

    /**
     * The default "2" applies only when the account or its details are missing. Details whose
     * category is null return that null.
     */
    public String getVehicleCategory(NIAccount account) {
        String vehicleCategory = VEHICLE_CATEGORY_NO_2;
        if (account != null && account.getVehicleDetails() != null) {
            vehicleCategory = account.getVehicleDetails().getVehicleCategory();
        }

        return vehicleCategory;
    }

    /**
     * Defaults to RNS only when there is no account or no vehicle details. Details with an empty
     * or null device type return that raw value, and a non-empty value is upper-cased, for example
     * "ocu" becomes "OCU".
     */
    public String getDeviceType(NIAccount account) {
        String deviceType = DEVICE_TYPE_RNS;
        if (account != null && account.getVehicleDetails() != null) {
            deviceType = account.getVehicleDetails().getDeviceType();
            if (!OldCommonUtils.isEmpty(deviceType)) {
                deviceType = deviceType.toUpperCase();
            }
        }
        return deviceType;
    }

    /**
     * Also true when the current VIN matches no account, because getDeviceType then falls back to
     * RNS.
     */
    public boolean isRns() {
        return DEVICE_TYPE_RNS.equals(getDeviceType());
    }

    /**
     * True for OCU, RNSOCU, MIBOCU_MQB and MIBOCU_PQ, and always true in demo mode whatever the
     * device type.
     */
    public boolean isOcu() {
        return isOcuSubMothd() || (DEVICE_TYPE_MIBOCU_PQ.equals(getDeviceType()))
                || ModApp.getInstance().getDemo();
    }

    /**
     * Every comparison calls getDeviceType again, and each call repeats the VIN scan over
     * accountList.
     */
    private boolean isOcuSubMothd() {
        return (DEVICE_TYPE_OCU.equals(getDeviceType()))
                || (DEVICE_TYPE_RNSOCU.equals(getDeviceType())
                || (DEVICE_TYPE_MIBOCU_MQB.equals(getDeviceType())));
    }

    public String getVin(NIAccount niAccount) {
        String vin = "";
        if ((niAccount != null) && (niAccount.getAccountInfo() != null)) {
            vin = niAccount.getAccountInfo().getVin();
        }
        return vin;
    }

    public String getCarTcuId(NIAccount niAccount) {
        String tcuId = "";
        if ((niAccount != null) && (niAccount.getAccountInfo() != null)) {
            tcuId = niAccount.getAccountInfo().getTcuid();
        }
        return tcuId;
    }

    public String getCarAccountId(NIAccount niAccount) {
        String accountId = "";
        if ((niAccount != null) && (niAccount.getAccountInfo() != null)) {
            accountId = niAccount.getAccountInfo().getAccountId();
        }
        return accountId;
    }

    /**
     * Uses the same match rule as getAccount(String), so getAccount(getCarIndex(v)) returns the
     * same account as getAccount(v). It gives -1 when nothing matches.
     */
    public int getCarIndex(String vin) {
        int index = -1;
        if (accountList != null && !accountList.isEmpty()) {
            int len = accountList.size();
            for (int i = 0; i < len; ++i) {
                NIAccount account = accountList.get(i);
                if (account != null && account.getAccountInfo() != null) {
                    String tempVIN = account.getAccountInfo().getVin();
                    if (!TextUtils.isEmpty(tempVIN) && tempVIN.equalsIgnoreCase(vin)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Writes user id, phone, email and client user id, all as empty strings when loginUserData is
     * null, and commits them together.
     */
    public void saveVWLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context,
                    LOGIN_FILENAME);
            String localUserName = "";
            String phoneLocalName = "";
            String emailLocalName = "";
            String clientUserIdLocalName = "";
            if (loginUserData != null) {
                localUserName = loginUserData.getUserId();
                phoneLocalName = loginUserData.getPhone();
                emailLocalName = loginUserData.getEmail();
                clientUserIdLocalName = loginUserData.getClientUserId();
            }
            spm.putString(LOGIN_USER_NAME, localUserName);
            spm.putString(PHONE_LOCAL_NAME, phoneLocalName);
            spm.putString(EMAIL_LOCAL_NAME, emailLocalName);
            spm.putString(CLIENT_USERID_LOCAL_NAME, clientUserIdLocalName);
            spm.commit();
        }
    }

    /**
     * Rebuilds loginUserData from phone, email and client user id, with "" for missing keys. The
     * stored user id is not put back into it and is read through getLocalUserName instead.
     */
    public void onRestoreVWLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context,
                    LOGIN_FILENAME);
            String phoneLocalName = spm.getString(PHONE_LOCAL_NAME, "");
            String emailLocalName = spm.getString(EMAIL_LOCAL_NAME, "");
            String clientUserIdLocalName = spm.getString(CLIENT_USERID_LOCAL_NAME, "");
            loginUserData = new NIAuthenticateRequestData();
            loginUserData.setPhone(phoneLocalName);
            loginUserData.setEmail(emailLocalName);
            loginUserData.setClientUserId(clientUserIdLocalName);
        }
    }

    /**
     * Stores the token together with the login flag. saveIsLoginInfo writes the same flag key, so
     * the last save wins.
     */
    public void saveNILoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context,
                    LOGIN_FILENAME);
            spm.putString(VWTOKEN_LOCAL_NAME, getVwToken());
            spm.putBoolean(LOGIN_LOCAL_NAME, isLogin());
            spm.commit();
        }
    }

    /**
     * Puts the stored token, "" if absent, both into this object and into NISsoService so both see
     * the same token. The login flag is restored separately by onRestoreIsLoginInfo.
     */
    public void onRestoreNILoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context,
                    LOGIN_FILENAME);
            String vwToken = spm.getString(VWTOKEN_LOCAL_NAME, "");
            setVwToken(vwToken);
            NISsoService.getInstance().saveVwToken(vwToken);
        }
    }

    public void saveIsLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context,
                    LOGIN_FILENAME);
            spm.putBoolean(LOGIN_LOCAL_NAME, isLogin());
            spm.putInt(LOGIN_LOCAL_IDENTITY, getLoginIdentity());
            spm.commit();
        }
    }

    /**
     * Missing keys restore false and 0. If the identity is already 1, setLoginIdentity keeps it
     * and the stored identity is not applied.
     */
    public void onRestoreIsLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager spm = new SharedPreferenceManager(context,
                    LOGIN_FILENAME);
            boolean isLogin = spm.getBoolean(LOGIN_LOCAL_NAME, false);
            setLogin(isLogin);
            setLoginIdentity(spm.getInt(LOGIN_LOCAL_IDENTITY, 0));
        }
    }

    /**
     * Uses the context saved by init, not a passed one, so init has to have run with a context.
     */
    public String getLocalUserName() {
        SharedPreferenceManager spm = new SharedPreferenceManager(context, LOGIN_FILENAME);
        return spm.getString(LOGIN_USER_NAME, "");
    }

    /**
     * Opens the stored vehicle file and parses it, closing the stream in finally even if parsing
     * throws. It returns null when there is no context or no file.
     */
    public List<NIAccount> parseVehicleData(Context context) {
        List<NIAccount> niAc = null;
        if (context != null) {
            InputStream inputStream = OldFileUtils.readFiles(context);
            if (inputStream != null) {
                try {
                    niAc = parseXml(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        OldLogUtils.eInfo(TAG, e);
                    }
                }
            }
        }
        return niAc;
    }

    /**
     * The list is null only for a null stream. It is created before parsing starts, so when the
     * parser throws partway, the accounts completed up to that point are still returned.
     */
    public List<NIAccount> parseXml(InputStream is) {
        List<NIAccount> userAccounttList = null;
        if (is != null) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();
                userAccounttList = new ArrayList<NIAccount>();
                NIAccount account = null;
                NIAccountInfo accountInfo = null;
                NIVehicleDetails vehicleDetails = null;
                String targetName = "";
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            OldLogUtils.println("log");
                            break;
                        case XmlPullParser.START_TAG:
                            targetName = parser.getName();
                            // Each start tag creates a new object and replaces the one in
                            // progress. The objects are tied together only when their end tags
                            // arrive.
                            if ("Account".equalsIgnoreCase(targetName)) {
                                account = new NIAccount();
                            } else if (ACCOUNT_INFO.equalsIgnoreCase(targetName)) {
                                accountInfo = new NIAccountInfo();
                            } else if (VEHICLE_DETAILS.equalsIgnoreCase(targetName)) {
                                vehicleDetails = new NIVehicleDetails();
                            }
                            break;
                        case XmlPullParser.TEXT:
                            String text = parser.getText();
                            // Text is routed by the name of the most recent start tag, cleared
                            // at each end tag, compared case-insensitively. Tags not listed here, Color included, are
                            // dropped.
                            if ("AccountID".equalsIgnoreCase(targetName)) {
                                // Text in a field of AccountInfo or VehicleDetails that comes
                                // before any such element has been opened finds a null object. The
                                // resulting exception ends the parse with the accounts collected
                                // so far.
                                accountInfo.setAccountId(text);
                            } else if ("OwnerType"
                                    .equalsIgnoreCase(targetName)) {
                                accountInfo.setOwnerType(text);
                            } else if ("CreateTimestamp"
                                    .equalsIgnoreCase(targetName)) {
                                accountInfo.setCreateTimestamp(text);
                            } else if ("VIN".equalsIgnoreCase(targetName)) {
                                accountInfo.setVin(text);
                            } else if ("TCUID".equalsIgnoreCase(targetName)) {
                                accountInfo.setTcuid(text);
                            } else if ("Alias".equalsIgnoreCase(targetName)) {
                                accountInfo.setAlias(text);
                            } else if ("termsSignedFlag"
                                    .equalsIgnoreCase(targetName)) {
                                accountInfo.setTermsSignedFlag(text);
                            } else if ("Make"
                                    .equalsIgnoreCase(targetName)) {
                                vehicleDetails.setMake(text);
                            } else if ("Model"
                                    .equalsIgnoreCase(targetName)) {
                                vehicleDetails.setModel(text);
                            } else if ("ModelYear"
                                    .equalsIgnoreCase(targetName)) {
                                vehicleDetails.setModelYear(text);
                            } else if ("POISupport"
                                    .equalsIgnoreCase(targetName)) {
                                vehicleDetails.setPoiSupport(text);
                            } else if ("DeviceType"
                                    .equalsIgnoreCase(targetName)) {
                                vehicleDetails.setDeviceType(text);
                            } else if ("VehicleCategory"
                                    .equalsIgnoreCase(targetName)) {
                                vehicleDetails.setVehicleCategory(text);
                            } else if ("Color"
                                    .equalsIgnoreCase(targetName)) {
                                // the color tag is ignored
                            }
                            break;
                        // An element has to close inside its Account for the nesting to work. For
                        // <Account><AccountInfo><VIN>V1</VIN></AccountInfo></Account> the info
                        // gets VIN V1 at its text event, is attached to the account at
                        // </AccountInfo>, and the account is added to the list at </Account>.
                        case XmlPullParser.END_TAG:
                            String tagName = parser.getName();
                            targetName = "";
                            if ("Account".equalsIgnoreCase(tagName)) {
                                userAccounttList.add(account);
                            } else if (ACCOUNT_INFO.equalsIgnoreCase(tagName)) {
                                account.setAccountInfo(accountInfo);
                            } else if (VEHICLE_DETAILS.equalsIgnoreCase(tagName)) {
                                account.setVehicleDetails(vehicleDetails);
                            }
                            break;
                        default:
                            break;
                    }
                    // Advances to the next event. The loop ends when the parser reports
                    // END_DOCUMENT.
                    eventType = parser.next();
                }
            } catch (Exception e) {
                OldLogUtils.eInfo(TAG, e.getMessage(), e);
            }
        }
        return userAccounttList;
    }

    /**
     * Returns the phone held in loginUserData, which onRestoreVWLoginInfo fills from preferences.
     */
    public String getSelfPhoneNumber() {
        String phoneNumber = "";
        if (loginUserData != null) {
            phoneNumber = loginUserData.getPhone();
        }
        return phoneNumber;
    }

    /**
     * <p>
     * 判断是否为PHEV车型.
     */
    public boolean isPHEV() {
        // The model and the device type of the current car, both found through currCarVin, decide
        // the result in OldVehicleMapping.
        String vehicleModel = getCurrCarModel();
        String deviceType = getDeviceType();
        return OldVehicleMapping.isPHEV(vehicleModel, deviceType);
    }

    /**
     * Uses the same inputs as isPHEV, so both depend on setCurrCarVin having picked an account.
     */
    public boolean isBEV() {
        String vehicleModel = getCurrCarModel();
        String deviceType = getDeviceType();
        return OldVehicleMapping.isBEV(vehicleModel, deviceType);
    }

    /**
     * True only when the category differs from "2" and the mapped vehicle type is 18, 11 or 21. A
     * VIN with no account gets the default category "2" and so returns false.
     */
    public boolean isHideEvIcon() {
        String vehicleModel = getCurrCarModel();
        String deviceType = getDeviceType();
        String currVin = getCurrCarVin();
        String vehicleCategory = getVehicleCategory(currVin);
        int type = OldVehicleMapping.getVehicleType(vehicleModel, deviceType);
        OldLogUtils.println("AppUserManager isHideEvIcon == >> currVin " + currVin + " type " + type + " vehicleCategory " + vehicleCategory);
        return !VEHICLE_CATEGORY_NO_2.equals(vehicleCategory) && (18 == type || 11 == type || 21 == type);
    }

    /**
     * Compares without regard to case, although getDeviceType already upper-cases non-empty
     * values.
     */
    public boolean isSupportLock() {
        String currDeviceType = getDeviceType();
        return DEVICE_TYPE_MIBOCU_MQB.equalsIgnoreCase(currDeviceType);
    }

    public List<NIAccount> getAccountList() {
        return accountList;
    }

    /**
     * Keeps the caller's list itself, so later changes on either side, including clear, affect
     * both.
     */
    public void setAccountList(List<NIAccount> accountList) {
        this.accountList = accountList;
    }

    public NIAuthenticateRequestData getLoginUserData() {
        return loginUserData;
    }

    public void setLoginUserData(NIAuthenticateRequestData loginUserData) {
        this.loginUserData = loginUserData;
    }

    public String getVwToken() {
        return vwToken;
    }

    public void setVwToken(String vwToken) {
        this.vwToken = vwToken;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getLoginIdentity() {
        return loginIdentity;
    }

    /**
     * After a phone login (identity 1) every later call is ignored, including the 0 from clear and
     * restored values. Only a new instance resets it.
     */
    public void setLoginIdentity(int loginIdentity) {
        if (!isPhoneLogin()) {
            this.loginIdentity = loginIdentity;
        }
    }

    public boolean isPhoneLogin() {
        return loginIdentity == 1;
    }

    public Intent getTaskIntent() {
        return taskIntent;
    }

    public void setTaskIntent(Intent taskIntent) {
        this.taskIntent = taskIntent;
    }

    public String getCurrCarVin() {
        return currCarVin;
    }

    /**
     * Every getCurr query and every device or category check without an argument resolves through
     * this VIN. A null or unknown VIN makes them fall back to their defaults.
     */
    public void setCurrCarVin(String currCarVin) {
        this.currCarVin = currCarVin;
    }

    /**
     * Checks only that both brackets occur somewhere in the entry, not their order.
     */
    private boolean checkUserItem(String userItem) {
        boolean flag = true;
        int start = userItem.indexOf("[");
        int end = userItem.indexOf("]");
        if (start == -1 || end == -1) {
            flag = false;
        }
        return flag;
    }

    /**
     * Exact, case-sensitive comparison with the current account id, unlike the case-insensitive
     * match in getAccountByAccountId. An empty or null parameter gives false.
     */
    public boolean isCurrRequestByAccountId(final String param) {
        boolean isCurrRequest = false;
        if (!TextUtils.isEmpty(param)) {
            isCurrRequest = param.equals(getCurrAccountId());
        }
        return isCurrRequest;
    }

    /**
     * Boolean field holding if the climatisation mode exists
     */
    private Boolean IsAirConditioningExists = false;

    /**
     * Boolean field holding if the chargeMode exists
     */
    private Boolean IsBatteryChargingExists = false;

    /**
     * Boolean field holding if the climatisation window heating exists
     */
    private Boolean IsWindowHeatingExists = false;
    /**
     * Boolean field holding if the climatisation auxiliary heating exists
     */
    private Boolean IsAuxHeatingExists = false;
    /**
     * Boolean field holding if the departure timers exists
     */
    private Boolean IsDepartureTimersExists = false;

    /**
     * Boolean field holding if the combustion departure time exists
     */
    private Boolean IsCombustionDepartureTimeExists = false;

    /**
     * Boolean field holding if the trip statistic exists
     */
    private Boolean IsTripStatisticExists = false;

    /**
     * Boolean field holding if the message center exists
     */
    private Boolean IsMessageCenterExists = false;

    /**
     * Boolean field holding if the speed alert exists
     */
    private Boolean IsSpeedAlertExists = false;

    /**
     * Boolean field holding if the boundary alert exists
     */
    private Boolean IsBoundaryAlertExists = false;

    /**
     * The flags are boxed Booleans starting at false. A setter passed null stores null, and a
     * caller unboxing that getter result would throw. clear does not reset these flags.
     */
    public Boolean getAirConditioningExists() {
        return IsAirConditioningExists;
    }

    public void setAirConditioningExists(Boolean isAirConditioningExists) {
        IsAirConditioningExists = isAirConditioningExists;
    }

    public Boolean getBatteryChargingExists() {
        return IsBatteryChargingExists;
    }

    public void setBatteryChargingExists(Boolean isBatteryChargingExists) {
        IsBatteryChargingExists = isBatteryChargingExists;
    }

    public Boolean getWindowHeatingExists() {
        return IsWindowHeatingExists;
    }

    public void setWindowHeatingExists(Boolean isWindowHeatingExists) {
        IsWindowHeatingExists = isWindowHeatingExists;
    }

    public Boolean getAuxHeatingExists() {
        return IsAuxHeatingExists;
    }

    public void setAuxHeatingExists(Boolean isAuxHeatingExists) {
        IsAuxHeatingExists = isAuxHeatingExists;
    }

    public Boolean getDepartureTimersExists() {
        return IsDepartureTimersExists;
    }

    public void setDepartureTimersExists(Boolean isDepartureTimersExists) {
        IsDepartureTimersExists = isDepartureTimersExists;
    }

    public Boolean getCombustionDepartureTimeExists() {
        return IsCombustionDepartureTimeExists;
    }

    public void setCombustionDepartureTimeExists(Boolean isCombustionDepartureTimeExists) {
        IsCombustionDepartureTimeExists = isCombustionDepartureTimeExists;
    }

    public Boolean getTripStatisticExists() {
        return IsTripStatisticExists;
    }

    public void setTripStatisticExists(Boolean isTripStatisticExists) {
        IsTripStatisticExists = isTripStatisticExists;
    }

    public Boolean getMessageCenterExists() {
        return IsMessageCenterExists;
    }

    public void setMessageCenterExists(Boolean isMessageCenterExists) {
        IsMessageCenterExists = isMessageCenterExists;
    }

    public Boolean getSpeedAlertExists() {
        return IsSpeedAlertExists;
    }

    public void setSpeedAlertExists(Boolean isSpeedAlertExists) {
        IsSpeedAlertExists = isSpeedAlertExists;
    }

    public Boolean getBoundaryAlertExists() {
        return IsBoundaryAlertExists;
    }

    public void setBoundaryAlertExists(Boolean isBoundaryAlertExists) {
        IsBoundaryAlertExists = isBoundaryAlertExists;
    }

    /**
     * Cached response objects shared through the singleton. Their fields are package-private,
     * clear leaves them set, and they stay null until set.
     */
    NIGetRemoteDepartureTimeResponseData timerResponseData = null;
    NIGetClimatisationDetailsResponseData detailData = null;
    NIGetPreTripClimztsettingResponseData settingData = null;
    DBChargingData DBChargingdetailData = null;
    NIGetRemoteDepartureTimeResponseData DBChargingtimerResponseData = null;

    public NIGetClimatisationDetailsResponseData getDetailData() {
        return detailData;
    }

    public void setDetailData(NIGetClimatisationDetailsResponseData detailData) {
        this.detailData = detailData;
    }

    public NIGetPreTripClimztsettingResponseData getSettingData() {
        return settingData;
    }

    public void setSettingData(NIGetPreTripClimztsettingResponseData settingData) {
        this.settingData = settingData;
    }

    public NIGetRemoteDepartureTimeResponseData getTimerResponseData() {
        return timerResponseData;
    }

    public void setTimerResponseData(NIGetRemoteDepartureTimeResponseData timerResponseData) {
        this.timerResponseData = timerResponseData;
    }

    /**
     * Returns the cached charging detail object, null until setDBChargingdetailData is called.
     */
    public DBChargingData getDBChargingdetailData() {
        return DBChargingdetailData;
    }

    public void setDBChargingdetailData(DBChargingData databaseChargingedailData) {
        this.DBChargingdetailData = databaseChargingedailData;
    }

    /**
     * Kept separate from timerResponseData, although both hold the same response type.
     */
    public NIGetRemoteDepartureTimeResponseData getDBChargingtimerResponseData() {
        return DBChargingtimerResponseData;
    }

    public void setDBChargingtimerResponseData(NIGetRemoteDepartureTimeResponseData timerResponseData) {
        this.DBChargingtimerResponseData = timerResponseData;
    }

}
