/*
 * Keeps process-wide login and vehicle state for the app behind one lazily created instance. init
 * loads an asset file of per-user VIN and TCU entries into a map. onRestoreUserData rebuilds the
 * vehicle account list from a stored XML file and the login fields from a preference file, and the
 * save methods write those fields back. The current car is an index into the account list, and
 * every getCurr method resolves through it. Locked users sit in a static table that a background
 * thread ages once a second, and user rows are read and written through the shared SQLite manager.
 */
package com.qualatra.vw.bo.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;

import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.friends.DBFriendManager;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIVehicleDetails;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CarInfo;
import com.qualatra.vw.common.CommonUtils;
import de.tellero.carnet.oldapp.utils.OldFileUtils;
import de.tellero.carnet.oldapp.account.login.User;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class AppUserManager {
	
	public static boolean			IS_LOCALDATA        = false;
	
	/**
	 * Set on first getInstance and reset to null by close, so the next getInstance builds a fresh
	 * instance with no context, data map or login state.
	 */
	private static AppUserManager appUserManager;
	
	private Context		    context;
	/**
	 * Filled by setAccountList and held by reference, so clear empties the list object the caller
	 * passed in as well.
	 */
	private List<NIAccount> accountList;
	/**
	 * Index that every getCurr method passes to getAccount; an out-of-range value makes them fall
	 * back to empty strings or the model default.
	 */
	private int currCarIndex;
	
	/**
	 * Asset-file entries keyed by their forkey value; null until init parses a non-empty file.
	 */
	private HashMap<String, UserAccount>    dataMap;
	/**
	 * Replaced with a new object by clear and onRestoreVWLoginInfo rather than edited, so
	 * references taken earlier keep the old data.
	 */
	private NIAuthenticateRequestData loginUserData = new NIAuthenticateRequestData();	//VW login user data
	private String  vwToken;
	private boolean isLogin;
	private Intent 	taskIntent;
	
	/**
	 * Failure counter that callers maintain; stopLoginThread resets it to zero.
	 */
	public  int            loginFailedTimes;
	/**
	 * Volatile because the lock thread reads both fields while other threads change them; clearing
	 * the flag or replacing the thread ends the running loop at its next check.
	 */
	private volatile boolean        isLockRun;
	private volatile Thread         lockThread;
	/**
	 * Static, so locked users stay locked across close and a new instance; entries leave the table
	 * only through the lock thread.
	 */
	private static Hashtable<String, LockUserInfo> lockUserList = new Hashtable<String, LockUserInfo>();

	public static final String USER_ACCOUNT_FILENAME              = "useraccount.txt";
	public static final int    LOGIN_LOCK_TIMES                   = 2;
	
	public static final String APP_USERMANAGER_NAME         = "appUserManager";
	public static final String LOGIN_FILENAME       = "loginUserFile";
	public static final String PHONE_LOCAL_NAME     = "phoneLocalName";
	public static final String EMAIL_LOCAL_NAME      = "emailLocalName";
	public static final String CLIENT_USERID_LOCAL_NAME   = "clientUserIdLocalName";
	public static final String VWTOKEN_LOCAL_NAME    = "vwTokenLocalName";
    public static final String LOGIN_LOCAL_NAME    = "isLoginLocalName";

	
	/**
	 * Device Type START
	 * DEVICE_TYPE_OCU -- ocu
	 * DEVICE_TYPE_RNS -- myvw
	 * DEVICE_TYPE_RNSOCU -- myvw & ocu
	 */
	public static final String DEVICE_TYPE_OCU = "OCU";
	public static final String DEVICE_TYPE_RNS = "RNS";
	public static final String DEVICE_TYPE_RNSOCU = "RNSOCU";

	
	/**
	 * Markers that open each value inside an asset-file entry; parseUserAccount reads each value
	 * from the end of its marker.
	 */
	public static final String ALLOCOCU_SIGN          = "allocOcu:@\"";
	public static final String TCUID_SIGN             = "tcuid:@\"";
	public static final String FORKEY_SIGN            = "forkey:@\"";
	
	/**
	 * Server response codes that getLoginInfo turns into user messages.
	 */
	public static final String LOGIN_CODE_SUCCESSFUL           = "2000";	//success
	public static final String LOGIN_CODE_CANNOT_FIND_ACCOUNT  = "1010";	//can not find account
	public static final String LOGIN_CODE_INVAILD_REQ_PARAMETERS="1001";	//invail request parameter
	public static final String LOGIN_CODE_FAILED_EXCEPTION     = "1006";	//failed because server exception
	public static final String LOGIN_CODE_CONNECTION_FAILED    = "1007";	//connect server failed
	public static final String LOGIN_CODE_INTERNAL_ERROR       = "1002";	//internal application error
	public static final String LOGIN_CODE_ISNOT_PAIRED         = "108";	//the account is not paired
	//login failed
	public static final String LOGIN_CODE_USERNAME_PASSWORD_INCORECT  = "1015";
	public static final String LOGIN_CODE_USERNAME_PASSWORD_INCORECT2 = "1016";
	public static final String LOGIN_CODE_ACCOUNT_LOCKED              = "1017";

	public static final String LOGIN_CODE_HTDID_INCORECT              = "101";	//"htd id is incorrect"
	public static final String DEFAULT_HTDID	= "vwhtdid";

	
	/**
	 * Needs init to have set a non-null context first. Codes 1006, 1015 and 1016 share one
	 * wrong-credentials message, and any unlisted or null code gets the generic failure text.
	 */
	public String getLoginInfo(String rspCode)
	{
		String txtInfo;
		
		if (LOGIN_CODE_SUCCESSFUL.equals(rspCode))	//2000
			txtInfo = context.getString(R.string.login_resinfo_2000);
		else if(LOGIN_CODE_CANNOT_FIND_ACCOUNT.equals(rspCode))	//1010
			txtInfo = context.getString(R.string.login_resinfo_1010);
		else if(LOGIN_CODE_INVAILD_REQ_PARAMETERS.equals(rspCode))	//1001
			txtInfo = context.getString(R.string.login_resinfo_1001);
		else if(LOGIN_CODE_FAILED_EXCEPTION.equals(rspCode))	//1006
			txtInfo = context.getString(R.string.error_login_username);//error_login_username
		else if(LOGIN_CODE_CONNECTION_FAILED.equals(rspCode))	//1007
			txtInfo = context.getString(R.string.login_resinfo_1007);
		else if(LOGIN_CODE_INTERNAL_ERROR.equals(rspCode))	//1002
			txtInfo = context.getString(R.string.login_resinfo_1002);
		else if(LOGIN_CODE_ISNOT_PAIRED.equals(rspCode))	//108
			txtInfo = context.getString(R.string.login_resinfo_108);
		else if(LOGIN_CODE_USERNAME_PASSWORD_INCORECT.equals(rspCode))	//1015
			txtInfo = context.getString(R.string.error_login_username);//error_login_username
		else if(LOGIN_CODE_USERNAME_PASSWORD_INCORECT2.equals(rspCode))	//1016
			txtInfo = context.getString(R.string.error_login_username);//error_login_username
		else if(LOGIN_CODE_ACCOUNT_LOCKED.equals(rspCode))	//1017 locked
			txtInfo = context.getString(R.string.error_login_locked);
		else if(LOGIN_CODE_HTDID_INCORECT.equals(rspCode))	//101
			txtInfo = context.getString(R.string.login_resinfo_101);
		else
			txtInfo = context.getString(R.string.login_fail_info);
			
		return txtInfo;
		
		
	}
	
	private AppUserManager() {
		super();
	}
	
	/**
	 * Creates the instance on first use; the second null check inside the class lock stops two
	 * threads that both passed the first check from each creating one.
	 */
	public static AppUserManager getInstance() 
	{
		if(appUserManager == null)
		{
			synchronized(AppUserManager.class)
			{
				if(appUserManager == null)
				{
					appUserManager = new AppUserManager();
				}
			}
		}
		return appUserManager;
	}
	
	/**
	 * 设置上下文环境
	 * @param mContext
	 */
	public void init(Context mContext) 
	{
		// The context is kept for getLoginInfo; a null context skips loading and leaves dataMap as
		// it was.
		this.context = mContext;
		if(context != null)
		{
			try 
			{
				// An IOException from opening or reading the asset is printed and leaves dataMap
				// unchanged.
				InputStream is =  context.getAssets().open(USER_ACCOUNT_FILENAME);
				String accountStr = CommonUtils.readBtyeStream(is);
				
				dataMap = parseUserAccount(accountStr);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * get vw account
	 * @param appUserName
	 * @return
	 */
	public String getVWId(String appUserName)
	{
		String vwId = "";
		
		// With the FCB URL the id comes from the login data, otherwise it is the caller's name;
		// demo mode then overrides both with a fixed id.
		if(AppInfo.isFCBUrl())
		{
			if(loginUserData != null)
			{
				vwId = loginUserData.getClientUserId();
			}	
		}
		else
		{
			vwId = appUserName;
		}
		
		if(MainMenuActivity.isDemoMode())
		{
			vwId = "demoVWId";
		}
		
		return vwId;
	}
	
	/**
	 * Get current vwID
	 * @return
	 */
	public String getVWId()
	{
		String vwId = "";
		
		// Same rules as the one-argument form, except that the non-FCB id is the app user name
		// held by MainMenuActivity.
		if(AppInfo.isFCBUrl())
		{
			if(loginUserData != null)
			{
				vwId = loginUserData.getClientUserId();
			}	
		}
		else
		{
			String userId = MainMenuActivity.getAppUserName();
			vwId = userId;
		}
		
		if(MainMenuActivity.isDemoMode())
		{
			vwId = "demoVWId";
		}
		
		return vwId;
	}
	
	/**
	 * get htdid
	 * @return htdid
	 */
	public String getHtdid()
	{	
		String htdid = "";
		
		// htdid stays empty when the current app user name is empty, because getUser then returns
		// null.
		User currUser = getUser(MainMenuActivity.getAppUserName());
		
		if(currUser != null)
		{
			htdid = currUser.getCarHtdid();
		}
		
		return htdid;
	}
	
	/**
	 * 解析UserAccount
	 * @param accountStr
	 * @return
	 */
	private HashMap<String, UserAccount> parseUserAccount(String accountStr)
	{
		// Returns null for empty input; otherwise a map that is empty when no entry is well
		// formed.
		HashMap<String, UserAccount> dataMap = null;
		
		if(!CommonUtils.isEmpty(accountStr))
		{
			dataMap = new HashMap<String, UserAccount>();

			// Entries are separated by semicolons; blank ones are skipped.
			String[] arrays = accountStr.split(";");
			
			if((arrays != null) && (arrays.length > 0))
			{
				int len = arrays.length;
				for(int i=0; i<len; i++)
				{
					if(CommonUtils.isEmpty(arrays[i]))
					{
						continue;
					}
					
					String string = arrays[i].trim();
					
					//parse for string
					int allocIndex = string.indexOf(ALLOCOCU_SIGN);
					int tcuidIndex = string.indexOf(TCUID_SIGN);
					int keyIndex   = string.indexOf(FORKEY_SIGN);
					
					// An entry needs square brackets and all three markers, or it is skipped.
					if((string.indexOf("[")==-1) || (string.indexOf("]")==-1) || (allocIndex==-1) || (tcuidIndex==-1) || (keyIndex == -1))
					{
						continue;
					}
					
					// Each value ends two characters before the next marker, dropping its closing
					// quote and one separator, so the markers must come in this order with one
					// character between them. Example: [allocOcu:@"V1",tcuid:@"T1",forkey:@"u1"]
					// has allocIndex 1, so the value runs from 12 to 16 minus 2 and gives V1;
					// tcuid gives T1, and the key runs to the last quote, giving u1.
					String allocOcu = string.substring(allocIndex+ALLOCOCU_SIGN.length(), tcuidIndex-2);
					String tcuid    = string.substring(tcuidIndex+TCUID_SIGN.length(), keyIndex-2);
					String userId   = string.substring(keyIndex+FORKEY_SIGN.length(), string.lastIndexOf("\""));
					
					UserAccount data = new UserAccount();
					
					if(!CommonUtils.isEmpty(allocOcu))
					{
						allocOcu = allocOcu.trim();
					}
					if(!CommonUtils.isEmpty(tcuid))
					{
						tcuid = tcuid.trim();
					}
					
					// The allocOcu value is stored as the VIN; it and tcuid are trimmed, but the
					// key is not.
					data.setVin(allocOcu);
					data.setTcuId(tcuid);
					data.setUserAccount(userId);
					
					// A repeated key replaces the earlier entry, so the last one in the file wins.
					dataMap.put(userId, data);
				}
			}
		}
		return dataMap;
	}
	
	/**
	 * 获取用户的账户信息
	 * @param userAccount
	 * @return
	 */
	public UserAccount getUserAccountInfo(String userAccount)
	{
		UserAccount account = null;
		
		// Demo mode returns fixed placeholder values without consulting dataMap.
		if(MainMenuActivity.isDemoMode())
		{
			account = new UserAccount();
			account.setUserAccount("demo");
			account.setTcuId("demo tcuId");
			account.setVin("demo vin");
			
			return account;
		}
		
		if((userAccount != null) && (dataMap != null))
		{
			account= dataMap.get(userAccount);
		}
		
		// Never returns null: a null or unknown account, or an unloaded map, gives an empty
		// UserAccount with null fields.
		if(account == null) {
			account = new UserAccount();
		}
		
		return account;
	}
	
	public HashMap<String, UserAccount> getDataMap()
	{
		return dataMap;
	}
	
	
	/**
	 * 是否已经存在对应的用户名和密码
	 * @param useraccount
	 * @return
	 */
	public boolean isExistUserAccout(String useraccount)
	{
		boolean isExist = false;
		// Empty names and an unloaded map both report false.
		if(!CommonUtils.isEmpty(useraccount))
		{
			if(dataMap != null)
			{
				isExist = dataMap.containsKey(useraccount);
			}
		}
		
		return isExist;
	}
	
	
	public void onReceive(Context context, Intent intent)
	{		
	}
	
	/**
	 * Car name
	 * @param index
	 * @return
	 */
	public String getCarName(int index){
		String carName = "";
		
		// Demo mode returns the fixed name before any account lookup.
		if(MainMenuActivity.isDemoMode())
		{
			carName = "myVW";
			return carName;
		}
		
		NIAccount account = getAccount(index);
		if(account != null)
		{
			if(account.getAccountInfo() != null)
			{
				carName = account.getAccountInfo().getAlias();
			}
		}
		
		// An empty or missing alias falls back to the model; with no account at the index the
		// alias stays empty and the result is Cross Golf.
		if(CommonUtils.isEmpty(carName))
		{
			carName = getCarModel(index);
		}
		
		return carName;
	}
	
	/**
	 * Get current car name
	 * @return
	 */
	public String getCurrCarName(){
		return getCarName(currCarIndex);
	}
	
	/**
	 * Get current car model
	 * @return
	 */
	public String getCurrCarModel(){
		return getCarModel(currCarIndex);
	}
	
	/**
	 * get car model
	 * @param index
	 * @return
	 */
	public String getCarModel(int index){
		// The default holds only when there is no account or no vehicle details; when details
		// exist their model is returned as is, even if empty.
		String carModel = "Cross Golf";
		NIAccount account = getAccount(index);
		if(account != null)
		{
			if(account.getVehicleDetails() != null)
			{
				carModel = account.getVehicleDetails().getModel();
			}
		}
		
		return carModel;
	}
	
	/**
	 * Get current car
	 * @return current car
	 */
	public NIAccount getCurrAccount()
	{
		return getAccount(currCarIndex);
	}
	
	/**
	 * Get car by index
	 * @param index
	 * @return car
	 */
	public NIAccount getAccount(int index)
	{
		NIAccount account =null;
		// Null for a null or empty list and for any index outside 0 to size minus 1, so callers
		// need not check bounds.
		if((accountList != null) && (accountList.size() > 0) && (index >= 0) && (index < accountList.size()))
		{
			account = accountList.get(index);
		}
		
		return account;
	}
	

	/**
	 * Clean vwToken and loginUserData
	 */
	public void clear()
	{
		// Resets in-memory login state only; the preference file keeps its values until a save
		// method runs, and currCarIndex is left unchanged.
		setVwToken("");
		setLogin(false);
		loginUserData = new NIAuthenticateRequestData();
		
		if(accountList != null)
		{
			// Empties the shared list in place rather than dropping the reference.
			accountList.clear();
		}

	}
	
	/**
	 * get car icon id
	 * @return car icon id
	 */
	public int getCarResId(int index)
	{
		String carModel = getCarModel(index);
		// The image choice depends only on the model string, including the Cross Golf default.
		return CarInfo.getCarImageResId(carModel);
	}

	/**
	 * get current accout id
	 * @return accout Id
	 */
	public String getCurrAccountId()
	{
		String accountId = "";
		// Gives an empty string when there is no current account or it has no account info, as do
		// the TCU id and VIN getters below.
		if(getCurrAccount() != null)
		{
			if(getCurrAccount().getAccountInfo() != null)
			{
				accountId = getCurrAccount().getAccountInfo().getAccountId();
			}
		}
		
		return accountId;
	}
	
	/**
	 * get current tcu Id
	 * @return tcu Id
	 */
	public String getCurrTcuId()
	{
		String tcuId = "";
		
		if(getCurrAccount() != null)
		{
			if(getCurrAccount().getAccountInfo() != null)
			{
				tcuId = getCurrAccount().getAccountInfo().getTcuid();
			}	
		}
		
		return tcuId;
	}
	
	/**
	 * get current vin
	 * @return vin
	 */
	public String getCurrVin()
	{
		String vin = "";
		if(getCurrAccount() != null)
		{
			if(getCurrAccount().getAccountInfo() != null)
			{
				vin = getCurrAccount().getAccountInfo().getVin();
			}	
		}
		
		return vin;
	}
	
    public String getCurrUserNickName()
    {
    	DBFriendManager dbFriendManager = DBFriendManager.getInstance();
    	// The friends database is keyed by the same id getVWId returns, including the demo id in
    	// demo mode.
    	String        vwId = getVWId();
    	
    	return dbFriendManager.getCurrentUserName(vwId);
    }
	
	public void onSaveInstanceState(Bundle outState)
	{
		
	}
	
	public void onRestoreUserData(Context context)
	{
		// Rebuilds state after a restart: the vehicle list from the stored XML file, then login
		// fields, token and login flag from the preferences the save methods wrote. A missing
		// context or file sets accountList to null.
		List<NIAccount> accountList = parseVehicleData(context);
		
		setAccountList(accountList);

		onRestoreVWLoginInfo(context);
		onRestoreNILoginInfo(context);
		onRestoreIsLoginInfo(context);

	}
	
	//------------------------------- database---------------------------------------//

	public boolean createTable()
	{
		boolean isCreate = false;
		
		try {
			// The User instance serves as the table description for the database manager.
			User user = new User();
			isCreate = SQLiteDatabaseManager.getInstance().createTable(user);
		} catch (Exception e) {
			isCreate = false;
			e.printStackTrace();
		}
		
		return isCreate;
		
	}

	public boolean dropTable(User user)
	{
		boolean isDrop = false;
		try {
			// A null user returns false without touching the database.
			if (user != null)
			{
				SQLiteDatabaseManager.getInstance().dropTable(user.getTableName());
				isDrop = true;
			}	
		} catch (Exception e) {
			isDrop = false;
			e.printStackTrace();
		}
		return isDrop;
	}
	
	public boolean addUser(User user)
	{
		boolean isAdd = false;
		// Any exception is printed and reported as false.
		try {
			isAdd = SQLiteDatabaseManager.getInstance().insertData(user);
		} catch (Exception e) {
			isAdd = false;
			e.printStackTrace();
		}
		
		return isAdd;
	}
	
	public boolean updateUser(User user)
	{
		boolean isUpdate = false;
		// Unlike addUser, a failure here is reported as false without printing.
		try {
	        isUpdate = SQLiteDatabaseManager.getInstance().updateData(user);
		} catch (Exception e) {
			isUpdate = false;
		}
		
		return isUpdate;
		
	}
	
	public User getUser(String appUserName)
	{
		User user = null;
		
		try {
			if(!StringUtils.isEmpty(appUserName))
			{
				user = new User();
				// quotes are doubled so the name stays a string literal
				String sql = "select * from USER_INFO where Lower(USER_NAME) = '"+ appUserName.toLowerCase().replace("'", "''") +"' ";
		        // Both sides are lowercased, so the match ignores case. The User is created before
		        // the read, so the result is non-null for any non-empty name whatever the read
		        // finds; null means the name was empty.
		        SQLiteDatabaseManager.getInstance().readData(user, sql);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return user;
	}

	public int getUserCount(String appUserName)
	{
		// quotes are doubled so the name stays a string literal
		String safeName = (appUserName == null) ? null : appUserName.replace("'", "''");
		// Unlike getUser, this comparison is case-sensitive.
		String sql = "select * from USER_INFO where USER_NAME = '"+ safeName +"' ";
		
		int count = SQLiteDatabaseManager.getInstance().getTableCount(sql);
		
		return count;
	}
	
	public boolean deleteUser()
	{
		boolean isDelete = false;
		
		return isDelete;
	}
	
	public boolean excuteSql(String sql)
	{
		boolean isExcute = false;
		
		try {
			// Runs the given statement as is; any exception becomes false.
			isExcute = SQLiteDatabaseManager.getInstance().excuteSql(sql);
		} catch (Exception e) {
			isExcute = false;
		}
		
		return isExcute;
	}
	
	/**
	 * The user is Lock
	 * @param userId
	 * @return
	 */
	public boolean isLockUser(String userId)
	{
		boolean isLock = false;
		// A user counts as locked exactly while their entry is in the table.
		if((lockUserList != null) && (lockUserList.size() > 0))
		{
			if(lockUserList.containsKey(userId))
			{
				isLock = true;
			}
		}
		return isLock;
	}
	
	/**
	 * Lock the user login
	 * @param userId
	 */
	public void lockLogin(String userId)
	{
		LockUserInfo lockUser;
		
		// Locking an already locked user does nothing, so repeated failures do not restart the
		// countdown.
		if((lockUserList != null) && (!lockUserList.containsKey(userId)))
		{
			lockUser = new LockUserInfo();
			lockUser.userId = userId;
			lockUser.lockTimes = 0L;
			lockUserList.put(userId, lockUser);
		}
	}
	
	/**
	 * Start the Login thread
	 */
	public void startLoginThread()
	{
		isLockRun = true;
		
		lockThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The identity check lets a second startLoginThread call retire the earlier
				// thread, because the field then points at the new one.
				while (isLockRun && (lockThread == Thread.currentThread())) 
				{
					try 
					{
						if((lockUserList != null) && (lockUserList.size() > 0))
						{
							Iterator<String> keyList = lockUserList.keySet().iterator();
							while(keyList.hasNext())
							{
								String key = keyList.next();
								LockUserInfo lockUserInfo = lockUserList.get(key);
								if(lockUserInfo != null)
								{
									// Each pass adds the one-second sleep to the elapsed time; the
									// entry goes once it exceeds 180000 ms, that is at the 181st
									// pass with 181000, about three minutes after locking.
									lockUserInfo.lockTimes += 1000;
									if(lockUserInfo.lockTimes > 3*60*1000)
									{
										// Removing through the iterator keeps this loop's own
										// removal from raising a ConcurrentModificationException.
										keyList.remove();
									}
								}
							}
						}
					} 
					catch (Exception e) {
						// Exceptions in a pass are printed and the loop carries on after the
						// sleep.
						e.printStackTrace();
					}
					
					CommonUtils.sleep(1000);
				
				}
				
			}
		});
		
		lockThread.start();
	}
	
	public void stopLoginThread()
	{
		// The thread sees the flag at its next check, up to one second later; lock entries are
		// kept while the failure count is cleared.
		isLockRun = false;
		loginFailedTimes = 0;
	}
	
	/**
	 * recycle resources
	 */
	public void close()
	{
		// Only the singleton reference is dropped; a running lock thread keeps going until
		// stopLoginThread, and static lock entries remain.
		appUserManager = null;
	}
	
	/**
	 * Get Device Type:
	 * 		DEVICE_TYPE_OCU
	 * 		DEVICE_TYPE_RNS
	 * 		DEVICE_TYPE_RNSOCU
	 * @return
	 */
	public String getDeviceType()
	{
		//default rns
		String deviceType = DEVICE_TYPE_RNS;
		
		//get from currAccount
		NIAccount currAccount = getCurrAccount();
		// Defaults to RNS only when there is no current account or vehicle details; otherwise the
		// stored type is used, uppercased so lowercase values still match the constants, and it
		// may be empty.
		if((currAccount != null) && (currAccount.getVehicleDetails() != null)) 
		{
			deviceType = currAccount.getVehicleDetails().getDeviceType();
			if(!CommonUtils.isEmpty(deviceType))
			{
				deviceType = deviceType.toUpperCase();
			}
		}
		
		return deviceType;
	}
	
	/**
	 * Is RNS
	 * @return
	 */
	public boolean isRns()
	{
		boolean isRns = false;
		
		String deviceType = getDeviceType();
		
		// A combined RNSOCU car is not RNS here but is OCU below; a stored rnsocu becomes RNSOCU,
		// so isRns is false and isOcu true.
		if(DEVICE_TYPE_RNS.equals(deviceType))
		{
			isRns = true;
		}
		
		return isRns;
	}
	
	/**
	 * Is OCU
	 * @return
	 */
	public boolean isOcu()
	{
		boolean isOcu = false;
		
		String deviceType = getDeviceType();
		
		if((DEVICE_TYPE_OCU.equals(deviceType)) || (DEVICE_TYPE_RNSOCU.equals(deviceType)))
		{
			isOcu = true;
		}
		
		return isOcu;
	}

	// ---------- restore data from file------------------------//
	/**
	 * Save Login Info
	 * 
	 * phone
	 * email
	 * clientUserId
	 * 
	 * @param context
	 */
	public void saveVWLoginInfo(Context context)
	{
		//null
		if(context == null)
		{
			return;
		}
		
		// Every save and restore method shares this preference file, each under its own keys.
		SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);
		
		String phone = "";
		String email = "";
		String clientUserId = "";
		
		if(loginUserData != null)
		{
			phone = loginUserData.getPhone();
			email = loginUserData.getEmail();
			clientUserId = loginUserData.getClientUserId();
		}

		sharedPreferenceManager.putString(PHONE_LOCAL_NAME, phone);
		sharedPreferenceManager.putString(EMAIL_LOCAL_NAME, email);
		sharedPreferenceManager.putString(CLIENT_USERID_LOCAL_NAME, clientUserId);
		sharedPreferenceManager.commit();
		
	}
	
	/**
	 * Save NI Login Info
	 * 
	 * nivwtoken
	 * @param context
	 */
	public void saveNILoginInfo(Context context)
	{
		//null
		if(context == null)
		{
			return;
		}
		
		SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);
		
		// Also stores the login flag, which saveIsLoginInfo writes on its own.
		sharedPreferenceManager.putString(VWTOKEN_LOCAL_NAME, getVwToken());
		sharedPreferenceManager.putBoolean(LOGIN_LOCAL_NAME, isLogin());
		
		sharedPreferenceManager.commit();
	}

	/**
	 * Save login status
	 * 
	 * isLogin
	 * 
	 * @param context
	 */
	public void saveIsLoginInfo(Context context)
	{
		//null
		if(context == null)
		{
			return;
		}
		
		SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);

		sharedPreferenceManager.putBoolean(LOGIN_LOCAL_NAME, isLogin());

		sharedPreferenceManager.commit();
		
	}
	
	
	/**
	 * Read and parse data
	 * @param context
	 */
	public void onRestoreVWLoginInfo(Context context)
	{
		if(context == null)
		{
			return;
		}
		
		SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);
		
		String phone = sharedPreferenceManager.getString(PHONE_LOCAL_NAME, "");
		String email  = sharedPreferenceManager.getString(EMAIL_LOCAL_NAME, "");
		String clientUserId = sharedPreferenceManager.getString(CLIENT_USERID_LOCAL_NAME, "");
		
		// A fresh object is built, so any other field set earlier on loginUserData is lost; keys
		// never saved restore as empty strings.
		loginUserData = new NIAuthenticateRequestData();
		loginUserData.setPhone(phone);
		loginUserData.setEmail(email);
		loginUserData.setClientUserId(clientUserId);
	}
	
	public void onRestoreNILoginInfo(Context context)
	{
		if(context == null)
		{
			return;
		}
		
		SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);
		
		String vwToken = sharedPreferenceManager.getString(VWTOKEN_LOCAL_NAME, "");
		// The token is kept here and also handed to the SSO service so both hold the same value.
		setVwToken(vwToken);

		//save to NIData
		NISsoService.getInstance().saveVwToken(vwToken);
	}
	
	public void onRestoreIsLoginInfo(Context context)
	{	
		if(context == null)
		{
			return;
		}
		
		SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(context, LOGIN_FILENAME);
		// Defaults to logged out when the key was never saved.
		boolean isLogin = sharedPreferenceManager.getBoolean(LOGIN_LOCAL_NAME, false);
		setLogin(isLogin);
		
	}

	public List<NIAccount> parseVehicleData(Context context)
	{
		List<NIAccount> accountList = null;
		
		if(context != null)
		{
			// Returns null when there is no context or the file stream is null; the stream is
			// closed even if parsing fails.
			InputStream is = OldFileUtils.readFiles(context);
			if(is != null)
			{
				try
				{
					accountList = parseXml(is);
				}
				finally
				{
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return accountList;
	}
	
	
	public List<NIAccount>  parseXml(InputStream is)
	{
		// Returns null only for a null stream; otherwise a list holding every Account completed
		// before the document end or before an exception, which is printed and stops parsing.
		List<NIAccount> accountList = null;
		
		if(is != null)
		{
			try 
			{
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int eventType = parser.getEventType();

				NIAccount account = null;
				NIAccountInfo info = null;
				NIVehicleDetails detail = null;
				// Name of the element whose text is expected; cleared at each end tag so
				// whitespace between elements is not stored as a value.
				String tagName = "";
				
				accountList = new ArrayList<NIAccount>();
				
				while (eventType != XmlPullParser.END_DOCUMENT) 
				{
					if(eventType == XmlPullParser.START_DOCUMENT)
					{
						//DO nothing
					}
					else if(eventType == XmlPullParser.START_TAG)
					{
						tagName = parser.getName();

						// Only these three container tags create objects; other tags just set
						// tagName for the text that follows.
						if("Account".equalsIgnoreCase(tagName))
						{
							account = new NIAccount();
						}
						else if("AccountInfo".equalsIgnoreCase(tagName))
						{
							info = new NIAccountInfo();
						}
						else if("VehicleDetails".equalsIgnoreCase(tagName))
						{
							detail = new NIVehicleDetails();
						}
						
					}
					else if(eventType == XmlPullParser.TEXT)
					{
						String text = parser.getText();	
						
						// Field tags are routed by name alone, so info or detail must already
						// exist from an enclosing AccountInfo or VehicleDetails tag; otherwise the
						// null reference raises an exception that ends parsing.
						if("AccountID".equalsIgnoreCase(tagName)){
							info.setAccountId(text);
						}
						else if("OwnerType".equalsIgnoreCase(tagName)){
							info.setOwnerType(text);
						}
						else if("CreateTimestamp".equalsIgnoreCase(tagName)){
							info.setCreateTimestamp(text);
						}
						else if("VIN".equalsIgnoreCase(tagName)){
							info.setVin(text);
						}
						else if("TCUID".equalsIgnoreCase(tagName)){
							info.setTcuid(text);
						}
						else if("Alias".equalsIgnoreCase(tagName)){
							info.setAlias(text);
						}
						else if("termsSignedFlag".equalsIgnoreCase(tagName)){
							info.setTermsSignedFlag(text);
						}

						else if("Make".equalsIgnoreCase(tagName)){
							detail.setMake(text);
						}
						else if("Model".equalsIgnoreCase(tagName)){
							detail.setModel(text);
						}
						else if("ModelYear".equalsIgnoreCase(tagName)){
							detail.setModelYear(text);
						}
						else if("POISupport".equalsIgnoreCase(tagName)){
							detail.setPoiSupport(text);
						}
						else if("DeviceType".equalsIgnoreCase(tagName)){
							detail.setDeviceType(text);
						}
						else if("Color".equalsIgnoreCase(tagName)){
							//color is not stored
						}
							
						
					}
					else if(eventType == XmlPullParser.END_TAG)
					{
						String nodeName = parser.getName();
						tagName = "";

						// Children attach at their end tags and the account joins the list at its
						// own end tag. Example:
						// <Account><AccountInfo><VIN>X</VIN></AccountInfo></Account> yields one
						// account whose info has VIN X and no vehicle details.
						if("Account".equalsIgnoreCase(nodeName)) {
							accountList.add(account);
						}
						else if("AccountInfo".equalsIgnoreCase(nodeName)) {
							account.setAccountInfo(info);
						}
						else if("VehicleDetails".equalsIgnoreCase(nodeName)) {
							account.setVehicleDetails(detail);
						}
					}
					else
					{
						//DO nothing
					}
					

					eventType = parser.next();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return accountList;
	}
	
	
	public List<NIAccount> getAccountList()
	{
		return accountList;
	}

	public void setAccountList(List<NIAccount> accountList)
	{
		this.accountList = accountList;
	}

	public NIAuthenticateRequestData getLoginUserData()
	{
		return loginUserData;
	}

	public void setLoginUserData(NIAuthenticateRequestData loginUserData)
	{
		this.loginUserData = loginUserData;
	}

	public int getCurrCarIndex()
	{
		return currCarIndex;
	}

	public void setCurrCarIndex(int currCarIndex)
	{
		// Not range-checked; an invalid index makes getAccount return null.
		this.currCarIndex = currCarIndex;
	}
	
	public String getVwToken()
	{
		return vwToken;
	}

	public void setVwToken(String vwToken)
	{
		this.vwToken = vwToken;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

    public Intent getTaskIntent() {
        return taskIntent;
    }

    public void setTaskIntent(Intent taskIntent) {
        this.taskIntent = taskIntent;
    }
}
