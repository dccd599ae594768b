/*
 * Base activity that the app's screens extend. It gives them a shared layout with top and content
 * slots, the action bar, the app typefaces, screen metrics, and an in-app notification bar. Each
 * instance runs its own background thread. The thread checks every 2 seconds how long it has been
 * since the last touch; once the configured timeout passes, it resets the login state and sends
 * the user back into the login flow according to the concrete subclass. Timeout and notification
 * results travel back down the activity stack through setResult/onActivityResult until
 * MainMenuActivity handles them. User name, demo mode, top activity and the notification counter
 * are static, so all instances share them.
 */
package com.qualatra.vw.activity.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.AppSystemInfo;
import com.qualatra.vw.MainMenuActivity;
import com.qualatra.vw.PushConectionManager;
import com.qualatra.vw.R;
import com.qualatra.vw.VWApplication;
import com.qualatra.vw.activity.carinfo.CarMissingAssignedActivity;
import com.qualatra.vw.activity.events.EventsMainActivity;
import com.qualatra.vw.activity.login.DisclaimerActivity;
import com.qualatra.vw.activity.login.LoginPasswordActivity;
import com.qualatra.vw.activity.login.LoginUserNameActivity;
import com.qualatra.vw.activity.login.PairingActivity;
import com.qualatra.vw.activity.login.SplashActivity;
import com.qualatra.vw.activity.login.SplashIntroActivity;
import com.qualatra.vw.activity.meetme.MeetMainActivity;
import com.qualatra.vw.bo.carinfo.CarDrivingDataManager;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.friends.FriendsManager;
import com.qualatra.vw.bo.login.AppUserManager;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigateLocationDataManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NINotificationManager;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationListener;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.poi.PoiSentHistoryManager;
import com.qualatra.vw.business.sso.NISsoService;
import com.qualatra.vw.business.sso.logout.bean.NISsoLogoutRequest;
import com.qualatra.vw.business.sso.logout.bean.NISsoLogoutRequestData;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.DemoLoginManager;
import com.qualatra.vw.common.NetworkCheckState;
import com.qualatra.vw.common.TimeUtils;

import java.util.List;
import java.util.UUID;

/**
 * Subclasses must implement setActivityName and should fill the screen through
 * setTopLayout/setContentLayout after super.onCreate, because those methods look up containers
 * inside common_base_layout.
 */
public abstract class VWBaseActivity extends SherlockActivity implements
		NotificationListener {
	
	// wait dialog id
	public static final int DIALOG_WAIT_ID = 1;
	// logout dialog id
	public static final int DIALOG_LOGOUT_ID = 2;
	
	public static final int DIALOG_VW_BASE_ID = 10;
	
	/**
	 * Set by the subclass in setActivityName during onCreate; used as the class name in logout log
	 * entries and as the source activity name of CDP/LPP notification messages.
	 */
	protected String activityName;

	/**
	 * 当前标题栏对象
	 */
	protected ActionBar actionBar;
	
	protected LayoutInflater layoutInflater ;

	// 最后一次触屏时间
	protected long lastTouchTime = TimeUtils.getCurrentTimeMillis();

	// 注销时间
	public static int LOGIN_TIMEOUT = 1000 * 60 ;
	
	/**
	 * Static, so every onCreate overwrites it with the density of the current display.
	 */
	public static int densityDpi;
	
	// 登陆的用户名。
	private static String appUserName ;
	
	// 上一次Intent
	private Intent orgIntent;
	
	// 初始化用户管理器
	protected AppUserManager appUserManager;
	
	/**
	 * Each activity instance owns one monitor thread, created in startMainThread.
	 */
	private Thread mainThread;
	/**
	 * Cleared only by finishMainThread (onDestroy); the monitor loop exits at its next check,
	 * which can be up to about 2 seconds later.
	 */
	private volatile boolean isThreadRun = true;
	/**
	 * Set in onStop and cleared in onStart, so only a started activity counts idle time; while
	 * paused the loop only sleeps.
	 */
	protected volatile boolean isThreadPause = false;
	
	protected ImageView topBackIv;
	
	/**
	 * System status-bar notification service, used when the app process is in the background.
	 */
	protected android.app.NotificationManager androidNotificationManager;

	/**
	 * In-app notification list; this activity registers itself as its listener in onCreate.
	 */
	protected NINotificationManager notificationManager;
	
	protected static boolean isDemoMode = false;
	
	protected int height;
	
	protected int width;
	
	private static NIAlertDialog openNetworkDialog;
	
	private static NIAlertDialog closeAirModeDialog;
	
	public static final String VW_TTF_PATH = "fonts/VWThesis_MQB_Regular_130605.ttf";
	
	public static final String VW_TTF_BOLD_PATH = "fonts/VWThesis_MQB_Semibold_130605.ttf";

	public static final String VW_TTF_LIGHT_PATH = "fonts/VWThesis_MQB_Light_130605.ttf";
	
	public static final String COMMON_SOAP_SERVICE_NAME = "com.qualatra.vw.service.ISoapService";

	public static final String LANGUAGE_NAME = "languageName";

	public static final String LANGUAGE_ZH = "zh";

	public static final String LANGUAGE_EN = "en";

	public static final String RECEIVER_FILTER_BASE = "com.qualatra.vw.receiver.BaseReceiver";

	// 登陆超时默认Index
	public static final int LOGIN_TIMEOUT_DEFAULT_INDEX = 0;

	public static final String NOTIFICATION_ID = "appNotificationId";

	public static final String ANDROID_NOTIFICATION = "androidNotification";
	
	public static final String INTENT_TARGET_ACTIVITY_NAME = "targetActivityName";
	
	public static final String INTENT_REQUEST_CODE = "requestCode";
	
	public static final String APP_DEMO_MODE = "appDemoMode";
	
	public static final String APP_USER_NAME = "appUserName";
	
	public static final String APP_USER_PASSWORD = "appUserPassword";

	public static final String FAL_REQUEST = "falRequest";

	public static final String EXIT_APP = "exitApp";

	public static final String NOTIFICATION_REQUESTCODE = "notiRequestCode";
	
	public static final int DEFAULT_PHOTO_ICON_SIZE = 300;

	public static final String NOTIFICATION_MODULE_INDEX = "moduleIndex";
	
    /**
     * Used both as the system notification id and as the PendingIntent request code, and
     * incremented after each system notification so each one keeps its own extras instead of
     * replacing an earlier one.
     */
    private static int notificationId = 1;

    /**
     * 当前顶部Activity
     */
    public static VWBaseActivity topActivity;
    
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// common_base_layout supplies the common_base_top_layout and common_base_content_layout
		// containers that setTopLayout and setContentLayout fill.
		setContentView(R.layout.common_base_layout);
		
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// 初始化线程
		startMainThread();

		// The database manager is initialised with this activity before any manager below needs
		// it.
		SQLiteDatabaseManager.init(this) ;
		appUserManager = AppUserManager.getInstance();
		
		Intent tempIntent = getIntent();
		
		// Keeps the launch intent so subclasses can read it later through getOrgIntent.
		setOrgIntent(tempIntent);
		
		// Runs before registering with VWApplication, so activityName is already set when other
		// code inspects this instance.
		setActivityName();
			
		VWApplication.addActivity(this);
		

		// Recorded as the top activity as soon as it is created, before onResume runs.
		topActivity = this;
		
		actionBar = getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		actionBar.setLogo(R.drawable.app_logo);
		
		actionBar.setTitle(R.string.vw_app_title);
		
		notificationManager = new NINotificationManager(this);
		// Incoming notification clicks are routed back to onItemClick, onItemOkClick and
		// onRemoveOKView of this activity.
		notificationManager.setListener(this);
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);	
		width = metric.widthPixels;  
		height = metric.heightPixels; 
		// width and height are pixel sizes of the default display and are kept per instance;
		// densityDpi is shared.
		densityDpi = metric.densityDpi;
		
		CommonUtils.println("width: "+width+" height:"+height+" densityDpi: "+metric.densityDpi+" density:"+metric.density);
		
		// Applies the typefaces TypefaceManager currently holds to the whole decor view tree;
		// initTypeface loads them only for non-"zh" languages.
		setVWTypeface();
		
		// Looked up by id in the decor view so subclasses can restyle or hook the up button.
		topBackIv = (ImageView) getWindow().getDecorView().findViewById(R.id.abs__up);
		
		CommonUtils.println("base onCreate : "+this);

		// Points the push connection at this activity; onResume repeats this so pushes always use
		// the screen in front.
		PushConectionManager.setmContext(this);
		
		androidNotificationManager = (android.app.NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		
		// A non-null bundle means the activity is being recreated, so the shared static user name
		// and demo flag are restored from the values written in onSaveInstanceState, and system
		// info is set up again.
		if(savedInstanceState != null){
			appUserName = (String) savedInstanceState.get(APP_USER_NAME);
			isDemoMode = (Boolean)savedInstanceState.get(APP_DEMO_MODE);
			AppSystemInfo.getInstance().initSystemInfo(this);
        }
	}

	/**
	 * Loads the regular, bold and light fonts from assets into TypefaceManager; when the language
	 * is "zh", nothing is loaded and TypefaceManager keeps whatever it already holds.
	 */
	protected void initTypeface() {
		if(!LANGUAGE_ZH.equals(VWApplication.getLanguage())){
			Typeface typeFace = Typeface.createFromAsset(getAssets(), VW_TTF_PATH);
			TypefaceManager.getInstance().setTypeface(typeFace);
			 
			Typeface typeFace_bold = Typeface.createFromAsset(getAssets(),
					VW_TTF_BOLD_PATH);
			TypefaceManager.getInstance().setTypeface_bold(typeFace_bold);
			
			Typeface typeFace_light = Typeface.createFromAsset(getAssets(),
					VW_TTF_LIGHT_PATH);
			TypefaceManager.getInstance().setTypeface_light(typeFace_light);
		}
	}

	/**
	 * 设置顶部显示的布局
	 * 
	 * @param view
	 */
	protected void setTopLayout(View view) {

		// Replaces whatever the top container held; if the layout has no such container the call
		// does nothing.
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.common_base_top_layout);
		if (topLayout != null) {
			topLayout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			topLayout.addView(view, params);
		}
	}

	/**
	 * 设置顶部显示的布局
	 * 
	 * @param layoutId
	 */
	protected void setTopLayout(int layoutId) {

		LayoutInflater inflater = null;
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the root's own layout params are discarded and
		// setTopLayout gives it MATCH_PARENT in both directions.
		View view = inflater.inflate(layoutId, null);

		setTopLayout(view);
	}

	/**
	 * 设置内容显示的布局
	 * 
	 * @param view
	 */
	protected void setContentLayout(View view) {

		// Same rule as setTopLayout: old content is removed first, and a layout without the
		// container ignores the call.
		LinearLayout layout = (LinearLayout) findViewById(R.id.common_base_content_layout);
		if (layout != null) {
			layout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			layout.addView(view, params);
		}
	}

	/**
	 * 设置内容显示的布局
	 * 
	 * @param layoutId
	 */
	protected void setContentLayout(int layoutId) {

		LayoutInflater inflater = null;
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutId, null);

		setContentLayout(view);
	}
	
	/**
	 * 设置字体为VW
	 */
	protected void setVWTypeface(){
		TypefaceManager.getInstance().setTypeface((ViewGroup)getWindow().getDecorView());
	}
	
	protected void setVWTypeface(View rootView){
		TypefaceManager.getInstance().setTypeface(rootView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarts idle counting when the screen becomes visible again; lastTouchTime is not reset
		// here.
		resumeMainThead();
		CommonUtils.println("base onStart" + this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonUtils.println("base onResume " + this);
		topActivity = this;
		PushConectionManager.setmContext(this);
		
		debug();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtils.println("base onPause " + this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Stops idle counting while this screen is hidden, so only the visible activity can
		// trigger the timeout.
		pauseMainThead();
		CommonUtils.println("base onStop" + this);
		

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters from the application's activity list and asks the monitor thread to end.
		VWApplication.removeActivity(this);
		finishMainThread();

		CommonUtils.println("base onDestroy" + this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CommonUtils.println("base onRestart" + this);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	public abstract void setActivityName() ;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Activity被系统回收前保存状态
		outState.putString(APP_USER_NAME, appUserName);
		// Static fields are written per activity so a restored screen can put them back in
		// onCreate.
		outState.putBoolean(APP_DEMO_MODE, isDemoMode);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		// Activity被系统回收后恢复状态

		// 初始化字体
		initTypeface();
		// After recreation the fonts are reloaded and applied again to the restored view tree.
		setVWTypeface();
		
		// 如果当前的Activity不为LoginUserNameActivity或LoginPasswordActivity则重新初始化用户数据。
		if(!(this instanceof LoginUserNameActivity) && !(this instanceof LoginPasswordActivity))
		{
			// The two login screens are excluded from this branch; every other screen reloads the
			// stored user data on restore.
			AppUserManager.getInstance().onRestoreUserData(this);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽菜单键
		if (keyCode == KeyEvent.KEYCODE_MENU){
			// Returning true consumes the menu key, so no options menu opens.
			return true ;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only DIALOG_WAIT_ID is built here, from app_wait_dialog_layout; cancelWaitDialog uses
		// removeDialog, so each showWaitDialog builds a fresh dialog.
		if (id == DIALOG_WAIT_ID) {
			
    		NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);   		
    		
    		
    		LinearLayout layout = (LinearLayout)layoutInflater.inflate(R.layout.app_wait_dialog_layout, null);
    		
    		builder.setView(layout);
    		
    		dialog = builder.create();

		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean eventResult = false;
		try {
			// Only touch-up events count as user activity; moves and downs do not reset the idle
			// timer.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// 如果是触屏状态，则记录当前时间，下次记录时会再进行处理。
				setLastTouchTime(TimeUtils.getCurrentTimeMillis());
			}
			// Any exception thrown during dispatch is caught, and the event is then reported as
			// not handled (false).
			eventResult = super.dispatchTouchEvent(ev);
		} catch(Exception e) {
		}
		return eventResult;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Coming back from a child screen counts as activity, and the notification bar is cleared
		// and rebuilt for this screen.
		setLastTouchTime(TimeUtils.getCurrentTimeMillis());
		clearNotificationView();
		refreshNotificationView();
		// A timeout result is passed on to this screen's parent, and this screen finishes;
		// MainMenuActivity stops the chain. Example: Main opens A, A opens B. B times out, returns
		// RESULT_CODE_LOGIN_TIMEOUT and finishes. A receives the code, returns it and finishes.
		// Main receives it and stays open.
		if(resultCode == RESULT_OK)	{
				
		} else if(resultCode == CodeInfo.RESULT_CODE_LOGIN_TIMEOUT)	{
			// 注销
			if(!(this instanceof MainMenuActivity)){
				setResult(resultCode, data);
				finish();
			}
		} else if( resultCode == CodeInfo.RESULT_CODE_NOTIFICATION){
			// 跳转到通知对应的主界面
			goNotiMainActivity(data);
		}
	}
	
	protected void refreshNotificationView(){
		if(notificationManager!=null){
			notificationManager.refreshNotificationView();
		}
	}
	
	protected void clearNotificationView(){
		if(notificationManager!=null){
			notificationManager.clearItemViews();
		}
	}

	/**
	 * 显示等待对话框
	 */
	protected void showWaitDialog() {
		showDialog(DIALOG_WAIT_ID);
	}

	/**
	 * 取消等待对话框
	 */
	protected void cancelWaitDialog() {
		removeDialog(DIALOG_WAIT_ID);
	}

	/**
	 * 跳转到用户登陆界面
	 */
	private void goLoginUserName() {
		// Carries the current shared user name so the login screen can show it again.
		Intent intent = new Intent();
		intent.setClass(this, LoginUserNameActivity.class);
		intent.putExtra("appUserName", getAppUserName());
		startActivityForResult(intent, CodeInfo.REQUEST_CODE_LOGIN_ACCOUNT);
	}

	/**
	 * 注销
	 */
	protected void logout() {
		// Explicit logout always opens the user-name login screen; the timeout path
		// goLoginPassword chooses a target per screen instead.
		logoutReset();
		goLoginUserName();
	}

	protected void logoutReset() {
		// Clears login-related state in order: log entry, user name, user and friend caches, push
		// connection, remote logout with the token cleared locally, demo login, and cached car,
		// navigation and POI data.
		MainMenuActivity.setDemoMode(false);
		// 注销日志保存
		LoggingInfo info = getLoggingInfo();
		info.setFunctionName("logout ");
		info.setContent("User logout ! ");
		LoggingManager.saveLoggingInfo(info);
		
		setAppUserName("");
		
		AppUserManager.getInstance().clear();
		// 清空好友缓存数据
		FriendsManager.getInstance().clear();
		AppUserManager.getInstance().setLogin(false);
		
		if (notificationManager != null) {
			// The in-app list is cleared on the UI thread because logoutReset is also reached from
			// the monitor thread via goLoginPassword.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					notificationManager.clearMessage();
				}
			});
		
		}

		// 停止推送
		stopPushConnection();
		// 调用注销接口
		NISsoLogoutRequest request = new NISsoLogoutRequest();
		NISsoLogoutRequestData data = new NISsoLogoutRequestData();
		request.setData(data);
		// The logout request is sent with a null callback, and the stored token is then emptied
		// without waiting for the result.
		NISsoService.getInstance().logout(request,null);
		NISsoService.getInstance().saveVwToken("");
		
		//清除所有Demo账号的登录状态
		DemoLoginManager.getInstance().logout();
		
		//清楚车机数据
		CarInfoStaticDataManager.getInstance(this).clearData();
		
		//清除导航目的地
		NavigateStaticData.getInstance(this).clearData();
		//清除历史cdp lpp数据
		NavigateCdpLppHolder.getInstance(this).clearData();
		//清除车辆行驶数据
		CarDrivingDataManager.getInstance().clearData();
		
		PoiSentHistoryManager.getInstance(this).destory();
		
		NavigateLocationDataManager.getInstance(this).destory();
		
	}

	private void stopPushConnection() {
		PushConectionManager pcm = PushConectionManager.getInstance(this);
		pcm.logoutPushConection();
	}

	/**
	 * 当离开界面时隐藏软键盘
	 */
	protected void collapseSoftInputMethod() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (getCurrentFocus()!=null){
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				         InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}
	
	@Override
	public void finish() {
		// Hides the keyboard before finishing, while the focused view is still attached.
		collapseSoftInputMethod();
		super.finish();
	}

	/**
	 * 弹出提示信息
	 */
	public void showToastInfo(String msg){
		Toast.makeText(this,msg , Toast.LENGTH_LONG).show();
	}
	
	protected void startMainThread(){
		// Both flags are reset first so the new thread starts running and unpaused.
		isThreadRun = true;
		isThreadPause = false;
		mainThread = new Thread(new Runnable() {
			public void run() {
				monitorAppLogout();
			}
		});
		mainThread.start();
	}
	
	/**
	 * 监控App是否触发注销功能，如果触发注销功能，则跳转到用户登陆界面。
	 */
	private void monitorAppLogout() {
		// The timeout setting is read once when the thread starts; a later settings change affects
		// only threads started afterwards.
		lastTouchTime = TimeUtils.getCurrentTimeMillis();
		//读取应用程序设置，确定是否需要进行注销监控。
		SharedPreferenceManager appSettingManager = new SharedPreferenceManager(this, Context.MODE_PRIVATE);
		int loginTimeIndex = appSettingManager.getInt("loginTimeOutNameIndex", LOGIN_TIMEOUT_DEFAULT_INDEX);
		String[] values = getResources().getStringArray(R.array.settings_logintimeout_values);
		int time = 0;
		// An index outside the values array leaves time at 0, which disables the timeout check
		// below.
		if(values!=null&&loginTimeIndex>=0&&loginTimeIndex<values.length){
			String temp = values[loginTimeIndex];
			time = CommonUtils.toInt(temp, 0);
		}
		
		// The setting is in minutes; for example, a stored value "10" gives 10*60*1000 = 600000
		// ms.
		LOGIN_TIMEOUT = time*60*1000;
		while (true && isThreadRun) {
			if(isThreadPause){
				CommonUtils.sleep(2000);
				continue;
			}
			// Polled every 2 seconds, so a timeout fires up to about 2 seconds after the deadline
			// passes.
			long time1 =TimeUtils.getCurrentTimeMillis()-lastTouchTime;
			if (LOGIN_TIMEOUT > 0&&time1>LOGIN_TIMEOUT) {
				// 记录新的触屏时间
				lastTouchTime = TimeUtils.getCurrentTimeMillis();
				// Runs on the monitor thread, not the UI thread.
				goLoginPassword();
			}
			CommonUtils.sleep(2000);
		}
	}
	
	

	/**
	 * 登陆超时：重置登陆状态，并根据当前界面返回登陆流程
	 */
	protected void goLoginPassword() {

		// State is reset first, then routing depends on the screen. Main opens the user-name
		// login. Splash finishes. Disclaimer and Pairing return RESULT_OK with "codeTimeout" true.
		// Any other screen not listed returns RESULT_CODE_LOGIN_TIMEOUT with its own intent. The
		// splash intro and the two login screens stay where they are.
		logoutReset();

		if (this instanceof MainMenuActivity) {
			goLoginUserName();
		} else if (this instanceof SplashIntroActivity) {
			// do nothing
		} else if (this instanceof LoginUserNameActivity) {
			// do nothing
		}else if(this instanceof SplashActivity){
			finish();
		}else if(this instanceof DisclaimerActivity){
			Intent intent = new Intent();
			intent.putExtra("codeTimeout", true);
			setResult(RESULT_OK, intent);
			finish();
		}else if(this instanceof PairingActivity){
			Intent intent = new Intent();
			intent.putExtra("codeTimeout", true);
			setResult(RESULT_OK, intent);
			finish();
		} else if(this instanceof LoginPasswordActivity){
			// do nothing
		}else {
			Intent intent = getIntent();
			setResult(CodeInfo.RESULT_CODE_LOGIN_TIMEOUT, intent);
			finish();
		}
	}

	/**
	 * When logged in, MainMenuActivity starts the target intent with the request code from its
	 * NOTIFICATION_REQUESTCODE extra (0 if absent). CarMissingAssignedActivity ignores it. Any
	 * other screen returns RESULT_CODE_NOTIFICATION, so its parent's onActivityResult calls this
	 * again until Main is reached. When logged out, the intent is stored as the task intent and
	 * the timeout path runs.
	 */
	public void goNotiMainActivity(Intent intent) {
		if( AppUserManager.getInstance().isLogin()){
			if( this instanceof MainMenuActivity){
				if (intent != null) { 
					startActivityForResult(intent, intent.getIntExtra(NOTIFICATION_REQUESTCODE, 0));
				}
			}else if(this instanceof CarMissingAssignedActivity){
				
			}else{
				setResult(CodeInfo.RESULT_CODE_NOTIFICATION, intent);
				finish();
			}
		}else{
			AppUserManager.getInstance().setTaskIntent(intent);
			goLoginPassword();
		}
	}

	protected void finishMainThread(){
		// Only clears the flag; the thread itself ends after its current sleep.
		isThreadRun = false;
	}
	
	protected void pauseMainThead(){
		isThreadPause = true;
	}
	
	protected void resumeMainThead(){
		isThreadPause = false;
	}

	public void onReceive(Context context, Intent intent) {
		
	}

	public void onReceive(NotificationMessage message) {
		// Adds the message to the in-app notification list of this screen.
		notificationManager.addMessage(message);
	}
	
	public void refreshNotification(){
		notificationManager.refreshNotificationView();
	}

	public void removeMessage(String messageId, int type) {
		notificationManager.removeMessage(messageId, type);
	}
	
	
	/**
	 * Compares the class name of the top activity in the most recent task with the given fully
	 * qualified class name.
	 */
	public boolean isTopActivy(String cmdName) {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		String cmpNameTemp = null;

		if (null != runningTaskInfos) {
			cmpNameTemp = (runningTaskInfos.get(0).topActivity)
					.getClassName();
		}
		
		
		if (null == cmpNameTemp) {
			return false;
		}
		return cmpNameTemp.equals(cmdName);
	}
	
	public String getTopActivity() {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		String cmpNameTemp = null;

		if (null != runningTaskInfos) {
			cmpNameTemp = (runningTaskInfos.get(0).topActivity)
					.getClassName();
		}
		
		return cmpNameTemp;
	}
	
	/**
     * 程序是否在后台运行
     * 
     * @return
     */
    public static boolean isBackground(Context context) {
        
        // Looks for this app's own process by package name; only IMPORTANCE_BACKGROUND counts as
        // background, and if the process is not listed the method returns false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
            	if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND){
                    return true;
                }else{
                	 return false;
                }
            }
        }
		return false;
    }

	@Override
	public void onItemClick(NotificationData data) {
		if(data!=null){
			if(data.getModuleIndex()==0){
				// 车辆控制
			}else if(data.getModuleIndex() == 1){
				// Meet
				}else if(data.getModuleIndex() == 2){
				// Event
			}
		}
	}

	@Override
	public void onItemOkClick(NotificationData data) {
		if(data!=null){
			if(data.getModuleIndex()==0){
				// 车辆控制
			}else if(data.getModuleIndex() == 1){
				// Meet

				if (notificationManager != null) {
					notificationManager.removeMessage(data.getId(), data.getType());
				}
				
				if(!(this instanceof MeetMainActivity)){
					if(data.getMessageIntent()!=null){
						Intent intent = data.getMessageIntent();
						intent.setClass(this, MeetMainActivity.class);
						intent.putExtra(NOTIFICATION_REQUESTCODE, CodeInfo.REQUEST_MEETME_MAIN);
						goNotiMainActivity(intent);
					}
					
				}
			}else if(data.getModuleIndex() == 2){
				// Event
				if (notificationManager != null) {
					notificationManager.removeMessage(data.getId(), data.getType());
				}
				if(!(this instanceof EventsMainActivity)){
					if(data.getMessageIntent()!=null){
						Intent intent = data.getMessageIntent();
						intent.setClass(this, EventsMainActivity.class);
						intent.putExtra(NOTIFICATION_REQUESTCODE, CodeInfo.REQUEST_EVENTS_MAIN);
						goNotiMainActivity(intent);
					}
				}
			}else if(data.getModuleIndex() == 3){
				// POI
				if (notificationManager != null) {
					notificationManager.removeMessage(data.getId(), data.getType());
				}
			}
		}
	}

	@Override
	public void onRemoveOKView(NotificationData data) {
		if(data!=null){
			if(data.getModuleIndex()==0){
				
			}else if(data.getModuleIndex() == 1){

			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
	}


	private void showAndroidNotification(int type, String title, String content, int moduleIndex, Bitmap icon){
        // Tapping the notification opens MainMenuActivity with CLEAR_TOP and SINGLE_TOP, so an
        // existing main screen receives the intent instead of a new one being created; the extras
        // carry the id, a system-notification flag and the module index.
        int icon1 = R.drawable.app_notification_icon;
        String notificationLogoText = getString(R.string.vw_app_name);
        Notification n = new Notification(icon1, notificationLogoText,System.currentTimeMillis());
        
        Intent intent = new Intent(this, MainMenuActivity.class);
        intent.putExtra(NOTIFICATION_ID, notificationId);
        intent.putExtra(ANDROID_NOTIFICATION, true);
        intent.putExtra(NOTIFICATION_MODULE_INDEX, moduleIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // PendingIntents with equal intents and the same request code are reused with their old
        // extras, so the unique notificationId keeps each notification's module index separate.
        PendingIntent pi = PendingIntent.getActivity(this, notificationId, intent, 0);
        n.setLatestEventInfo(this, title, content, pi);
        n.defaults =  Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification once it is tapped; the default sound plays when it
        // is posted.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        
        if(androidNotificationManager!=null){
        	androidNotificationManager.notify(notificationId, n);
        }
        notificationId+=1;
	}

	private void showAppNotification(String msgId, int type, String title, String content, int moduleIndex, Bitmap icon, Intent intent){
		if (notificationManager != null) {
			// When PushConectionManager reports that notifications should not be shown now, the
			// message is parked through addTempNotification instead of the in-app list.
			boolean isShowNotification = PushConectionManager.isShowNotification();
			Log.d("Notification","showAppNotification isShowNotification "+isShowNotification+","+this);
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(msgId);
			message.setMessageType(type);
			message.setMessageTitle(title);
			message.setMessageText(content);
			message.setModuleIndex(moduleIndex);
			message.setIcon(icon);
			message.setMessageIntent(intent);
			if(isShowNotification){
				notificationManager.addMessage(message);
			}else{
				// 暂存通知，稍后显示
				PushConectionManager.addTempNotification(message);
			}
		}
	}
	
	public void showNotification(String msgId, int type, String title, String content, int moduleIndex, Bitmap icon, Intent intent){
		Log.d("Notification"," type "+type+" title:"+title+" moduleIndex:"+moduleIndex);
		// In the background the system notification is titled with the app name, not the given
		// title; in the foreground the full message, including its intent, goes to the in-app
		// list.
		if(isBackground(this)){
			showAndroidNotification(type, getResources().getString(R.string.vw_app_name), content, moduleIndex, icon);
		}else{
			showAppNotification(msgId, type, title, content, moduleIndex, icon, intent);
		}
	}

	public String getTextString(int resId){
		// Returns "undefined" when the resource lookup throws.
		String text = "undefined";
		try{
			text = this.getString(resId);
		}catch(Exception e){
			
		}
		return text;
	}
	
	public LoggingInfo getLoggingInfo(){
		// Presets the fields used for logout log entries; logoutReset fills in the function name
		// and content.
		LoggingInfo info = new LoggingInfo();
		info.setType("info");
		info.setContentType("logout");
		info.setModuleName("Login");
		info.setClassName(activityName);
		return info;
	}

	public long getLastTouchTime() {
		return lastTouchTime;
	}
	
	public void setLastTouchTime(long lastTouchTime) {
		this.lastTouchTime = lastTouchTime;
	}

	public static String getAppUserName() {
		return appUserName;
	}

	public static void setAppUserName(String appUserName) {
		VWBaseActivity.appUserName = appUserName;
	}

	public String getActivityName() {
		return activityName;
	}
		
	public NINotificationManager getNotificationManager(){
		return this.notificationManager;
	}
	
	public void setNotificationManager( NINotificationManager notificationManager) {
		this.notificationManager =notificationManager;
	}
	
	
/**
 * Shown when there is no connection and airplane mode is on; the positive button opens the system
 * settings and the negative button only closes the dialog.
 */
private void showCloseAirModeDialog() {
		
		NIAlertDialog.Builder builder =  new NIAlertDialog.Builder(this);
		
		builder.setTitle(CommonUtils.getTextString(this ,R.string.error_popuptitle_airplanemode));
		builder.setPositiveButton(CommonUtils.getTextString(this ,R.string.txt_popup_overall_1358),new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 跳转到系统设置
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		});
		builder.setNegativeButton(CommonUtils.getTextString(this ,R.string.txt_popup_overall_1359), null);
		builder.setMessage(CommonUtils.getTextString(this ,R.string.error_popup_airplanemode));
		openNetworkDialog = builder.create();
		if(!openNetworkDialog.isShowing())
			openNetworkDialog.show();
	}
	
	/**
	 * Shown when there is no connection and airplane mode is off; the buttons behave like the
	 * airplane-mode dialog.
	 */
	private void showOpenNetWorkDialog() {
		NIAlertDialog.Builder builder =  new NIAlertDialog.Builder(this);
		
		builder.setTitle(CommonUtils.getTextString(this ,R.string.error_popuptitle_dataconnection));
		builder.setPositiveButton(CommonUtils.getTextString(this ,R.string.txt_popup_overall_1358),new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 跳转到系统设置
				startActivity(new Intent(Settings.ACTION_SETTINGS));
			}
		});
		builder.setNegativeButton(CommonUtils.getTextString(this ,R.string.txt_popup_overall_1359), null);
		builder.setMessage(CommonUtils.getTextString(this ,R.string.error_popup_dataconnection));
		closeAirModeDialog = builder.create();
		if(!closeAirModeDialog.isShowing())
			closeAirModeDialog.show();
	}
	/**
	 *  获得网络连接状态
	 *  
	 * @return 当无网络连接成功返回false否则直接返回true
	 */
	public boolean getNetworkStatus() {


		// Without a connection, the dialog matching the airplane-mode state is shown and false is
		// returned; with a connection, nothing is shown.
		boolean state = NetworkCheckState.isNetworkConnected(this);
		if(!state){
			boolean isAirMode = NetworkCheckState.getAirplaneMode(this);
			if(isAirMode){
				showCloseAirModeDialog();
			}else{
				showOpenNetWorkDialog();
			}
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Shows an error dialog when the car's static data is unavailable and returns the
	 * availability, read again after the dialog is shown.
	 */
	public boolean showLPPErrorDialog(){
		CarInfoStaticDataManager dataManager = CarInfoStaticDataManager.getInstance(this);
		
		if(!dataManager.isDataAvailable()){
			NIAlertDialog.Builder builder =  new NIAlertDialog.Builder(this);   		
       	 	builder.setTitle(CommonUtils.getTextString(this,R.string.error_popup_title_geolpposition));
       	 	builder.setPositiveButton(CommonUtils.getTextString(this,R.string.txt_popup_overall_1358), null);
       	 	
       	 	builder.setMessage(CommonUtils.getTextString(this,R.string.error_popup_geolpposition));
       	 	
    		// 创建
    		builder.create();
    		
    		// 显示
    		builder.show();
		}
		
		return dataManager.isDataAvailable();
	}
	
	/**
	 * Same availability check as showLPPErrorDialog but without any dialog.
	 */
	public boolean showLPPErrorNotification(){
		CarInfoStaticDataManager dataManager = CarInfoStaticDataManager.getInstance(this);
		
		return dataManager.isDataAvailable();
	}

	/**
	 * 信息提醒弹出框中用，勿删
	 * @return
	 */
	public boolean showCDPErrorNotification(){
		// The fixed message id, checked with isExistMessage, keeps repeated calls from adding a
		// duplicate GPS message.
		String mMessageId = "showCDPErrorNotification";
		
		if(!CommonUtils.isGpsEnabled(this) && !notificationManager.isExistMessage(mMessageId)){
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);
			message.setMessageType(2);
			message.setMessageText(getTextString(R.string.error_basic_geopositions));
			message.setSourceActivityName(activityName);
			message.setCommandId("PoiImport_DeletePois COMMANDID");
			notificationManager.addMessage(message);
		}
		
		return CommonUtils.isGpsEnabled(this);
	}

	public void checkCdpLpp(){
		CarInfoStaticDataManager dataManager = CarInfoStaticDataManager.getInstance(this);
		// A random id is used on every call, so repeated calls can add several messages. Car data
		// and GPS both missing gives the geopositions text; only car data missing gives the
		// car-position text; GPS off with car data present adds nothing.
		String mMessageId = UUID.randomUUID().toString();
		
		if(!dataManager.isDataAvailable() && !CommonUtils.isGpsEnabled(this)){
			NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);
			message.setMessageType(2);
			message.setMessageText(getTextString(R.string.error_basic_geopositions));
			message.setSourceActivityName(activityName);
			message.setCommandId("PoiImport_DeletePois COMMANDID");
			notificationManager.addMessage(message);
		}else if(!dataManager.isDataAvailable() ){
		    NotificationMessage message = new NotificationMessage();
			message.setMessageId(mMessageId);
			message.setMessageType(2);
			message.setMessageText(getTextString(R.string.error_basic_geocarposition));
			message.setSourceActivityName(activityName);
			message.setCommandId("PoiImport_DeletePois COMMANDID");
			notificationManager.addMessage(message);
		}
	}
	
	/**
	 * Returns true only when GPS is already on; otherwise a dialog is shown and false is returned
	 * whatever the user picks. The positive button opens location settings in a new task through
	 * the given context, falling back to general settings if that screen is not found.
	 */
	protected boolean checkGPSStatus(final Context mContext){
		boolean isEnable = false;
		if(!CommonUtils.isGpsEnabled(this) ){
			// 跳转至设置开启GPS
			NIAlertDialog.Builder builder =  new NIAlertDialog.Builder(this);
			
			//构建对话框
			builder.setTitle(getTextString(R.string.error_popuptitle_geocdposition));
			builder.setPositiveButton(getTextString(R.string.txt_popup_overall_1358),new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						mContext.startActivity(intent);
					}
					catch(ActivityNotFoundException ex)
					{
					    // 位置设置界面不存在时打开通用设置
					    intent.setAction(Settings.ACTION_SETTINGS);
					    try {
					    	mContext.startActivity(intent);
					    } catch (Exception e) {
					    }
					}
				}
				
			});
			builder.setNegativeButton(getTextString(R.string.txt_popup_overall_1359), null);
			builder.setMessage(getTextString(R.string.error_popup_geocdposition));
			
	        NIAlertDialog alert = builder.create();
	        alert.show();
		}else{
			isEnable = true;
		}
		return isEnable;
	}
	
	
	
	

	/**
	 * 获取跳转到照片选择界面的intent，并可以设置输出图片的大小
	 * @param outputX 图片输出的宽度
	 * @param outputY 图片输出的高度
	 * @return 跳转到照片选择的intent
	 */
	protected Intent getPhotoPickIntent(int outputX,int outputY) { 
		// The crop, aspect and output extras ask the receiving picker for a square crop of the
		// given size, returned as data in the result.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null); 
		intent.setType("image/**"); 
		intent.putExtra("crop", "true"); 
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1); 
		intent.putExtra("outputX", outputX); 
		intent.putExtra("outputY", outputY); 
		intent.putExtra("return-data", true); 
		return intent;
	} 
	
	/**
	 * 获取跳转到照片选择界面的intent，并根据xml配置来设置输出图片的大小
	 * @return   跳转到照片选择的intent
	 */
	protected Intent getPhotoPickIntent(){
		// getDimension returns pixels as a float, truncated here to int.
		int outputX = (int) getResources().getDimension(R.dimen.default_photo_pick_width);
		int outputY = (int) getResources().getDimension(R.dimen.default_photo_pick_height);
		return getPhotoPickIntent(outputX, outputY);
	}
	
	/**
	 * 获取跳转到相机界面的intent
	 * @param outputX 图片输出的宽度
	 * @param outputY 图片输出的高度
	 * @return 跳转到相机的intent
	 */
	protected Intent getCameraPicIntent(int outputX,int outputY){
		// Uses the same crop and size extras as the photo picker, sent to the camera capture
		// action.
		Intent getImageByCamera= new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		getImageByCamera.putExtra("crop", "true"); 
		getImageByCamera.putExtra("aspectX", 1); 
		getImageByCamera.putExtra("aspectY", 1); 
		getImageByCamera.putExtra("outputX", outputX); 
		getImageByCamera.putExtra("outputY", outputY); 
		getImageByCamera.putExtra("return-data", true); 
		return getImageByCamera;
	}
	
	/**
	 * 获取跳转到相机界面的intent并根据xml配置来设置输出图片的大小
	 * @return   跳转到相机的intent
	 */
	protected Intent getCameraPicIntent(){
		int outputX = (int) getResources().getDimension(R.dimen.default_photo_pick_width);
		int outputY = (int) getResources().getDimension(R.dimen.default_photo_pick_height);
		return getCameraPicIntent(outputX, outputY);
	}

	protected Intent getOrgIntent() {
		return orgIntent;
	}

	protected void setOrgIntent(Intent editIntent) {
		// Called in onCreate with the launch intent; subclasses may replace it later.
		this.orgIntent = editIntent;
	}
	
	private void debug(){
		boolean flag = false;
		if(flag){
		AppUserManager m = AppUserManager.getInstance();
		String accountId = m.getLoginUserData().getAccountId();
		String clientUserId = m.getLoginUserData().getClientUserId();
		String phone = m.getLoginUserData().getPhone();
		String vwToken = m.getVwToken();
		boolean login = m.isLogin();
		
		System.out.println("### start");
		System.out.println("### accountId "+accountId);
		System.out.println("### clientUserId "+clientUserId);
		System.out.println("### phone "+phone);
		System.out.println("### vwToken "+vwToken);
		System.out.println("### login "+login);
		System.out.println("### end");
		}
	}
	
}
