/*
 * Holds one shared set of login, vehicle-selection and map-sheet state for the app, and moves it
 * between memory, preferences and SQLite. Login values pass between fields and the LOGIN_FILENAME
 * preferences through matching save and onRestore methods: token, login flag, identity and user
 * ids. The token is Base64-encoded on write and decoded on read. Vehicle accounts come from
 * parseXml and are installed with setAccountList; most car lookups scan that list by VIN, ignoring
 * case, with currCarVin naming the current car. init must run first, because several methods read
 * the context it stores and dataMap is only filled there.
 */
package com.brivebex.vzt.library.userManages;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Xml;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.MbbUserBean;
import com.brivebex.vzt.library.bean.MbbVehicleBean;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.bean.UserAccount;
import com.brivebex.vzt.library.database.MbbDbManager;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.util.Base64Util;
import com.brivebex.vzt.library.util.CommonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIVehicleDetails;
import com.qualatra.vw.net.business.sso.NISsoService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户的管理类
 */
public final class AppUserManager {
    /** 日志 */
    private static final String TAG = AppUserManager.class.getSimpleName();
    /**所有点击车的底部sheet**/
    public static int ALL_CLICK_CAR_BOTTOM_SHEET_STADE = 13;

    /**
     * The single instance handed out by getInstance; close() sets it back to null, so the next
     * getInstance starts a fresh manager with no context, accounts or login state.
     */
    private static AppUserManager appUserManager;
    /**
     * android 上下文
     */
    private Context context;

    /**
     * Vehicle accounts that the VIN, index and account-id lookups scan; it is the very list object
     * given to setAccountList, so clear() empties the caller's list too.
     */
    private List<NIAccount> accountList;

    /**
     * Accounts parsed from the asset file by init, keyed by user id; stays null if the asset text
     * is empty or could not be read, and isExistUserAccout then returns false.
     */
    private Map<String, UserAccount> dataMap;

    /**
     * Login identity data (user id, phone, email, client user id); clear() and
     * onRestoreVWLoginInfo replace it with a new object, and setLoginUserData ignores null, so no
     * shown path leaves it null.
     */
    private NIAuthenticateRequestData loginUserData = new NIAuthenticateRequestData();

    /**
     * 服务器返回的token信息 登录成功后才有值
     */
    private String vwToken;

    /**
     * Logged-in flag, persisted under LOGIN_LOCAL_NAME by both saveNILoginInfo and
     * saveIsLoginInfo.
     */
    private boolean isLogin;
    /**
     * Login mode; the value 1 is what isPhoneLogin checks, and once it is 1 setLoginIdentity no
     * longer changes it.
     */
    private int loginIdentity;
    private Intent taskIntent;

    /**
     * 当前选中的车的vin码
     */
    private String currCarVin = "";

    /**
     * Marker placed before the VIN in each account item of the asset; parseUserAccount adds its
     * length to its position to find where the value starts.
     */
    public final static String ALLOCOCU_SIGN = "allocOcu:@\"";

    /**
     * Marker placed before the tcuid value; the VIN is cut off two characters before this marker.
     */
    public final static String TCUID_SIGN = "tcuid:@\"";

    /**
     * Marker placed before the user id; the tcuid is cut off two characters before it, and the id
     * itself runs to the item's last double quote.
     */
    public final static String FORKEY_SIGN = "forkey:@\"";

    /**
     * 记录登录传递的值
     */
    public static final String LOGIN_FILENAME = "loginUserFile";
    /**
     * Asset read by init and split by parseUserAccount into items separated by semicolons.
     */
    public static final String USER_ACCOUNT_FILENAME = "useraccount.txt";

    /**
     * Server result codes that getLoginInfo turns into message text; a code not matched there
     * falls through to a generic try-later message.
     */
    public final static String LOGIN_CODE_SUCCESSFUL = "2000";
    public final static String LOGIN_CODE_INVAILD_REQ_PARAMETERS = "1001";
    public final static String LOGIN_CODE_INTERNAL_ERROR = "1002";
    public final static String LOGIN_CODE_FAILED_EXCEPTION = "1006";
    public final static String LOGIN_CODE_CONNECTION_FAILED = "1007";
    public final static String LOGIN_CODE_CANNOT_FIND_ACCOUNT = "1010";
    public final static String LOGIN_CODE_USERNAME_PWD_INCORECT = "1015";
    public final static String LOGIN_CODE_USERNAME_PWD_INCORECT2 = "1016";
    public final static String LOGIN_CODE_ACCOUNT_ERROR = "02";
    public final static String LOGIN_CODE_ACCOUNT_LOCKED = "1017";
    /**
     * 短信验证码错误
     */
    public final static String LOGIN_CODE_INVAILD_PIN = "1025";
    public final static String LOGIN_CODE_USERORPASS = "4230001";
    public final static String LOGIN_CODE_EXPIRED_SESSION = "1041";
    public final static String LOGIN_CODE_HTDID_INCORECT = "101";
    public final static String LOGIN_CODE_ISNOT_PAIRED = "108";
    public final static String LOGIN_CODE_SOFTWARE_UPDATE = "3000";

    public final static String VEHICLE_CATEGORY_NO_2 = "2";

    /**
     * Keys inside the LOGIN_FILENAME preferences; the save methods write and the onRestore methods
     * read them, so renaming a key makes values already stored under the old key unreachable.
     */
    public final static String LOGIN_USER_NAME = "loginUserName";
    public final static String PHONE_LOCAL_NAME = "phoneLocalName";
    public final static String EMAIL_LOCAL_NAME = "emailLocalName";
    public final static String CLIENT_USERID_LOCAL_NAME = "clientUserIdLocalName";
    public final static String VWTOKEN_LOCAL_NAME = "vwTokenLocalName";
    public final static String LOGIN_LOCAL_NAME = "isLoginLocalName";
    public final static String LOGIN_LOCAL_IDENTITY = "isLoginLocalIdentity";

    public final static String DEMO_MODE_TCUID = "demoTcuid";
    public final static String DEMO_MODE_VIN = "demoVin";
    public final static String DEMO_MODE_ACCOUNTID = "demoAccountId";
    public final static String DEMO_MODE_OWNERTYPE = "demoOwnerType";
    public final static String DEMO_MODE_ALIAS = "demoAlias";
    public final static String DEMO_MODE_USERNAME = "demoUser";
    public final static String DEMO_MODE_CARMODEL = "passat";
    public final static String DEMO_MODE_CARNAME = "myVW";

    /**
     * Device types as compared after getDeviceType upper-cases them; DEVICE_TYPE_RNS is also what
     * getDeviceType returns when an account has no vehicle details.
     */
    public final static String DEVICE_TYPE_MIBOCU_MQB = "MIBOCU_MQB";
    public final static String DEVICE_TYPE_MIBOCU_PQ = "MIBOCU_PQ";
    public final static String DEVICE_TYPE_OCU = "OCU";
    public final static String DEVICE_TYPE_RNS = "RNS";
    public final static String DEVICE_TYPE_RNSOCU = "RNSOCU";
    public static final String DEFAULT_HTDID = "vwhtdid";

    /**
     * Tag names that parseXml matches, ignoring case, to start and to attach the info and details
     * objects of an account.
     */
    private static final String ACCOUNT_INFO = "AccountInfo";
    private static final String VEHICLE_DETAILS = "VehicleDetails";
    private static final String DEMO_VWID = "demoVWId";

    private LatLng mAmapCentreLatLng;
    private LatLng mCurrentLatLng;

    public enum RightIvState {
        RED,
        BLUE,
        GREEN
    }

    /**
     * 底部悬浮sheet默认状态
     */
    public static int DEFAULT_EMPTY_BOTTOM_SHEET_STADE = 0;
    /**
     * 底部悬浮sheet登入未登入状态
     */
    public static int DEFAULT_UNLOGIN_BOTTOM_SHEET_STADE = 1;
    /**
     * 底部悬浮sheet已登入，如果存在用户车辆，可查看车辆状态，否则隐藏 状态
     */
    public static int LOGIN_SUCCESS_BOTTOM_SHEET_STADE = 2;
    /**
     * 底部悬浮sheet 搜索状态
     */
    public static int POI_SEARCH_BOTTOM_SHEET_STADE = 3;
    public static int DEALER_EMPTY_BOTTOM_SHEET_STADE = 4;
    /**
     * 底部悬浮sheet 搜索状态
     */
    public static int DEALER_SEARCH_BOTTOM_SHEET_STADE = 5;
    /**
     * 点击汽车图标状态（状态与2公用VW或者银修）
     */
    public static int CLICK_CAR_BOTTOM_SHEET_STADE = 6;
    /**
     * 长按底图状态（状态与2公用VW或者银修）
     */
    public static int LONGCLICK_MAP_BOTTOM_SHEET_STADE = 7;
    /**
     * 日历状态（状态与2公用VW或者银修）
     */
    public static int CALENDAR_BOTTOM_SHEET_STADE = 8;
    /**
     * 日历管理器状态（状态与2公用VW或者银修）
     */
    public static int CALENDAR_MANAGER_SHEET_STADE = 9;
    /**
     * 首页POI搜索结果
     */
    public static int HOME_BOTTOM_SHEET_STADE = 10;
    /**
     * 底部悬浮搜索中状态 状态
     */
    public static int SEARCHING_LOADING_BOTTOM_SHEET_STADE = 11;
    public static int COLLECTION_POI_BOTTOM_SHEET_STADE = 12;
    public static int CHARG_POI_BOTTOM_SHEET_STADE = 14;
    /**
     * Current bottom-sheet state, one of the *_BOTTOM_SHEET_STADE values above, starting at the
     * empty state 0; this class only stores and returns it.
     */
    private int mBottomSheetStade = DEFAULT_EMPTY_BOTTOM_SHEET_STADE;

    /**
     * 是否为经销商
     */
    private boolean IS_DEALER;

    /**
     * Private so that instances come only from getInstance.
     */
    private AppUserManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one until close() clears it.
     */
    public static AppUserManager getInstance() {
        if (appUserManager == null) {
            appUserManager = new AppUserManager();
        }
        return appUserManager;
    }

    /**
     * 根据标识，判断字符串是否为NULL或者空
     */
    public static boolean isEmpty(String text) {
        // True for null or a zero-length string; a string made only of spaces counts as not empty.
        boolean isEmpty = true;
        if (text != null && text.length() > 0) {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays inside a quoted SQL literal, e.g. a'b
        // becomes a''b; null stays null, and the string concatenation in the callers then puts the
        // word null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Stores the context even when it is null, then parses the account asset into dataMap; on an
     * IOException the error is only logged and dataMap keeps its earlier value, null on first use.
     */
    public void init(Context mContext) {
        this.context = mContext;

        if (mContext != null) {
            try {
                InputStream is = mContext.getAssets().open(USER_ACCOUNT_FILENAME);
                String accountStr = CommonUtils.readBtyeStream(is);
                dataMap = parseUserAccount(accountStr);
            } catch (IOException e) {
                LogUtils.eInfo(TAG, e);
            }
        }
    }

    /**
     * 根据当前用户的UserName获取HTDId
     *
     */
    public String getHtdid() {
        String htdid = "";
        // Looks up the stored user whose name matches the app's current user name, ignoring case
        // as getUser does, and returns its car htdid; an empty current name gives the empty
        // default.
        String currUserName = SimpleTitleActivity.getAppUserName();
        User user = getUser(currUserName);
        if (user != null) {
            htdid = user.getCarHtdid();
        }

        return htdid;
    }

    public String getVWId() {
        String clientUserId = "";

        // Reads the client user id from the in-memory login data only; getClientUserId also falls
        // back to the stored preference copies.
        if (loginUserData != null) {
            clientUserId = loginUserData.getClientUserId();
        }
        return clientUserId;
    }

    /**
     * 返回当前上下文
     */
    public Context getContext() {

        return context;
    }

    /**
     * Writes the Base64-encoded token and the login flag into LOGIN_FILENAME; nothing is written
     * when context is null, and the login identity is left to saveIsLoginInfo.
     */
    public void saveNILoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);

            sharedPreferenceManager.putString(VWTOKEN_LOCAL_NAME, Base64Util.encode(getVwToken()));

            sharedPreferenceManager.putBoolean(LOGIN_LOCAL_NAME, isLogin());

            sharedPreferenceManager.commit();
        }

    }

    /**
     * Reads back and decodes the token saved by saveNILoginInfo; unlike onRestoreNILoginInfo it
     * leaves vwToken and the SSO service untouched. A null context returns an empty string.
     */
    public String getNILoginToken(Context context) {
        String token = "";

        if (context != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);
            String encodeToken = sharedPreferenceManager.getString(VWTOKEN_LOCAL_NAME, "");
            token = Base64Util.decode(encodeToken);
        }
        return token;
    }

    public int getUserCount(String userName) {
        // Counts USER_INFO rows whose USER_NAME equals the escaped name, without the lower-casing
        // that getUser applies.
        String sql = "select * from USER_INFO where USER_NAME = '" + escapeSql(userName) + "' ";
        return SQLiteDatabaseManager.getInstance().getTableCount(sql);
    }

    /**
     * Inserts the user row through SQLiteDatabaseManager; any exception is logged and reported as
     * false.
     */
    public boolean addUser(User user) {
        boolean isAdd = false;
        try {
            isAdd = SQLiteDatabaseManager.getInstance().insertData(user);
        } catch (Exception e) {
            LogUtils.eInfo(TAG, e.getMessage(), e);
        }
        return isAdd;
    }

    /**
     * Counts account_info rows for the user name, escaping quotes the same way as getUserCount.
     */
    public int getNIAccountCount(String userName) {
        String sql = "select * from account_info where username = '" + escapeSql(userName) + "' ";
        return SQLiteDatabaseManager.getInstance().getTableCount(sql);
    }

    /**
     * Inserts one vehicle account row; any exception is logged and reported as false.
     */
    public boolean addNIAccount(VztNIAccountInfoBean infoBean) {
        boolean isAdd = false;
        try {
            isAdd = SQLiteDatabaseManager.getInstance().insertData(infoBean);
        } catch (Exception e) {
            LogUtils.eInfo(TAG, e.getMessage(), e);
        }
        return isAdd;
    }

    /**
     * Sets updata_date only on account_info rows matching both the user name and the alias, and
     * returns excuteSql's result.
     */
    public boolean updataNIAccount(String updataTime, String UserName, String Alias) {
        String SQL = "UPDATE account_info SET updata_date = '" + escapeSql(updataTime) + "' WHERE username = '" + escapeSql(UserName) + "' AND alias = '" + escapeSql(Alias) + "'";

        return SQLiteDatabaseManager.getInstance().excuteSql(SQL);
    }

    /**
     * Sets updata_time on the USER_INFO rows of the given user name.
     */
    public boolean updataTimeToUser(String updataTime, String UserName) {
        String SQL = "UPDATE USER_INFO SET updata_time = '" + escapeSql(updataTime) + "' WHERE USER_NAME = '" + escapeSql(UserName) + "'";

        return SQLiteDatabaseManager.getInstance().excuteSql(SQL);
    }

    /**
     * Sets the phone column on the USER_INFO rows of the given user name.
     */
    public boolean updataPhoneToUser(String phone, String UserName) {
        String SQL = "UPDATE USER_INFO SET phone = '" + escapeSql(phone) + "' WHERE USER_NAME = '" + escapeSql(UserName) + "'";

        return SQLiteDatabaseManager.getInstance().excuteSql(SQL);
    }

    /**
     * Creates the account_info table from the shape of an empty VztNIAccountInfoBean; failures are
     * logged and give false.
     */
    public boolean createNIAccountTable() {
        boolean isCreate = false;
        try {
            isCreate = SQLiteDatabaseManager.getInstance().createTable(
                    new VztNIAccountInfoBean());
        } catch (Exception e) {
            LogUtils.eInfo(TAG, e);
        }
        return isCreate;
    }

    public boolean deleteUser(String UserName) {
        // Passes the name as a bound argument, so no escapeSql step is needed here.
        String sql = "delete from USER_INFO where USER_NAME= ?";
        return SQLiteDatabaseManager.getInstance().excuteSql(sql,
                new String[]{UserName});
    }

    public boolean deleteNIAccount(String UserName) {
        String sql = "delete from account_info where username= ?";
        return SQLiteDatabaseManager.getInstance().excuteSql(sql,
                new String[]{UserName});
    }

    public boolean deleteNIAccount(String UserName, String alias) {
        // Removes only the rows with this user and alias, leaving the user's other cars in place.
        String sql = "delete from account_info where username= ? and alias=?";
        return SQLiteDatabaseManager.getInstance().excuteSql(sql,
                new String[]{UserName, alias});
    }

    /**
     * Reads every account_info row into a bean, column by column; getColumnIndexOrThrow throws if
     * a column is missing. The vehicle type is not set here, unlike in the per-user variant.
     */
    public List<VztNIAccountInfoBean> queryAllNIAccount() {
        List<VztNIAccountInfoBean> mListNIAccount = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabaseManager.getInstance().getDatabase();
        String tableName = "account_info";
        Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            VztNIAccountInfoBean bean = new VztNIAccountInfoBean();

            bean.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            bean.setAccountId(cursor.getString(cursor.getColumnIndexOrThrow("accountId")));
            bean.setVin(cursor.getString(cursor.getColumnIndexOrThrow("vin")));
            bean.setTcuid(cursor.getString(cursor.getColumnIndexOrThrow("tcuid")));
            bean.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("alias")));
            bean.setUpdataDate(cursor.getString(cursor.getColumnIndexOrThrow("updata_date")));
            bean.setModel(cursor.getString(cursor.getColumnIndexOrThrow("model")));
            bean.setDeviceType(cursor.getString(cursor.getColumnIndexOrThrow("device_type")));
            mListNIAccount.add(bean);
        }
        cursor.close();
        return mListNIAccount;
    }

    /**
     * Reads the whole table and keeps rows whose username equals UserName exactly, case included,
     * marking each as VZT_VEHICLE; UserName must not be null because equals is called on it.
     */
    public List<VztNIAccountInfoBean> queryAllNIAccount(String UserName) {
        List<VztNIAccountInfoBean> mListNIAccount = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabaseManager.getInstance().getDatabase();
        String tableName = "account_info";
        Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            if (UserName.equals(cursor.getString(cursor.getColumnIndexOrThrow("username")))) {
                VztNIAccountInfoBean bean = new VztNIAccountInfoBean();

                bean.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("username")));
                bean.setAccountId(cursor.getString(cursor.getColumnIndexOrThrow("accountId")));
                bean.setVin(cursor.getString(cursor.getColumnIndexOrThrow("vin")));
                bean.setTcuid(cursor.getString(cursor.getColumnIndexOrThrow("tcuid")));
                bean.setAlias(cursor.getString(cursor.getColumnIndexOrThrow("alias")));
                bean.setUpdataDate(cursor.getString(cursor.getColumnIndexOrThrow("updata_date")));
                bean.setModel(cursor.getString(cursor.getColumnIndexOrThrow("model")));
                bean.setDeviceType(cursor.getString(cursor.getColumnIndexOrThrow("device_type")));
                bean.setVehicleType(VztNIAccountInfoBean.VZT_VEHICLE);
                mListNIAccount.add(bean);
            }
        }
        cursor.close();
        return mListNIAccount;
    }

    /**
     * Maps every USER_INFO row to a User and marks each one with user type 1.
     */
    public List<User> queryAllUser() {
        List<User> mListUser = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabaseManager.getInstance().getDatabase();
        String tableName = "USER_INFO";
        Cursor cursor = db.query(tableName, null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            User user = new User();
            user.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("USER_NAME")));
            user.setPwd(cursor.getString(cursor.getColumnIndexOrThrow("USER_PASSWORD")));
            user.setIsPairing(cursor.getInt(cursor.getColumnIndexOrThrow("IS_PAIRING")));
            user.setCarImageResId(cursor.getInt(cursor.getColumnIndexOrThrow("CAR_IMAGE_RESID")));

            user.setCarIndex(cursor.getInt(cursor.getColumnIndexOrThrow("CAR_INDEX")));
            user.setCarHtdid(cursor.getString(cursor.getColumnIndexOrThrow("carHtdid")));
            user.setCarName(cursor.getString(cursor.getColumnIndexOrThrow("CAR_NAME")));
            user.setCarModel(cursor.getString(cursor.getColumnIndexOrThrow("CAR_MODEL")));
            user.setCarDeviceType(cursor.getString(cursor.getColumnIndexOrThrow("CAR_DEVICE_TYPE")));
            user.setCarVin(cursor.getString(cursor.getColumnIndexOrThrow("CAR_VIN")));
            user.setCarAccountId(cursor.getString(cursor.getColumnIndexOrThrow("CAR_ACCOUNTID")));
            user.setCarTcuId(cursor.getString(cursor.getColumnIndexOrThrow("CAR_TCUID")));

            user.setUpDataTime(cursor.getString(cursor.getColumnIndexOrThrow("updata_time")));
            user.setUserType(1);
            mListUser.add(user);
        }
        cursor.close();
        return mListUser;
    }

    /**
     * Reads the PersistentUser table of the MBB database; on any exception the stack trace is
     * printed and the users read before it are still returned, with the cursor closed in finally
     * either way.
     */
    public List<MbbUserBean> queryAllMbbUser() {
        List<MbbUserBean> mListUser = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = MbbDbManager.getInstance().getDatabase();
            String tableName = "PersistentUser";
            cursor = db.query(tableName, null, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                MbbUserBean user = new MbbUserBean();
                user.setId(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.USER_ID)));
                user.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.EMAIL)));
                user.setBackendBaseUrl(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.BACKED_BASE_URL)));
                user.setEncryptedPassword(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.ENCRYPTED_PASSWORD)));
                user.setMbbOAuthBaseUrl(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.MBB_OAUTH_BASE_URL)));
                user.setEnrollmentBaseUrl(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.ENROLLMENT_BASE_URL)));
                user.setMbbClientId(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.MBB_CLIENT_ID)));
                user.setMockStage(cursor.getInt(cursor.getColumnIndexOrThrow(MbbUserBean.MOCK_STAGE)));
                user.setLoginTime(cursor.getLong(cursor.getColumnIndexOrThrow(MbbUserBean.LOGIN_TIIME)));
                user.setVwProfileBaseUrl(cursor.getString(cursor.getColumnIndexOrThrow(MbbUserBean.VW_PROFILE_BASE_URL)));

                mListUser.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mListUser;
    }

    /**
     * Deletes the PersistentUser rows with this user id; returns nothing, so callers can't tell
     * whether any row was removed.
     */
    public void deleteMBBUser(String userID) {
        SQLiteDatabase db = MbbDbManager.getInstance().getDatabase();
        String tableName = "PersistentUser";
        db.delete(tableName, MbbUserBean.USER_ID + "=?", new String[]{userID});
    }

    /**
     * Deletes the vehicle metadata rows belonging to this user id.
     */
    public void deleteMBBVehicle(String userID) {
        SQLiteDatabase db = MbbDbManager.getInstance().getDatabase();
        String tableName = "PersistentVehicleMetadata";
        db.delete(tableName, MbbUserBean.USER_ID + "=?"
                , new String[]{userID});
    }

    /**
     * Returns only vehicles whose ACTIVE_VEHICLE column is non-zero; a null or empty userId skips
     * the query and returns an empty list.
     */
    public List<MbbVehicleBean> queryMbbVehicle(String userId) {
        List<MbbVehicleBean> mbbVehicleBeanList = new ArrayList<>();

        SQLiteDatabase db = MbbDbManager.getInstance().getDatabase();
        String tableName = "PersistentVehicleMetadata";
        if (!TextUtils.isEmpty(userId)) {
            Cursor cursor = db.query(tableName, null, MbbVehicleBean.USER_ID + "=?", new String[]{userId}, null, null, null, null);
            while (cursor.moveToNext()) {
                MbbVehicleBean mbbVehicleBean = new MbbVehicleBean();

                mbbVehicleBean.setVin(cursor.getString(cursor.getColumnIndexOrThrow(MbbVehicleBean.VIN)));
                mbbVehicleBean.setUserId(cursor.getString(cursor.getColumnIndexOrThrow(MbbVehicleBean.USER_ID)));
                mbbVehicleBean.setModelCode(cursor.getString(cursor.getColumnIndexOrThrow(MbbVehicleBean.MODEL_CODE)));
                // Any non-zero integer counts as active, e.g. 1 or 2; only 0 is inactive and is
                // dropped just below.
                mbbVehicleBean.setActiveVehicle(cursor.getInt(cursor.getColumnIndexOrThrow(MbbVehicleBean.ACTIVE_VEHICLE)) != 0);
                if (mbbVehicleBean.isActiveVehicle()) {
                    mbbVehicleBeanList.add(mbbVehicleBean);
                }
            }
            cursor.close();

        }//end if
        LogUtils.eInfo("VehicleList========", mbbVehicleBeanList.toString());
        return mbbVehicleBeanList;
    }

    /**
     * mbb车辆和vzt车辆互转
     */
    public List<VztNIAccountInfoBean> mbbVehicleToVzt(List<MbbVehicleBean> mbbVehicleBeans) {
        // Builds one MBB_VEHICLE bean per input vehicle with the VIN, the model code and alias
        // text looked up from the vehicle's alias resource id; null or empty input gives an empty
        // list. The alias lookup needs the context stored by init.
        List<VztNIAccountInfoBean> vztNIAccountInfoBeans = new ArrayList<>();
        if (mbbVehicleBeans != null && !mbbVehicleBeans.isEmpty()) {
            for (MbbVehicleBean mbbVehicleBean : mbbVehicleBeans) {
                LogUtils.eInfo("VehicleBean========", mbbVehicleBeans.toString());
                VztNIAccountInfoBean vztNIAccountInfoBean = new VztNIAccountInfoBean();
                vztNIAccountInfoBean.setVehicleType(VztNIAccountInfoBean.MBB_VEHICLE);
                vztNIAccountInfoBean.setVin(mbbVehicleBean.getVin());
                vztNIAccountInfoBean.setModel(mbbVehicleBean.getModelCode());
                vztNIAccountInfoBean.setAlias(context.getString(mbbVehicleBean.getAlias()));
                vztNIAccountInfoBeans.add(vztNIAccountInfoBean);
            }
        }
        return vztNIAccountInfoBeans;
    }


    /**
     * Splits the text on semicolons and keeps items that contain both brackets and all three
     * markers. For [allocOcu:@"V1" tcuid:@"T1" forkey:@"u1"] the VIN runs from its marker to two
     * characters before tcuid, giving V1; the tcuid likewise gives T1, and the user id runs to the
     * last quote, giving u1. Entries are keyed by user id, so a repeated id keeps the later item;
     * empty input returns null, not an empty map.
     */
    private Map<String, UserAccount> parseUserAccount(String accountStr) {
        Map<String, UserAccount> map = null;

        if (!CommonUtils.isEmpty(accountStr)) {
            map = new HashMap<>();

            String[] arrays = accountStr.split(";");
            if (arrays != null && arrays.length > 0) {
                int len = arrays.length;

                int vinIndex = -1;
                int tcuIdIndex = -1;
                int userIdIndex = -1;
                for (int i = 0; i < len; i++) {
                    // Empty pieces, such as one between two consecutive semicolons, are skipped
                    // here.
                    if (!CommonUtils.isEmpty(arrays[i])) {
                        String userItem = arrays[i].trim();

                        vinIndex = userItem.indexOf(ALLOCOCU_SIGN);
                        tcuIdIndex = userItem.indexOf(TCUID_SIGN);
                        userIdIndex = userItem.indexOf(FORKEY_SIGN);

                        if (checkUserItem(userItem)) {
                            if ((vinIndex != -1) && (tcuIdIndex != -1) && (userIdIndex != -1)) {
                                vinIndex += ALLOCOCU_SIGN.length();

                                // Cutting two characters before the next marker means each value
                                // must be followed by exactly two characters, such as a closing
                                // quote and a space, before that marker.
                                String vinId = userItem.substring(vinIndex, (tcuIdIndex - 2));

                                tcuIdIndex += TCUID_SIGN.length();
                                String tcuId = userItem.substring(tcuIdIndex, (userIdIndex - 2));

                                userIdIndex += FORKEY_SIGN.length();
                                String userId = userItem.substring(userIdIndex, userItem.lastIndexOf("\""));

                                UserAccount account = new UserAccount();

                                // Only the VIN and tcuid are trimmed; the user id used as the map
                                // key is kept exactly as cut.
                                vinId = CommonUtils.trim(vinId);
                                tcuId = CommonUtils.trim(tcuId);

                                account.setVin(vinId);
                                account.setTcuId(tcuId);
                                account.setUserAccount(userId);

                                map.put(userId, account);
                            }
                        }
                    }
                }
            }
        }

        return map;
    }

    public Map<String, UserAccount> getDataMap() {
        return dataMap;
    }

    /**
     * True only when the id is non-empty and was found as a key when init parsed the asset.
     */
    public boolean isExistUserAccout(String userAccount) {
        boolean isExist = false;

        if (!CommonUtils.isEmpty(userAccount) && dataMap != null && dataMap.containsKey(userAccount)) {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Prefers the account alias; when no account matches or the alias is empty it falls back to
     * the model, which is itself empty when nothing matches.
     */
    public String getCarName(String vin) {
        String carName = "";
        NIAccount account = getAccount(vin);
        if (account != null && account.getAccountInfo() != null) {
            carName = account.getAccountInfo().getAlias();
        }

        if (CommonUtils.isEmpty(carName)) {
            carName = getCarModel(vin);
        }

        return carName;
    }

    public String getCurrCarName() {
        // Both current-car getters resolve through currCarVin, so they give empty strings until a
        // VIN is selected that the account list contains.
        return getCarName(currCarVin);

    }

    public String getCurrCarModel() {

        return getCarModel(currCarVin);
    }

    public String getCarModel(String vin) {
        String model = "";

        NIAccount account = getAccount(vin);
        if (account != null && account.getVehicleDetails() != null) {
            model = account.getVehicleDetails().getModel();
        }

        return model;
    }

    public String getCarModel(NIAccount account) {
        String model = "";

        if (account != null && account.getVehicleDetails() != null) {
            model = account.getVehicleDetails().getModel();
        }

        return model;
    }

    public NIAccount getCurrAccount() {
        // Null when currCarVin matches no account, including after clear() sets it to an empty
        // string, because entries with an empty VIN are skipped.
        return getAccount(currCarVin);
    }

    /**
     * 根据车的AccountId获取用户账户信息
     */
    public NIAccount getAccountByAccountId(String accountId) {
        // Returns the first account whose account id equals the argument ignoring case; accounts
        // without info or with an empty id are skipped, and a null list gives null without the log
        // line getAccount writes.
        NIAccount niAccount = null;
        if (accountList != null && !accountList.isEmpty()) {
            int size = accountList.size();
            for (int i = 0; i < size; i++) {
                NIAccount account = accountList.get(i);
                if (account != null && account.getAccountInfo() != null) {
                    String tempAccountId = account.getAccountInfo().getAccountId();
                    if (!TextUtils.isEmpty(tempAccountId) && tempAccountId.equalsIgnoreCase(accountId)) {
                        niAccount = account;
                        break;
                    }

                }
            }
        }
        return niAccount;
    }

    public NIAccount getAccount(String vin) {
        // Linear scan for the first account whose VIN matches ignoring case, e.g. abc123 matches
        // an account stored as ABC123; a null or empty list is logged and gives null.
        NIAccount niAccount = null;
        if (accountList != null && !accountList.isEmpty()) {
            int size = accountList.size();
            for (int i = 0; i < size; i++) {
                NIAccount account = accountList.get(i);
                if (account != null && account.getAccountInfo() != null) {
                    String tempVIN = account.getAccountInfo().getVin();
                    if (!TextUtils.isEmpty(tempVIN) && tempVIN.equalsIgnoreCase(vin)) {
                        niAccount = account;
                        break;
                    }

                }
            }
        } else {
            LogUtils.eInfo("accountList", "==accountList为NULL===");
        }

        return niAccount;
    }

    public boolean isExistDb() {

        // Checks only whether a database file exists at this fixed path; it does not ask
        // SQLiteDatabaseManager.
        File file = new File("/data/user/0/com.brivebex.vzt.library/files/database/vzt.db");
        return file.exists();
    }

    public NIAccount getAccount(int index) {
        NIAccount account = null;
        // Returns null for any index outside 0..size-1 instead of throwing, e.g. index 3 on a list
        // of 3.
        if (accountList != null && !accountList.isEmpty() && (index >= 0 && index < accountList.size())) {
            account = accountList.get(index);
        }

        return account;
    }

    /**
     * 清除用户及其他信息
     */
    public void clear() {
        // Resets token, login flag, identity, login data and the current VIN in memory only; the
        // preference copies stay until a save method runs again. Identity stays at 1 after a phone
        // login, because setLoginIdentity ignores changes then.
        setVwToken("");
        setLogin(false);
        setLoginIdentity(0);
        loginUserData = new NIAuthenticateRequestData();
        // Going through setCurrCarVin also clears the VIN held by BaseUserInfo.
        setCurrCarVin("");
        if (accountList != null) {
            accountList.clear();
        }
    }

    public String getCurrAccountId() {

        String accountId = "";
        // These current-account getters look the account up by VIN again on each access and return
        // empty strings when nothing matches currCarVin.
        if ((getCurrAccount() != null) && (getCurrAccount().getAccountInfo() != null)) {
            accountId = getCurrAccount().getAccountInfo().getAccountId();
        }

        return accountId;
    }

    public String getCurrTcuId() {
        String currTcuId = "";
        if ((getCurrAccount() != null) && (getCurrAccount().getAccountInfo() != null)) {
            currTcuId = getCurrAccount().getAccountInfo().getTcuid();
        }

        return currTcuId;
    }

    public String getCurrVin() {
        String currVin = "";
        if ((getCurrAccount() != null) && (getCurrAccount().getAccountInfo() != null)) {
            currVin = getCurrAccount().getAccountInfo().getVin();
        }

        return currVin;
    }

    public boolean isExistTable(String tableName) {
        // Same delegation to SQLiteDatabaseManager as isTableExist.
        boolean isExist = SQLiteDatabaseManager.getInstance().isExistTable(tableName);

        return isExist;
    }

    /**
     * Creates the USER_INFO table from the shape of an empty User; failures are logged and give
     * false.
     */
    public boolean createTable() {
        boolean isCreate = false;
        try {
            isCreate = SQLiteDatabaseManager.getInstance().createTable(new User());
        } catch (Exception e) {
            LogUtils.eInfo(TAG, e);
        }
        return isCreate;
    }

    /**
     * Fills the stored user's car VIN, account id and tcuid from the account at the user's saved
     * car index. This happens only when the user exists, the index is inside the list and no VIN
     * is stored yet. accounts must not be null, and the chosen account must have account info.
     */
    public void saveCarVinToUser(String userName, List<NIAccount> accounts) {
        User user = getUser(userName);
        // The client user id is read first and written back unchanged, so the update keeps it.
        String ClientUserId = user != null ? user.getClientUserId() : null;

        if (user != null && checkCarIndex(user.getCarIndex(), accounts.size()) && TextUtils.isEmpty(
                user.getCarVin())) {
            NIAccount account = accounts.get(user.getCarIndex());

            user.setCarVin(account.getAccountInfo().getVin());
            user.setCarAccountId(account.getAccountInfo().getAccountId());
            user.setCarTcuId(account.getAccountInfo().getTcuid());
            user.setClientUserId(ClientUserId);

            updateUser(user);
        }
    }

    private boolean checkCarIndex(int carIndex, int accountSize) {
        // E.g. carIndex 2 passes for 3 accounts and fails for 2; -1 fails for any size.
        return ((carIndex > -1) && (carIndex < accountSize));
    }

    /**
     * Writes the whole user object back through SQLiteDatabaseManager; exceptions are logged and
     * give false.
     */
    public boolean updateUser(User user) {
        boolean isUpdate = false;
        try {
            isUpdate = SQLiteDatabaseManager.getInstance().updateData(user);
        } catch (Exception e) {
            LogUtils.eInfo(TAG, e.getMessage(), e);
        }
        return isUpdate;
    }

    /**
     * Matches USER_NAME ignoring case by lower-casing both sides. It returns null only for an
     * empty name. Otherwise a User is returned even when readData throws, since it is created
     * before the query, so a non-null result alone does not prove a row was found.
     */
    public User getUser(String userName) {
        User user = null;
        try {
            if (!TextUtils.isEmpty(userName)) {
                user = new User();
                String sql = "select * from USER_INFO where Lower(USER_NAME) = '" + escapeSql(userName.toLowerCase()) + "' ";
                SQLiteDatabaseManager.getInstance().readData(user, sql);
            }

        } catch (Exception e) {
            LogUtils.eInfo(TAG, e.getMessage(), e);
        }
        return user;
    }

    public boolean isTableExist(String tableName) {

        return SQLiteDatabaseManager.getInstance().isExistTable(tableName);
    }

    public void stopLoginThread() {

    }

    public void close() {

        // Drops the shared instance; the next getInstance builds a new manager, which needs init
        // again before context-based calls.
        appUserManager = null;
    }

    public String getDeviceType() {

        // Resolves the current car's device type through currCarVin.
        return getDeviceType(currCarVin);
    }

    public String getDeviceType(String vin) {

        NIAccount account = getAccount(vin);
        return getDeviceType(account);
    }

    public String getDeviceType(NIAccount account) {

        // Returns RNS when the account or its vehicle details are missing. If details exist but
        // the device type is null or empty, that value is returned as is, not RNS. Non-empty
        // values are upper-cased, so ocu becomes OCU.
        String deviceType = DEVICE_TYPE_RNS;
        if (account != null && account.getVehicleDetails() != null) {
            deviceType = account.getVehicleDetails().getDeviceType();

            if (!CommonUtils.isEmpty(deviceType)) {
                deviceType = deviceType.toUpperCase();
            }
        }

        return deviceType;
    }

    private boolean isOcuSubMothd() {
        // True for OCU, RNSOCU and MIBOCU_MQB; MIBOCU_PQ and RNS give false, as does a missing
        // current account, which defaults to RNS.
        String currDeviceType = getDeviceType();
        boolean value = (DEVICE_TYPE_OCU.equals(currDeviceType) || DEVICE_TYPE_RNSOCU.equals(
                currDeviceType) || DEVICE_TYPE_MIBOCU_MQB.equals(currDeviceType));

        return value;
    }

    /**
     * These per-account getters return an empty string for a null account or one without account
     * info.
     */
    public String getVin(NIAccount account) {
        String vin = "";

        if (account != null && account.getAccountInfo() != null) {
            vin = account.getAccountInfo().getVin();
        }

        return vin;
    }

    public String getCarTcuId(NIAccount account) {
        String tcuId = "";

        if (account != null && account.getAccountInfo() != null) {
            tcuId = account.getAccountInfo().getTcuid();
        }

        return tcuId;
    }

    public String getCarAccountId(NIAccount account) {
        String accountId = "";

        if (account != null && account.getAccountInfo() != null) {
            accountId = account.getAccountInfo().getAccountId();
        }

        return accountId;
    }

    /**
     * 根据车的VIN获取用户车辆所在的index
     */
    public int getCarIndex(String vin) {
        // Same case-insensitive VIN scan as getAccount, but returns the position, or -1 when
        // nothing matches; a found index can be passed to getAccount(int).
        int carIndex = -1;

        if (accountList != null && !accountList.isEmpty()) {
            int size = accountList.size();
            for (int i = 0; i < size; i++) {
                NIAccount account = accountList.get(i);
                if (account != null && account.getAccountInfo() != null) {
                    String tempVIN = account.getAccountInfo().getVin();
                    if (!TextUtils.isEmpty(tempVIN) && tempVIN.equalsIgnoreCase(vin)) {
                        carIndex = i;
                        break;
                    }

                }
            }
        }

        return carIndex;
    }

    /**
     * Copies user id, phone, email and client user id from the login data into LOGIN_FILENAME and
     * gives the client user id to BaseUserInfo. The helper store gets the client user id only when
     * it is non-empty. An empty id therefore never overwrites an older helper copy, which
     * getClientUserId reads before the preferences.
     */
    public void saveVWLoginInfo(Context context) {
        if (context != null) {
            SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance();
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);

            String userName = "";
            String phone = "";
            String email = "";
            String clientUserId = "";

            if (loginUserData != null) {
                userName = loginUserData.getUserId();
                phone = loginUserData.getPhone();
                email = loginUserData.getEmail();

                clientUserId = loginUserData.getClientUserId();
                BaseUserInfo.getDefault().setUserId(clientUserId);
            }
            sharedPreferenceManager.putString(LOGIN_USER_NAME, userName);
            sharedPreferenceManager.putString(PHONE_LOCAL_NAME, phone);
            sharedPreferenceManager.putString(EMAIL_LOCAL_NAME, email);
            sharedPreferenceManager.putString(CLIENT_USERID_LOCAL_NAME, clientUserId);
            if (clientUserId != null && !TextUtils.isEmpty(clientUserId) && !"".equals(clientUserId)) {
                instance.put(CLIENT_USERID_LOCAL_NAME, clientUserId);
            }

            sharedPreferenceManager.commit();

            LogUtils.eInfo("========", "====USERNAME====" + sharedPreferenceManager.getString(LOGIN_USER_NAME, ""));
        }
    }


    /**
     * Rebuilds the login data from preferences with phone, email and client user id; the saved
     * user name is not put back into it and stays readable through getLocalUserName.
     */
    public void onRestoreVWLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);

            String phone = sharedPreferenceManager.getString(PHONE_LOCAL_NAME, "");
            String email = sharedPreferenceManager.getString(EMAIL_LOCAL_NAME, "");
            String clientUserId = sharedPreferenceManager.getString(CLIENT_USERID_LOCAL_NAME, "");

            loginUserData = new NIAuthenticateRequestData();
            loginUserData.setPhone(phone);
            loginUserData.setEmail(email);
            loginUserData.setClientUserId(clientUserId);
        }
    }

    /**
     * Decodes the stored token, keeps it in vwToken and also hands it to NISsoService through
     * saveVwToken.
     */
    public void onRestoreNILoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);
            String encodeToken = sharedPreferenceManager.getString(VWTOKEN_LOCAL_NAME, "");
            String token = Base64Util.decode(encodeToken);
            setVwToken(token);

            NISsoService.getInstance().saveVwToken(token);
        }
    }

    /**
     * Writes the login flag and the identity; saveNILoginInfo writes the flag too but not the
     * identity.
     */
    public void saveIsLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);

            sharedPreferenceManager.putBoolean(LOGIN_LOCAL_NAME, isLogin());
            sharedPreferenceManager.putInt(LOGIN_LOCAL_IDENTITY, getLoginIdentity());

            sharedPreferenceManager.commit();
        }

    }

    public void onRestoreIsLoginInfo(Context context) {
        if (context != null) {
            SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(
                    context, LOGIN_FILENAME);

            boolean login = sharedPreferenceManager.getBoolean(LOGIN_LOCAL_NAME, false);

            // Restoring identity goes through setLoginIdentity, so it has no effect while the
            // in-memory identity is already 1.
            setLogin(login);
            setLoginIdentity(sharedPreferenceManager.getInt(LOGIN_LOCAL_IDENTITY, 0));
        }
    }

    /**
     * Reads the name saved by saveVWLoginInfo, using the context stored by init rather than a
     * parameter.
     */
    public String getLocalUserName() {
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context,
                LOGIN_FILENAME);
        return sharedPreferenceManager.getString(LOGIN_USER_NAME, "");
    }

    /**
     * PULL解析xml数据
     *
     * @param is 输入流
     */
    public List<NIAccount> parseXml(InputStream is) {
        // Builds accounts from pull-parser events. Each Account start tag makes a new account, the
        // AccountInfo and VehicleDetails end tags attach the current info or details, and the
        // Account end tag appends it. E.g.
        // <Account><AccountInfo><VIN>X1</VIN></AccountInfo></Account> gives one account with VIN
        // X1 and no vehicle details, which getDeviceType reports as RNS. The result is not stored;
        // callers pass it to setAccountList.
        List<NIAccount> tempAccountList = null;

        if (is != null) {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(is, "UTF-8");
                int eventType = parser.getEventType();

                // The list is created only after the parser has its input, so a failure during
                // setup returns null, while a later failure returns the accounts completed so far.
                tempAccountList = new ArrayList<>();
                NIAccount account = null;
                NIAccountInfo accountInfo = null;
                NIVehicleDetails vehicleDetails = null;

                String name = "";
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {

                        case XmlPullParser.START_DOCUMENT:
                            LogUtils.println("log");
                            break;

                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            if ("Account".equalsIgnoreCase(name)) {
                                account = new NIAccount();
                            } else if (ACCOUNT_INFO.equalsIgnoreCase(name)) {
                                accountInfo = new NIAccountInfo();
                            } else if (VEHICLE_DETAILS.equalsIgnoreCase(name)) {
                                vehicleDetails = new NIVehicleDetails();
                            }

                            break;

                        // Text is matched against the last start tag name, which is cleared
                        // at each end tag. A field tag that appears before its enclosing
                        // AccountInfo or VehicleDetails has opened finds a null target. The
                        // NullPointerException is caught below and parsing stops there.
                        case XmlPullParser.TEXT:
                            String text = parser.getText();

                            if ("AccountID".equalsIgnoreCase(name)) {
                                accountInfo.setAccountId(text);
                            } else if ("OwnerType".equalsIgnoreCase(name)) {
                                accountInfo.setOwnerType(text);
                            } else if ("CreateTimestamp".equalsIgnoreCase(name)) {
                                accountInfo.setCreateTimestamp(text);
                            } else if ("VIN".equalsIgnoreCase(name)) {
                                accountInfo.setVin(text);
                            } else if ("TCUID".equalsIgnoreCase(name)) {
                                accountInfo.setTcuid(text);
                            } else if ("Alias".equalsIgnoreCase(name)) {
                                accountInfo.setAlias(text);
                            } else if ("termsSignedFlag".equalsIgnoreCase(name)) {
                                accountInfo.setTermsSignedFlag(text);
                            } else if ("Make".equalsIgnoreCase(name)) {
                                vehicleDetails.setMake(text);
                            } else if ("Model".equalsIgnoreCase(name)) {
                                vehicleDetails.setModel(text);
                            } else if ("ModelYear".equalsIgnoreCase(name)) {
                                vehicleDetails.setModelYear(text);
                            } else if ("POISupport".equalsIgnoreCase(name)) {
                                vehicleDetails.setPoiSupport(text);
                            } else if ("DeviceType".equalsIgnoreCase(name)) {
                                vehicleDetails.setDeviceType(text);
                            } else if ("VehicleCategory".equalsIgnoreCase(name)) {
                                vehicleDetails.setVehicleCategory(text);
                            } else if ("Color".equalsIgnoreCase(name)) {

                            }
                            break;

                        case XmlPullParser.END_TAG:
                            String nodeName = parser.getName();
                            // Clearing the name keeps whitespace text between a closing tag and
                            // the next opening tag from being written into the last field.
                            name = "";
                            if ("Account".equalsIgnoreCase(nodeName)) {
                                // An Account end tag adds the current account even when it had no
                                // AccountInfo, so entries can lack info; the VIN and id lookups
                                // skip such entries.
                                tempAccountList.add(account);
                            } else if (ACCOUNT_INFO.equalsIgnoreCase(nodeName)) {
                                account.setAccountInfo(accountInfo);
                            } else if (VEHICLE_DETAILS.equalsIgnoreCase(nodeName)) {
                                account.setVehicleDetails(vehicleDetails);
                            }
                            break;
                        default:
                            break;
                    }

                    // Advancing here, after the switch, moves every branch on to the next event.
                    eventType = parser.next();
                }
            } catch (Exception e) {
                LogUtils.eInfo(TAG, e.getMessage(), e);
            }
        }

        return tempAccountList;
    }

    public String getSelfPhoneNumber() {
        String phoneNumber = "";

        // Phone from the in-memory login data; after a restart it is available only once
        // onRestoreVWLoginInfo has run.
        if (loginUserData != null) {
            phoneNumber = loginUserData.getPhone();
        }

        return phoneNumber;
    }

    /**
     * 判断当前的车辆是否支持锁
     */
    public boolean isSupportLock() {
        boolean value = false;
        String currDeviceType = getDeviceType();
        // Only MIBOCU_MQB counts, matched ignoring case; every other type, and a missing account
        // that defaults to RNS, gives false.
        if (DEVICE_TYPE_MIBOCU_MQB.equalsIgnoreCase(currDeviceType)) {
            value = true;
        }

        return value;
    }

    public List<NIAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<NIAccount> accountList) {
        // Stores the list reference itself without copying; later lookups and clear() act on the
        // caller's list.
        this.accountList = accountList;
    }

    public NIAuthenticateRequestData getLoginUserData() {
        // Never returns null: a missing object is first replaced by an empty one.
        if (loginUserData == null) {
            loginUserData = new NIAuthenticateRequestData();
        }
        return loginUserData;
    }

    public void setLoginUserData(NIAuthenticateRequestData loginUserData) {
        // A null argument is ignored and the current login data kept.
        if (loginUserData != null) {
            this.loginUserData = loginUserData;
        }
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

    public void setLoginIdentity(int loginIdentity) {
        // Ignores every new value once identity is 1, e.g. identity 1 followed by
        // setLoginIdentity(0) leaves 1; from any other value the change is accepted.
        if (!isPhoneLogin()) {
            this.loginIdentity = loginIdentity;
        }
    }

    public boolean isPhoneLogin() {
        return (loginIdentity == 1);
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

    public void setCurrCarVin(String currCarVin) {
        // Also pushes the VIN into BaseUserInfo's id value, so both hold the same current car
        // after each call.
        this.currCarVin = currCarVin;
        BaseUserInfo info = BaseUserInfo.getDefault();
        info.setIdValue(currCarVin);
    }

    private boolean checkUserItem(String userItem) {
        // Requires both a [ and a ] somewhere in the item, in any order; the three markers are
        // checked separately by the caller.
        return (userItem.indexOf("[") != -1) && (userItem.indexOf("]") != -1);
    }

    /**
     * 根据请求参数的accountId判断是否为当前accountId
     */
    public boolean isCurrRequestByAccountId(String accountId) {
        // Exact, case-sensitive comparison with the current account id; a null or empty id is
        // never treated as current.
        return (!TextUtils.isEmpty(accountId)) && accountId.equals(getCurrAccountId());
    }

    /**
     * 根据错误码获取错误提示
     */
    public String getLoginInfo(String code) {
        // Maps a result code to message text. The account-error codes (CANNOT_FIND_ACCOUNT,
        // ACCOUNT_ERROR, INVAILD_REQ_PARAMETERS, INVAILD_PIN and both USERNAME_PWD codes) share
        // the user-name error text. An unknown or null code gets the try-later text, and a null
        // context gives an empty string.
        String txtInfo = "";
        if (context != null) {
            if (LOGIN_CODE_SUCCESSFUL.equals(code)) {
                txtInfo = context.getString(R.string.login_resinfo_2000);
            } else if (LOGIN_CODE_CANNOT_FIND_ACCOUNT.equals(code)) {
                txtInfo = context.getString(R.string.error_login_username);
            } else if (LOGIN_CODE_ACCOUNT_ERROR.equals(code)) {
                txtInfo = context.getString(R.string.error_login_username);
            } else if (LOGIN_CODE_INVAILD_REQ_PARAMETERS.equals(code)) {
                txtInfo = context.getString(R.string.error_login_username);
            } else if (LOGIN_CODE_INVAILD_PIN.equals(code)) {
                txtInfo = context.getString(R.string.error_login_username);
            } else if (LOGIN_CODE_FAILED_EXCEPTION.equals(code)) {
                txtInfo = context.getString(R.string.login_resinfo_1006);
            } else if (LOGIN_CODE_CONNECTION_FAILED.equals(code)) {
                txtInfo = context.getString(R.string.error_login_lockedhours);
            } else if (LOGIN_CODE_INTERNAL_ERROR.equals(code)) {
                txtInfo = context.getString(R.string.login_resinfo_1002);
            } else if (LOGIN_CODE_ISNOT_PAIRED.equals(code)) {
                txtInfo = context.getString(R.string.login_resinfo_108);
            } else if (LOGIN_CODE_USERNAME_PWD_INCORECT.equals(code)) {
                txtInfo = context.getString(R.string.error_login_username);
            } else if (LOGIN_CODE_USERNAME_PWD_INCORECT2.equals(code)) {
                txtInfo = context.getString(R.string.error_login_username);
            } else if (LOGIN_CODE_ACCOUNT_LOCKED.equals(code)) {
                // The locked-account text combines two string resources through
                // CommonUtils.getTextString instead of using a single resource.
                txtInfo = CommonUtils.getTextString(context, R.string.error_basic_tasksubscription, CommonUtils.getTextString(context, R.string.vzt_str_login));
            } else if (LOGIN_CODE_HTDID_INCORECT.equals(code)) {
                txtInfo = context.getString(R.string.login_resinfo_101);
            } else if (LOGIN_CODE_SOFTWARE_UPDATE.equals(code)) {
                txtInfo = context.getString(R.string.error_login_softwareupdate);
            } else if (LOGIN_CODE_EXPIRED_SESSION.equals(code)) {
                txtInfo = context.getString(R.string.error_session_tokenexpired);
            } else if (LOGIN_CODE_USERORPASS.equals(code)) {
                txtInfo = context.getString(R.string.MSG_Short_AccountError);
            } else {
                txtInfo = context.getString(R.string.vzt_error_login_trylater);
            }
        }
        return txtInfo;
    }

    public boolean getIsDealer() {
        return IS_DEALER;
    }

    public void setIsDealer(boolean IsDealer) {
        IS_DEALER = IsDealer;
    }

    public int getBottomSheetStade() {
        return mBottomSheetStade;
    }

    public void setBottomSheetStade(int bottomSheetStade) {
        mBottomSheetStade = bottomSheetStade;
    }

    public LatLng getCurrentLatLng() {
        return mCurrentLatLng;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        mCurrentLatLng = currentLatLng;
    }

    /**
     * Tries three sources in order: the in-memory login data, then SharedPreferencesHelper, then
     * the LOGIN_FILENAME preferences. The first non-empty value wins; the last source is returned
     * even when it is empty, and reading it needs the context stored by init.
     */
    public String getClientUserId() {
        SharedPreferencesHelper instance = SharedPreferencesHelper.getInstance();
        SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);


        String clientUserIdLogin = getLoginUserData().getClientUserId();
        if (!TextUtils.isEmpty(clientUserIdLogin) && !"".equals(clientUserIdLogin)) {
            return getLoginUserData().getClientUserId();
        } else {
            String clientUserId = (String) instance.getSharedPreference(CLIENT_USERID_LOCAL_NAME, "");
            if (!TextUtils.isEmpty(clientUserId) && !"".equals(clientUserId)) {
                return clientUserId;
            } else {
                return sharedPreferenceManager.getString(CLIENT_USERID_LOCAL_NAME, "");
            }
        }
    }
}
