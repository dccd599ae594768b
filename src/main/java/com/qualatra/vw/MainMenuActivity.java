/*
 * Main menu screen of the app. On a fresh start it shows nothing of its own and launches the login
 * screen; the layout is built only when a successful login result comes back. onActivityResult
 * then runs initSystemInfo, initViewPage and onResultSet. onResultSet either builds a one-account
 * demo session or reads the logged-in user's accounts, commits a car, and requests car data and
 * the last trip report. The screen combines a car-selection ViewPager shown over a mask, a paged
 * grid of up to four icons per page, and, in the final version, a bottom bar with agenda and POI
 * inbox counts. Icon taps are dispatched through onViewPagerItemClick, which does nothing while
 * the car selector is open. Static getters expose the last created instance, the demo flag and the
 * computed average fuel consumption.
 */
package com.qualatra.vw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.qualatra.android.common.TypefaceManager;
import com.qualatra.android.widget.NIAlertDialog;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.activity.base.NetBaseListener;
import com.qualatra.vw.activity.base.NetBaseResponse;
import com.qualatra.vw.activity.base.VWBaseActivity;
import com.qualatra.vw.activity.carinfo.CarInfoMainActivity;
import com.qualatra.vw.activity.carinfo.CarMissingAssignedActivity;
import com.qualatra.vw.activity.dvc.DVCMainActivity;
import com.qualatra.vw.activity.dvt.DVTMainActivity;
import com.qualatra.vw.activity.events.EventsMainActivity;
import com.qualatra.vw.activity.friends.FriendsMainActivity;
import com.qualatra.vw.activity.logging.LoggingActivity;
import com.qualatra.vw.activity.login.LoginUserNameActivity;
import com.qualatra.vw.activity.meetme.MeetMainActivity;
import com.qualatra.vw.activity.navigate.LocationInfoActivity;
import com.qualatra.vw.activity.navigate.NavigateMainActivity;
import com.qualatra.vw.activity.service.ServiceMainActivity;
import com.qualatra.vw.activity.settings.SettingActivity;
import com.qualatra.vw.bo.agenda.AgendaManager;
import com.qualatra.vw.bo.carinfo.CarDrivingDataManager;
import com.qualatra.vw.bo.carinfo.CarInfoStaticDataManager;
import com.qualatra.vw.bo.carinfo.CarTripData;
import com.qualatra.vw.bo.login.AppUserManager;
import de.tellero.carnet.oldapp.account.login.User;
import com.qualatra.vw.bo.main.MainMenuInfo;
import com.qualatra.vw.bo.main.MainPageAdapter;
import com.qualatra.vw.bo.navigate.NavigateCdpLppHolder;
import com.qualatra.vw.bo.navigate.NavigatePOIManager;
import com.qualatra.vw.bo.navigate.NavigateStaticData;
import com.qualatra.vw.bo.notification.NotificationData;
import com.qualatra.vw.bo.notification.NotificationMessage;
import com.qualatra.vw.bo.poi.PoiManager;
import com.qualatra.vw.bo.testdata.PoiDemoDataManager;
import com.qualatra.vw.business.base.bean.NIBaseResponse;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.business.base.service.NIVWTspService;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.common.agendalist.bean.NIAgendaInfo;
import com.qualatra.vw.business.fal.authenticate.bean.NIAuthenticateRequestData;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportData;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportRequest;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportRequestData;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportResponse;
import com.qualatra.vw.business.fal.getlasttripreport.bean.NIGetLastTripReportResponseData;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIAccountInfo;
import com.qualatra.vw.business.fal.getuservehicle.bean.NIVehicleDetails;
import com.qualatra.vw.business.poisharing.NIPoiSharingService;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxRequest;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxRequestData;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxResponse;
import com.qualatra.vw.business.poisharing.getcommoninbox.bean.NICommonInboxResponseData;
import com.qualatra.vw.business.poisharing.getinboxlist.bean.NIForwardInfo;
import com.qualatra.vw.common.AppInfo;
import com.qualatra.vw.common.CodeInfo;
import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.common.DemoLoginListener;
import com.qualatra.vw.common.DemoLoginManager;
import com.qualatra.vw.core.base.NIRequestExecutor;
import com.qualatra.vw.receiver.BaseReceiver;
import com.qualatra.vw.view.common.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own touch listener for the car layout, the view-page layout, the car pager
 * and the per-page mark views. Only touches on the mark views are consumed; they close the car
 * selector.
 */
public class MainMenuActivity extends VWBaseActivity implements
		OnTouchListener {

	/**
	 * Handed to the base class through setActivityName.
	 */
	public static final String ACTIVITY_NAME = "com.qualatra.vw.MainMenuActivity";

	/**
	 * The dialog ids are offsets from this base, so agenda, POI and select-car are 12, 13 and 14.
	 * onCreateDialog compares against these values, so they must not collide with ids handled by
	 * the superclass.
	 */
	public static final int DIALOG_MAINMENU_BASE_ID = 11;
	public static final int DIALOG_AGENDA_ID = DIALOG_MAINMENU_BASE_ID + 1;
	public static final int DIALOG_POI_ID = DIALOG_MAINMENU_BASE_ID + 2;
	public static final int DIALOG_SELECT_CAR_ID = DIALOG_MAINMENU_BASE_ID + 3;
	/**
	 * DEMO_MODE is the boolean extra that onResultSet reads from the login result. The other
	 * DEMO_MODE_* constants are not extra keys: they are used as literal values for the user,
	 * account and car of the demo session.
	 */
	public static final String DEMO_MODE = "demoMode";
	public static final String DEMO_MODE_USERNAME = "demoUser";
	public static final String DEMO_MODE_ACCOUNTID = "demoAccountId";
	public static final String DEMO_MODE_ALIAS = "demoAlias";
	public static final String DEMO_MODE_OWNERTYPE = "demoOwnerType";
	public static final String DEMO_MODE_TCUID = "demoTcuid";
	public static final String DEMO_MODE_VIN = "demoVin";
	public static final String DEMO_MODE_CARNAME = "myVW";
	public static final String DEMO_MODE_CARMODEL = "passat";
	/**
	 * Static result of requestCarInfoTripData, read through getAvgConsumption. It is null until a
	 * trip has been formatted and "--" when formatting gives an empty string. It is set from a
	 * network callback in normal mode.
	 */
	private static String avgConsumption;
	
	/**
	 * Page numbers are passed along with module ids but only the module id drives dispatch. The
	 * module ids are not grid positions; the slot an icon occupies comes from its position in the
	 * list built by initMainMenuInfo.
	 */
	public static final int MAIN_MENU_FIRST_PAGE = 0;
	public static final int MAIN_MENU_SECOND_PAGE = 1;
	public static final int MAIN_MENU_CARINFO = 0;
	public static final int MAIN_MENU_NAVIGATE = 1;
	public static final int MAIN_MENU_MEETME = 3;
	public static final int MAIN_MENU_SETTING = 5;
	public static final int MAIN_MENU_EVENT = 2;
	public static final int MAIN_MENU_FRIEND = 6;
	public static final int MAIN_MENU_SERIVCE = 4;
	public static final int MAIN_MENU_LOGGING = 7;

	
	/**
	 * carViewPager shows one page per account; viewPager holds the pages of menu icons.
	 */
	private ViewPager carViewPager, viewPager;
	private ImageView carIv, indicatorIv0, indicatorIv1, agendaIv, poiIv, logIv;
	private TextView agendaTv, poiTv, logTv;
	private RelativeLayout carSelectLayout;
	private RelativeLayout agendaLayout, poiLayout;
	/**
	 * maskLayout covers the menu while the car selector is open. viewPageLayout only ever has its
	 * enabled state toggled.
	 */
	private RelativeLayout maskLayout, viewPageLayout;
	private LinearLayout indicatorLayout, bottomLayout, carIndicatorLayout;
	private MenuItem carSelectMenuItem;
	/**
	 * Transparent-coloured overlays, one per menu page, visible only while the car selector is
	 * open. Touches on them are consumed and close the selector.
	 */
	private View mainMenuMarkView1, mainMenuMarkView2;
	private CarInfoStaticDataManager carDataManager;
	/**
	 * Gate checked by onViewPagerItemClick. It is false after initViewPage and becomes true only
	 * when hideCarViewPageLayout actually closes the selector.
	 */
	private boolean isMainMenuEnabled;
	/**
	 * Set in onCreate and returned by getInstance. The shown code never resets it, so it refers to
	 * the last created menu activity.
	 */
	private static MainMenuActivity instance;
	/**
	 * When true, the next agenda or POI result opens its dialog. They are set only by the
	 * bottom-bar taps and reset by requestSocialInfo, so background refreshes update the counts
	 * without popping dialogs.
	 */
	private boolean isShowAgenda = false, isShowPoiInbox = false;
	/**
	 * Unread badges for the meet-me and event icons. They stay null when the built layout has no
	 * such icon, and the setters then do nothing.
	 */
	private RelativeLayout mmfNotiCountTvLaytout;
	private TextView mmfNotiCountTv;
	private RelativeLayout evtNotiCountTvLaytout;
	private TextView evtNotiCountTv;
	/**
	 * Pages handed to the menu ViewPager adapter. The list is rebuilt each time initMainMenuPage
	 * runs.
	 */
	private ArrayList<View> mainMenuViewList;
	
	public static final int NON_IMAGE_RESID = -1;
	/**
	 * Item ids given to menu.add in onCreateOptionsMenu and compared in onOptionsItemSelected.
	 */
	public static final int MENU_ITEM_CAR_INDEX = 0;
	public static final int MENU_ITEM_LOGINOUT_INDEX = 1;
	/**
	 * Timestamp of the latest requestAgendaList call.
	 */
	long agendaTime;
	/**
	 * Time of the last accepted menu click, used to drop repeated taps.
	 */
	private long menuClickTime;

	/**
	 * Only prepares the typeface and registers the instance; the screen layout is not set here.
	 * When restored from saved state the login screen is not relaunched, and
	 * onRestoreInstanceState rebuilds the UI instead.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;
		
		initTypeface();

		// A null bundle means a fresh start. The result of this login request, handled in
		// onActivityResult, is what builds the menu.
		if (savedInstanceState == null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginUserNameActivity.class);
			startActivityForResult(intent, CodeInfo.REQUEST_CODE_LOGIN_ACCOUNT);
		}
	}
	
	/**
	 * Supplies the base-class field with this screen's name.
	 */
	@Override
	public void setActivityName() {
		activityName = ACTIVITY_NAME;
	}

	/**
	 * Runs on each successful login result, just before initViewPage. It repeats the typeface
	 * setup done in onCreate.
	 */
	private void initSystemInfo() {

		initTypeface();
		AppSystemInfo.getInstance().initSystemInfo(this);
	}

	/**
	 * Replaces the whole content view and rebuilds both pagers, the indicators and the bottom bar.
	 * It can run twice per login: once from onActivityResult and again inside onResultSet. Each
	 * run starts with the menu disabled, so the car selector must be closed through
	 * hideCarViewPageLayout before icons respond.
	 */
	private void initViewPage() {
		setContentView(R.layout.main_layout);

		carSelectLayout = (RelativeLayout) findViewById(R.id.main_menu_car_relayout);
		carSelectLayout.setOnTouchListener(this);
		viewPageLayout = (RelativeLayout) findViewById(R.id.main_menu_relayout);
		viewPageLayout.setOnTouchListener(this);
		setViewPageLayoutEnable(false);
		isMainMenuEnabled = false;

		// Set action bar title
		String title = getString(R.string.txt_actionbartitle_main_45);
		setMainMenuTitle(title);

		maskLayout = (RelativeLayout) findViewById(R.id.main_menu_mask_relayout);
		// The page indicators must be looked up before initMainMenuPage, which sets their images
		// and their page listener.
		indicatorIv0 = (ImageView) findViewById(R.id.main_view_indicator_imageView0);
		indicatorIv1 = (ImageView) findViewById(R.id.main_view_indicator_imageView1);
		indicatorLayout = (LinearLayout) findViewById(R.id.main_view_indicator_layout);
		setIndicatorLayoutVisibility(View.GONE);
		
		// The car pager is built first, so initUserInfo can move it to the stored car index.
		initCarViewPage();
		initMainMenuPage();

		bottomLayout = (LinearLayout) findViewById(R.id.main_menu_bottom_layout);
		// SOP2 builds hide the indicator and the bottom bar. Only the final version wires the
		// agenda and POI cells; in other versions agendaLayout and poiLayout stay null, and the
		// enable helpers do nothing.
		if (AppInfo.isVersionSop2()) {
			indicatorLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			if (AppInfo.isVersionFinal()) {
				agendaLayout = (RelativeLayout) bottomLayout
						.findViewById(R.id.main_menu_agenda_relayout);
				agendaLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						showAgendaInfo();
					}
				});
				agendaIv = (ImageView) bottomLayout
						.findViewById(R.id.main_menu_agenda_iv);
				agendaTv = (TextView) bottomLayout
						.findViewById(R.id.main_menu_agenda_tv);
				// Both counts start at 0 and the cells start disabled and grey. The agenda and POI
				// result callbacks update them later.
				agendaTv.setText("" + 0);
				setAgendaLayoutEnable(false);

				poiLayout = (RelativeLayout) bottomLayout
						.findViewById(R.id.main_menu_poi_relayout);
				poiLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						showPoiInfo();
					}
				});
				poiIv = (ImageView) bottomLayout
						.findViewById(R.id.main_menu_poi_iv);
				poiTv = (TextView) bottomLayout
						.findViewById(R.id.main_menu_poi_tv);
				poiTv.setText("" + 0);
				setPoiLayoutEnable(false);

				TypefaceManager.getInstance().setTypeface(agendaTv);
				TypefaceManager.getInstance().setTypeface(poiTv);
			}
		}

		// Restores the previously chosen car. onSettingFinish then syncs the logging icon with the
		// current logging flag.
		initUserInfo();

		onSettingFinish();
	}

	/**
	 * If the stored user already has a car index, it is pushed into AppUserManager and the pager,
	 * the title and dot are updated, and the selector is closed. Otherwise only the first page is
	 * previewed, and the car selector keeps whatever visibility the layout gives it.
	 */
	private void initUserInfo() {
		if (appUserManager != null) {
			
			if(isSelectCar()){
				User user = appUserManager.getUser(getAppUserName());
				
				int pageIndex = user.getCarIndex();
				appUserManager.setCurrCarIndex(pageIndex);
				
				carViewPager.setCurrentItem(pageIndex);
				onCarPageSelected(pageIndex);
				
				if(pageIndex > -1){
					hideCarViewPageLayout();
				}else{
					showCarViewPageLayout();
				}
				
			}else{
				onCarPageSelected(0);
			}
		}
	}
	

	/**
	 * A stored car index of -1 means the user has not chosen a car yet. A missing user record also
	 * counts as not selected.
	 */
	private boolean isSelectCar(){
		boolean isSelect = false;
		User user = AppUserManager.getInstance().getUser(getAppUserName());
		
		if(user != null && user.getCarIndex() >-1){
			isSelect = true;
		}
		
		return isSelect;
	}

	/**
	 * Handles a notification tap delivered to this existing instance, in the final version only.
	 * The system notification is cancelled by the id from the extra. When logged in, moduleIndex 1
	 * opens meet-me and 2 opens events. When logged out, the intent is parked as the task intent
	 * and the password screen is shown. The login branch of onActivityResult replays the parked
	 * intent once after a successful login.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		boolean isAndroidNoti = intent.getBooleanExtra(
				"androidNotification", false);

		if (AppInfo.isVersionFinal() && isAndroidNoti) {

			if (androidNotificationManager != null) {
				// A missing id extra gives -1, which is passed to cancel as it is.
				int id = intent.getIntExtra("appNotificationId", -1);
				androidNotificationManager.cancel(id);
			}

			if (AppUserManager.getInstance().isLogin()) {

				if (this instanceof MainMenuActivity) {
					int moduleIndex = intent.getIntExtra("moduleIndex", -1);
					Intent nextIntent = new Intent();
					if (moduleIndex == 1) {

						nextIntent.setClass(this, MeetMainActivity.class);
					} else if (moduleIndex == 2) {

						nextIntent.setClass(this, EventsMainActivity.class);
					}

					goNotiMainActivity(nextIntent);
				} else {

					setResult(CodeInfo.RESULT_CODE_NOTIFICATION, intent);
					finish();
				}
			} else {
				AppUserManager.getInstance().setTaskIntent(intent);
				goLoginPassword();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Hides the home/up affordance each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(false);
			if (topBackIv != null){
				topBackIv.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Builds one pager page and one indicator dot per account, or exactly one of each in demo
	 * mode. Tapping a car image commits that car through onCarSelected. Swiping between pages only
	 * previews a car through onCarPageSelected. A null or empty account list gives a pager with no
	 * pages and no dots.
	 */
	private void initCarViewPage() {
		carViewPager = (ViewPager) findViewById(R.id.main_menu_car_viewpager);
		carViewPager.setOnTouchListener(this);
		ArrayList<View> carViewList = new ArrayList<View>();

		carIndicatorLayout = (LinearLayout) findViewById(R.id.main_menu_car_indicator_lilayout);

		int w = (int) getResources().getDimension(
				R.dimen.mainmenu_indicator_width);
		int h = (int) getResources().getDimension(
				R.dimen.mainmenu_indicator_height);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
		// The gap after each dot equals the dot width; for example, a 10-pixel dot is followed by
		// a 10-pixel margin. The same params object is shared by all dots.
		params.rightMargin = w;

		// The demo page sets a fixed car drawable as background. Account pages use the drawable
		// returned by getCarResId as the image.
		if (isDemoMode()) {
			RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(
					R.layout.main_menu_car_item_layout, null);
			carIv = (ImageView) rl.findViewById(R.id.main_menu_car_view_iv);

			int resId = R.drawable.splash_prozess_car_cross_golf;
			carIv.setBackgroundResource(resId);
			int width = (int) getResources().getDimension(
					R.dimen.mainmenu_car_icon_width);
			CommonUtils.adjustImage(this, carIv, resId, width);
			carIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onCarSelected(0);
				}
			});
			carViewList.add(rl);

			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(R.drawable.main_menu_car_select_icon);
			carIndicatorLayout.addView(iv, params);

		} else {
			List<NIAccount> nIAccountList = appUserManager.getAccountList();
			if (nIAccountList != null && nIAccountList.size() > 0) {

				for (int i = 0; i < nIAccountList.size(); i++) {
					// Final copy of the loop index so each click listener selects its own account.
					final int index = i;
					RelativeLayout rl = (RelativeLayout) layoutInflater
							.inflate(R.layout.main_menu_car_item_layout, null);
					carIv = (ImageView) rl
							.findViewById(R.id.main_menu_car_view_iv);

					int resId = appUserManager.getCarResId(i);
					carIv.setImageResource(resId);
					int width = (int) getResources().getDimension(
							R.dimen.mainmenu_car_icon_width);
					CommonUtils.adjustImage(this, carIv, resId, width);
					carIv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onCarSelected(index);
						}
					});
					carViewList.add(rl);

					ImageView iv = new ImageView(this);
					iv.setBackgroundResource(R.drawable.main_menu_car_select_icon);
					carIndicatorLayout.addView(iv, params);
				}
			}
		}

		MainPageAdapter carPageAdapter = new MainPageAdapter(carViewList);
		carViewPager.setAdapter(carPageAdapter);

		// Page changes only update the title and the highlighted dot; nothing is saved until a car
		// image is tapped.
		carViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				onCarPageSelected(index);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Static, so other screens can read the title. Demo mode returns the fixed demo car name.
	 * Otherwise it returns the current car name, or "" when AppUserManager.getInstance returns
	 * null.
	 */
	public static String getSelectCarName() {
		String title = "";
		if (isDemoMode()) {
			title = DEMO_MODE_CARNAME;
		} else {
			if (AppUserManager.getInstance() != null) {
				title = AppUserManager.getInstance().getCurrCarName();
			}
		}
		return title;
	}

	/**
	 * Commits a car in normal mode. It sets the current index and title, saves image, index, name
	 * and model into the stored user record, then requests static car data and the last trip. Any
	 * exception is printed and ignored. The finally block always tries to close the selector. In
	 * demo mode only that closing step happens.
	 */
	private void onCarSelected(int index) {

		try {
			if (!isDemoMode()) {
				
				AppUserManager.getInstance().setCurrCarIndex(index);
				
				String title = getSelectCarName();
				setMainMenuTitle(title);
				
				if (appUserManager != null) {
					int carResId = appUserManager.getCarResId(index);
					
					User user = appUserManager.getUser(getAppUserName());
					String carModel = appUserManager.getCarModel(index);
					if(user != null){
						user.setCarImageResId(carResId);
						user.setCarIndex(appUserManager.getCurrCarIndex());
						user.setCarName(title);
						user.setCarModel(carModel);
	
						// Persists the choice, so isSelectCar and initUserInfo see it on the next
						// login.
						appUserManager.updateUser(user);
						
						requestCarData();
						requestCarInfoTripData();
							
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			hideCarViewPageLayout();
		}
		
		
	}

	/**
	 * Preview only. The title is set to the car name at index, or to the default title when that
	 * name is empty. The dot at index is highlighted and all others are set to normal. An index
	 * with no matching dot leaves every dot normal. Exceptions are silently ignored.
	 */
	private void onCarPageSelected(int index) {
		try {
			String title = AppUserManager.getInstance().getCarName(index);
			if (CommonUtils.isEmpty(title)) {
				title = getString(R.string.main_main_default_title_info);
			}
			
			setMainMenuTitle(title);
	
			if (carIndicatorLayout != null) {
				int count = carIndicatorLayout.getChildCount();
				for (int i = 0; i < count; i++) {
					ImageView iv = (ImageView) carIndicatorLayout.getChildAt(i);
					if (iv != null) {
						if (i == index) {
							iv.setBackgroundResource(R.drawable.main_menu_car_select_icon);
						} else {
							iv.setBackgroundResource(R.drawable.main_menu_car_normal_icon);
						}
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Takes a grid position, not a module id, even though the case labels reuse the MAIN_MENU_*
	 * constants. Positions 0–3 and 4–7 map to the same four image slots, because positions 4–7
	 * land on a second page inflated from the same layout. For example, position 5 maps to
	 * imageView1 on page two. Any other value returns 0.
	 */
	private int getImageViewId(int index) {
		int resId = 0;
		switch (index) {
		case MAIN_MENU_CARINFO:
			resId = R.id.main_view_imageView0;
			break;
		case MAIN_MENU_NAVIGATE:
			resId = R.id.main_view_imageView1;
			break;
		case MAIN_MENU_EVENT:
			resId = R.id.main_view_imageView2;
			break;
		case MAIN_MENU_MEETME:
			resId = R.id.main_view_imageView3;
			break;
		case MAIN_MENU_SERIVCE:
			resId = R.id.main_view_imageView0;
			break;
		case MAIN_MENU_SETTING:
			resId = R.id.main_view_imageView1;
			break;
		case MAIN_MENU_FRIEND:
			resId = R.id.main_view_imageView2;
			break;
		case MAIN_MENU_LOGGING:
			resId = R.id.main_view_imageView3;
			break;
		default:
			break;
		}

		return resId;
	}

	/**
	 * Same position-to-slot mapping as getImageViewId, for the label under each icon.
	 */
	private int getTextViewId(int index) {
		int resId = 0;
		switch (index) {
		case 0:
			resId = R.id.main_view_tv0;
			break;
		case 1:
			resId = R.id.main_view_tv1;
			break;
		case 2:
			resId = R.id.main_view_tv2;
			break;
		case 3:
			resId = R.id.main_view_tv3;
			break;
		case 4:
			resId = R.id.main_view_tv0;
			break;
		case 5:
			resId = R.id.main_view_tv1;
			break;
		case 6:
			resId = R.id.main_view_tv2;
			break;
		case 7:
			resId = R.id.main_view_tv3;
			break;
		default:
			break;
		}

		return resId;
	}

	/**
	 * Badge container for each grid position, with the same wrap-around at position 4.
	 */
	private int getNotiLayoutResId(int index) {
		int resId = 0;
		switch (index) {
		case 0:
			resId = R.id.main_view_top_left_layout;
			break;
		case 1:
			resId = R.id.main_view_top_right_layout;
			break;
		case 2:
			resId = R.id.main_view_bottom_left_layout;
			break;
		case 3:
			resId = R.id.main_view_bottom_right_layout;
			break;
		case 4:
			resId = R.id.main_view_top_left_layout;
			break;
		case 5:
			resId = R.id.main_view_top_right_layout;
			break;
		case 6:
			resId = R.id.main_view_bottom_left_layout;
			break;
		case 7:
			resId = R.id.main_view_bottom_right_layout;
			break;
		default:
			break;
		}

		return resId;
	}

	/**
	 * Badge text view for each grid position, matching getNotiLayoutResId.
	 */
	private int getNotiTextViewResId(int index) {
		int resId = 0;
		switch (index) {
		case 0:
			resId = R.id.main_view_top_left_tv;
			break;
		case 1:
			resId = R.id.main_view_top_right_tv;
			break;
		case 2:
			resId = R.id.main_view_bottom_left_tv;
			break;
		case 3:
			resId = R.id.main_view_bottom_right_tv;
			break;
		case 4:
			resId = R.id.main_view_top_left_tv;
			break;
		case 5:
			resId = R.id.main_view_top_right_tv;
			break;
		case 6:
			resId = R.id.main_view_bottom_left_tv;
			break;
		case 7:
			resId = R.id.main_view_bottom_right_tv;
			break;
		default:
			break;
		}

		return resId;
	}

	/**
	 * Builds the ordered icon list. Each entry's position, taken from the running index, picks its
	 * slot ids. The car-info entry exists only in demo mode or for an OCU user; without it every
	 * later entry shifts one slot earlier. Non-SOP2 with car info gives eight entries, two full
	 * pages. Without car info it gives seven: navigate, meet-me, friends, event, service,
	 * settings, log. The menuIconPage value is not what places an entry; the friends entry marked
	 * second page still lands on page one when it is fourth.
	 */
	public ArrayList<MainMenuInfo> initMainMenuInfo() {

		ArrayList<MainMenuInfo> mainMenuInfoList = new ArrayList<MainMenuInfo>();
		int index = -1;

		// SOP2 keeps at most four entries without badge ids, so they fit one page.
		if (AppInfo.isVersionSop2()) {

			if (isDemoMode() || AppUserManager.getInstance().isOcu() ) {
				MainMenuInfo carInfo = new MainMenuInfo();
				index++;
				carInfo.setImageViewId(getImageViewId(index));
				carInfo.setTextViewId(getTextViewId(index));
				carInfo.setMenuIconPage(MAIN_MENU_FIRST_PAGE);
				carInfo.setMenuIconIndex(MAIN_MENU_CARINFO);
				carInfo.setMenuIconText(getString(R.string.txt_cnt_main_55));
				carInfo.setMenuIconResId(R.drawable.main_menu_carinfo);
				mainMenuInfoList.add(carInfo);
			}

			MainMenuInfo navigateInfo = new MainMenuInfo();
			index++;
			navigateInfo.setImageViewId(getImageViewId(index));
			navigateInfo.setTextViewId(getTextViewId(index));
			navigateInfo.setMenuIconPage(MAIN_MENU_FIRST_PAGE);
			navigateInfo.setMenuIconIndex(MAIN_MENU_NAVIGATE);
			navigateInfo.setMenuIconText(getString(R.string.txt_cnt_main_65));
			navigateInfo.setMenuIconResId(R.drawable.main_menu_navigate);
			mainMenuInfoList.add(navigateInfo);

			MainMenuInfo serviceInfo = new MainMenuInfo();
			index++;
			serviceInfo.setImageViewId(getImageViewId(index));
			serviceInfo.setTextViewId(getTextViewId(index));
			serviceInfo.setMenuIconPage(MAIN_MENU_SECOND_PAGE);
			serviceInfo.setMenuIconIndex(MAIN_MENU_SERIVCE);
			serviceInfo.setMenuIconText(getString(R.string.txt_cnt_main_75));
			serviceInfo.setMenuIconResId(R.drawable.main_menu_services);
			mainMenuInfoList.add(serviceInfo);

			MainMenuInfo settingInfo = new MainMenuInfo();
			index++;
			settingInfo.setImageViewId(getImageViewId(index));
			settingInfo.setTextViewId(getTextViewId(index));
			settingInfo.setMenuIconPage(MAIN_MENU_SECOND_PAGE);
			settingInfo.setMenuIconIndex(MAIN_MENU_SETTING);
			settingInfo.setMenuIconText(getString(R.string.txt_cnt_main_70));
			settingInfo.setMenuIconResId(R.drawable.main_menu_settings);
			mainMenuInfoList.add(settingInfo);

		} else {

			if (isDemoMode() || AppUserManager.getInstance().isOcu() ) {
				MainMenuInfo carInfo = new MainMenuInfo();
				index++;
				carInfo.setImageViewId(getImageViewId(index));
				carInfo.setTextViewId(getTextViewId(index));
				carInfo.setMenuIconPage(MAIN_MENU_FIRST_PAGE);
				carInfo.setMenuIconIndex(MAIN_MENU_CARINFO);
				carInfo.setMenuIconText(getString(R.string.txt_cnt_main_55));
				carInfo.setMenuIconResId(R.drawable.main_menu_carinfo);
				// Only car info, meet-me and event get badge resource ids; initMainMenuPage binds
				// badges only for meet-me and event.
				carInfo.setNotiLayoutResId(getNotiLayoutResId(index));
				carInfo.setNotiTextViewResId(getNotiTextViewResId(index));
				mainMenuInfoList.add(carInfo);
			}

			MainMenuInfo navigateInfo = new MainMenuInfo();
			index++;
			navigateInfo.setImageViewId(getImageViewId(index));
			navigateInfo.setTextViewId(getTextViewId(index));
			navigateInfo.setMenuIconPage(MAIN_MENU_FIRST_PAGE);
			navigateInfo.setMenuIconIndex(MAIN_MENU_NAVIGATE);
			navigateInfo.setMenuIconText(getString(R.string.txt_cnt_main_65));
			navigateInfo.setMenuIconResId(R.drawable.main_menu_navigate);
			mainMenuInfoList.add(navigateInfo);

			MainMenuInfo mmfInfo = new MainMenuInfo();
			index++;
			mmfInfo.setImageViewId(getImageViewId(index));
			mmfInfo.setTextViewId(getTextViewId(index));
			mmfInfo.setMenuIconPage(MAIN_MENU_FIRST_PAGE);
			mmfInfo.setMenuIconIndex(MAIN_MENU_MEETME);
			mmfInfo.setMenuIconText(getString(R.string.txt_cnt_main_79));
			mmfInfo.setMenuIconResId(R.drawable.main_menu_meetme);
			mmfInfo.setNotiLayoutResId(getNotiLayoutResId(index));
			mmfInfo.setNotiTextViewResId(getNotiTextViewResId(index));
			mainMenuInfoList.add(mmfInfo);

			MainMenuInfo friendInfo = new MainMenuInfo();
			index++;
			friendInfo.setImageViewId(getImageViewId(index));
			friendInfo.setTextViewId(getTextViewId(index));
			friendInfo.setMenuIconPage(MAIN_MENU_SECOND_PAGE);
			friendInfo.setMenuIconIndex(MAIN_MENU_FRIEND);
			friendInfo.setMenuIconText(getString(R.string.txt_cnt_main_86));
			friendInfo.setMenuIconResId(R.drawable.main_menu_friendlist);
			mainMenuInfoList.add(friendInfo);

			MainMenuInfo eventInfo = new MainMenuInfo();
			index++;
			eventInfo.setImageViewId(getImageViewId(index));
			eventInfo.setTextViewId(getTextViewId(index));
			eventInfo.setMenuIconPage(MAIN_MENU_FIRST_PAGE);
			eventInfo.setMenuIconIndex(MAIN_MENU_EVENT);
			eventInfo.setMenuIconText(getString(R.string.txt_cnt_main_78));
			eventInfo.setMenuIconResId(R.drawable.main_menu_event);
			eventInfo.setNotiLayoutResId(getNotiLayoutResId(index));
			eventInfo.setNotiTextViewResId(getNotiTextViewResId(index));
			mainMenuInfoList.add(eventInfo);

			MainMenuInfo serviceInfo = new MainMenuInfo();
			index++;
			serviceInfo.setImageViewId(getImageViewId(index));
			serviceInfo.setTextViewId(getTextViewId(index));
			serviceInfo.setMenuIconPage(MAIN_MENU_SECOND_PAGE);
			serviceInfo.setMenuIconIndex(MAIN_MENU_SERIVCE);
			serviceInfo.setMenuIconText(getString(R.string.txt_cnt_main_75));
			serviceInfo.setMenuIconResId(R.drawable.main_menu_services);
			mainMenuInfoList.add(serviceInfo);

			MainMenuInfo settingInfo = new MainMenuInfo();
			index++;
			settingInfo.setImageViewId(getImageViewId(index));
			settingInfo.setTextViewId(getTextViewId(index));
			settingInfo.setMenuIconPage(MAIN_MENU_SECOND_PAGE);
			settingInfo.setMenuIconIndex(MAIN_MENU_SETTING);
			settingInfo.setMenuIconText(getString(R.string.txt_cnt_main_70));
			settingInfo.setMenuIconResId(R.drawable.main_menu_settings);
			mainMenuInfoList.add(settingInfo);

			MainMenuInfo logInfo = new MainMenuInfo();
			index++;
			logInfo.setImageViewId(getImageViewId(index));
			logInfo.setTextViewId(getTextViewId(index));
			logInfo.setMenuIconPage(MAIN_MENU_SECOND_PAGE);
			logInfo.setMenuIconIndex(MAIN_MENU_LOGGING);
			logInfo.setMenuIconText(getString(R.string.mainmenu_log_info));
			logInfo.setMenuIconResId(R.drawable.main_menu_log);
			mainMenuInfoList.add(logInfo);
		}

		return mainMenuInfoList;
	}

	/**
	 * With a non-empty list, a new page is started at positions 0 and 4. Each entry's icon, label,
	 * badge and click handler are bound to the slot ids stored in it, and the pages are handed to
	 * the adapter. With an empty list, hand-wired layouts are used instead: one page in SOP1, two
	 * fixed pages otherwise. Both paths must run after the indicator image views are looked up.
	 */
	private void initMainMenuPage() {
		viewPager = (ViewPager) findViewById(R.id.main_menu_viewpager);

		mainMenuViewList = new ArrayList<View>();
		// This first inflated page is used only by the hand-wired branches. In the list branch,
		// its mark view assignment is replaced at position 0.
		RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(
				R.layout.main_menu_item_layout, null);

		mainMenuMarkView1 = rl.findViewById(R.id.main_menu_mark_view);
		mainMenuMarkView1.setBackgroundColor(getResources().getColor(
				R.color.main_menu_markview_bg));
		mainMenuMarkView1.setOnTouchListener(this);

		ArrayList<MainMenuInfo> mainMenuInfoList = initMainMenuInfo();

		RelativeLayout mainMenuItemLayout = null;
		if (mainMenuInfoList != null && mainMenuInfoList.size() > 0) {

			for (int i = 0; i < mainMenuInfoList.size(); i++) {

				// four icons per page
				if (i == 0 || i == 4) {
					mainMenuItemLayout = (RelativeLayout) layoutInflater
							.inflate(R.layout.main_menu_item_layout, null);
					View markView = mainMenuItemLayout.findViewById(R.id.main_menu_mark_view);
					markView.setBackgroundColor(getResources().getColor(
							R.color.main_menu_markview_bg));
					markView.setOnTouchListener(this);
					if (i == 0) {
						mainMenuMarkView1 = markView;
					} else {
						mainMenuMarkView2 = markView;
					}
				}

				final MainMenuInfo menuInfo = mainMenuInfoList.get(i);

				if (menuInfo != null) {
					final ImageView iv = (ImageView) mainMenuItemLayout
							.findViewById(menuInfo.getImageViewId());
					final TextView tv = (TextView) mainMenuItemLayout
							.findViewById(menuInfo.getTextViewId());

					// Car info needs no special capture. Event and meet-me bind their badge views,
					// and logging keeps its views so setLogginfo can show or hide them later.
					if (menuInfo.getMenuIconIndex() != MAIN_MENU_CARINFO) {
						if (menuInfo.getMenuIconIndex() == MAIN_MENU_EVENT) {
							evtNotiCountTvLaytout = (RelativeLayout) mainMenuItemLayout
									.findViewById(menuInfo
											.getNotiLayoutResId());
							evtNotiCountTv = (TextView) mainMenuItemLayout
									.findViewById(menuInfo
											.getNotiTextViewResId());
						} else if (menuInfo.getMenuIconIndex() == MAIN_MENU_MEETME) {
							mmfNotiCountTvLaytout = (RelativeLayout) mainMenuItemLayout
									.findViewById(menuInfo
											.getNotiLayoutResId());
							mmfNotiCountTv = (TextView) mainMenuItemLayout
									.findViewById(menuInfo
											.getNotiTextViewResId());
						} else if (menuInfo.getMenuIconIndex() == MAIN_MENU_LOGGING) {
							logIv = iv;
							logTv = tv;
							setLogginfo();
						}
					}

					iv.setBackgroundResource(menuInfo.getMenuIconResId());
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Clicks pass the module id, so dispatch does not depend on which slot
							// the icon landed in.
							onViewPagerItemClick(menuInfo.getMenuIconPage(),
									menuInfo.getMenuIconIndex());
						}
					});

					tv.setText(menuInfo.getMenuIconText());
					TypefaceManager.getInstance().setTypeface(tv);
				}

				// A page is added after its fourth slot or after the last entry. The single
				// condition adds each page once, even when the fourth entry is also the last. With
				// seven entries, pages are added at positions 3 and 6, and the unused eighth slot
				// keeps its layout defaults.
				if (i == 3 || i == (mainMenuInfoList.size() - 1)) {
					mainMenuViewList.add(mainMenuItemLayout);
				}
			}

			MainPageAdapter carPageAdapter = new MainPageAdapter(
					mainMenuViewList);
			viewPager.setAdapter(carPageAdapter);

			// Only the final version gets an indicator listener; other non-SOP2 builds keep the
			// dots as set in the layout.
			if (!AppInfo.isVersionSop2()) {
				if (AppInfo.isVersionFinal()) {
					viewPager
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageSelected(int index) {
									if (index == 0) {
										indicatorIv0
												.setImageResource(R.drawable.main_menu_car_select_icon);
										indicatorIv1
												.setImageResource(R.drawable.main_menu_car_normal_icon);
									} else if (index == 1) {
										indicatorIv0
												.setImageResource(R.drawable.main_menu_car_normal_icon);
										indicatorIv1
												.setImageResource(R.drawable.main_menu_car_select_icon);
									}
								}

								@Override
								public void onPageScrolled(int arg0,
										float arg1, int arg2) {

								}

								@Override
								public void onPageScrollStateChanged(int arg0) {

								}
							});

					// Starts with page one marked, matching the pager's initial page.
					indicatorIv0
							.setImageResource(R.drawable.main_menu_car_select_icon);
					indicatorIv1
							.setImageResource(R.drawable.main_menu_car_normal_icon);
				}
			}
		} else {
			// SOP1 uses a single page with navigate in slot 0 and settings in slot 2. The
			// right-hand cells are hidden, the bottom row is shown, the top row is centered, and
			// both icons get the release width.
			if (AppInfo.isVersionSop1()) {
				LinearLayout ll = (LinearLayout) rl.findViewById(R.id.main_view_top_layout);
				if(ll!=null){
					LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
					llParams.gravity = Gravity.CENTER;
				}
				LinearLayout llFm = (LinearLayout) rl.findViewById(R.id.main_view_bottom_layout);
				if(llFm!=null){
					llFm.setVisibility(View.VISIBLE);
				}
				
				RelativeLayout rlRight = (RelativeLayout) rl.findViewById(R.id.top_right_layout);
				RelativeLayout rlRight1 = (RelativeLayout) rl.findViewById(R.id.bottom_right_layout);
				
				rlRight.setVisibility(View.GONE);
				rlRight1.setVisibility(View.GONE);
				
				int w = (int) getResources().getDimension(R.dimen.mainmenu_icon_release_width);
				
				//navigation
				ImageView iv = (ImageView) rl.findViewById(R.id.main_view_imageView0);
				iv.getLayoutParams().width = w;
				
				iv.setBackgroundResource(R.drawable.main_menu_navigate_release);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_FIRST_PAGE,
								MAIN_MENU_NAVIGATE);
					}
				});

				TextView tv = (TextView) rl.findViewById(R.id.main_view_tv0);
				tv.setText(R.string.txt_cnt_main_65);
				
				//settings
				iv = (ImageView) rl.findViewById(R.id.main_view_imageView2);
				iv.getLayoutParams().width = w;
				
				iv.setBackgroundResource(R.drawable.main_menu_setting_release);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_FIRST_PAGE,
								MAIN_MENU_SETTING);
					}
				});

				TextView settingTv = (TextView) rl.findViewById(R.id.main_view_tv2);
				settingTv.setText(R.string.txt_cnt_main_70);
				
				mainMenuViewList.add(rl);

				MainPageAdapter carPageAdapter = new MainPageAdapter(
						mainMenuViewList);
				viewPager.setAdapter(carPageAdapter);
				TypefaceManager.getInstance().setTypeface(tv);
				TypefaceManager.getInstance().setTypeface(settingTv);
				
			}else{
				// Two hand-wired pages. Page one holds car info, navigate, event and meet-me; page
				// two holds service, settings, friends and log, and has its own mark view. Only
				// the meet-me badge is bound, at page one's bottom-right cell, so
				// evtNotiCountTvLaytout stays null here.
				ImageView iv = (ImageView) rl.findViewById(R.id.main_view_imageView0);
				ImageView iv1 = (ImageView) rl.findViewById(R.id.main_view_imageView1);
				ImageView iv2 = (ImageView) rl.findViewById(R.id.main_view_imageView2);
				ImageView iv3 = (ImageView) rl.findViewById(R.id.main_view_imageView3);

				TextView tv = (TextView) rl.findViewById(R.id.main_view_tv0);
				TextView tv1 = (TextView) rl.findViewById(R.id.main_view_tv1);
				TextView tv2 = (TextView) rl.findViewById(R.id.main_view_tv2);
				TextView tv3 = (TextView) rl.findViewById(R.id.main_view_tv3);

				iv.setBackgroundResource(R.drawable.main_menu_carinfo);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_FIRST_PAGE,
								MAIN_MENU_CARINFO);
					}
				});
				tv.setText(R.string.txt_cnt_main_55);

				iv1.setBackgroundResource(R.drawable.main_menu_navigate);
				iv1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_FIRST_PAGE,
								MAIN_MENU_NAVIGATE);
					}
				});
				tv1.setText(R.string.txt_cnt_main_65);

				iv2.setBackgroundResource(R.drawable.main_menu_event);
				iv2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_FIRST_PAGE,
								MAIN_MENU_EVENT);
					}
				});
				tv2.setText(R.string.txt_cnt_main_78);

				iv3.setBackgroundResource(R.drawable.main_menu_meetme);
				iv3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_FIRST_PAGE,
								MAIN_MENU_MEETME);
					}
				});

				tv3.setText(R.string.txt_cnt_main_79);

				mainMenuViewList.add(rl);

				RelativeLayout rl1 = (RelativeLayout) layoutInflater.inflate(
						R.layout.main_menu_item_layout, null);
				mainMenuMarkView2 = rl1.findViewById(R.id.main_menu_mark_view);
				mainMenuMarkView2.setBackgroundColor(getResources().getColor(
						R.color.main_menu_markview_bg));
				mainMenuMarkView2.setOnTouchListener(this);

				iv = (ImageView) rl1.findViewById(R.id.main_view_imageView0);
				iv.setBackgroundResource(R.drawable.main_menu_services);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_SECOND_PAGE,
								MAIN_MENU_SERIVCE);
					}
				});

				TextView serviceTv = (TextView) rl1.findViewById(R.id.main_view_tv0);
				serviceTv.setText(R.string.txt_cnt_main_75);

				iv = (ImageView) rl1.findViewById(R.id.main_view_imageView1);
				iv.setBackgroundResource(R.drawable.main_menu_settings);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_SECOND_PAGE,
								MAIN_MENU_SETTING);
					}
				});

				TextView settingTv = (TextView) rl1.findViewById(R.id.main_view_tv1);
				settingTv.setText(R.string.txt_cnt_main_70);

				iv = (ImageView) rl1.findViewById(R.id.main_view_imageView2);
				iv.setBackgroundResource(R.drawable.main_menu_friendlist);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_SECOND_PAGE,
								MAIN_MENU_FRIEND);
					}
				});

				TextView friendTv = (TextView) rl1.findViewById(R.id.main_view_tv2);
				friendTv.setText(R.string.mainmenu_friends_info);

				// Keeps the log icon so setLogginfo can toggle it.
				logIv = iv = (ImageView) rl1
						.findViewById(R.id.main_view_imageView3);
				iv.setBackgroundResource(R.drawable.main_menu_log);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						onViewPagerItemClick(MAIN_MENU_SECOND_PAGE,
								MAIN_MENU_LOGGING);
					}
				});

				logTv = (TextView) rl1.findViewById(R.id.main_view_tv3);
				logTv.setText(R.string.mainmenu_log_info);
				setLogginfo();

				mainMenuViewList.add(rl1);

				indicatorIv0.setImageResource(R.drawable.main_menu_car_select_icon);
				indicatorIv1.setImageResource(R.drawable.main_menu_car_normal_icon);

				MainPageAdapter carPageAdapter = new MainPageAdapter(mainMenuViewList);
				viewPager.setAdapter(carPageAdapter);

				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int index) {
						if (index == 0) {
							indicatorIv0.setImageResource(R.drawable.main_menu_car_select_icon);
							indicatorIv1.setImageResource(R.drawable.main_menu_car_normal_icon);
						} else if (index == 1) {
							indicatorIv0.setImageResource(R.drawable.main_menu_car_normal_icon);
							indicatorIv1.setImageResource(R.drawable.main_menu_car_select_icon);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}
				});
				mmfNotiCountTvLaytout = (RelativeLayout) rl
						.findViewById(R.id.main_view_bottom_right_layout);
				mmfNotiCountTv = (TextView) rl
						.findViewById(R.id.main_view_bottom_right_tv);

				TypefaceManager.getInstance().setTypeface(tv);
				TypefaceManager.getInstance().setTypeface(tv1);
				TypefaceManager.getInstance().setTypeface(tv2);
				TypefaceManager.getInstance().setTypeface(tv3);
				TypefaceManager.getInstance().setTypeface(serviceTv);
				TypefaceManager.getInstance().setTypeface(settingTv);
				TypefaceManager.getInstance().setTypeface(friendTv);
				TypefaceManager.getInstance().setTypeface(logTv);
			}
		}
	}

	/**
	 * Adds the car-selector toggle and logout items. The car item is kept in a field so later code
	 * can swap its icon and visibility. Until this method runs the field is null, which is why
	 * every use is null-checked. With exactly one account the toggle is hidden; with zero or
	 * several it stays visible.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		carSelectMenuItem = menu.add(0, MENU_ITEM_CAR_INDEX, 0, "");
		carSelectMenuItem.setIcon(R.drawable.main_menu_actionbar_bluecar);
		carSelectMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.add(0, MENU_ITEM_LOGINOUT_INDEX, 0,
				getString(R.string.txt_actionbar_main_50)).setIcon(
				R.drawable.mainmenu_action_logout);

		List<NIAccount> nIAccountList = AppUserManager.getInstance()
				.getAccountList();
		if (nIAccountList != null && nIAccountList.size() == 1) {

			carSelectMenuItem.setVisible(false);
		}

		return true;
	}

	/**
	 * Logout first clears stored navigation search data. Every item returns true, so no further
	 * handling happens.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		if (id == MENU_ITEM_CAR_INDEX) {
			showorHideCarLayout();
		} else if (id == MENU_ITEM_LOGINOUT_INDEX) {
			NavigateStaticData.getInstance(this).clearSearchData();
			logout();
		}

		return true;
	}

	/**
	 * Re-syncs the bottom-bar enabled state from the manager caches whenever the window regains
	 * focus, for example after a dialog closes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			resetBottom();
		}
	}

	/**
	 * Managed dialogs built from the managers' current data. Agenda and POI show their list layout
	 * when non-empty, and a no-result layout otherwise. Because Android caches managed dialogs by
	 * id, showAgendaDialog and showPoiDialog remove the dialog before showing it, so it is rebuilt
	 * with fresh data. The select-car dialog's button has an empty handler, so dismissal leaves
	 * the selector as it is.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;

		if (id == DIALOG_AGENDA_ID) {
			AgendaManager agendaManager = AgendaManager.getInstance();
			agendaManager.init(this);
			agendaManager.setNotificationManager(notificationManager);

			CustomDialog.Builder builer = new CustomDialog.Builder(this);
			builer.setTitle(getString(R.string.txt_cnt_main_81));
			if (agendaManager.getAgendaSize() > 0) {
				builer.setContentView(agendaManager.getAgendaLayout());
			} else {
				RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(
						R.layout.mainmenu_bottom_noresult_layout, null);
				builer.setContentView(rl);
			}
			builer.setBottomResId(R.drawable.main_menu_agenda_underline);

			dialog = builer.create();

		} else if (id == DIALOG_POI_ID) {
			PoiManager poiManager = PoiManager.getInstance();
			poiManager.setNotificationManager(notificationManager);
			poiManager.init(this);

			CustomDialog.Builder builer = new CustomDialog.Builder(this);
			builer.setTitle(getString(R.string.txt_cnt_main_80));
			if (poiManager.getPoiInboxList() != null
					&& poiManager.getPoiInboxList().size() > 0) {
				builer.setContentView(poiManager.getPoiLayout());
			} else {
				RelativeLayout rl = (RelativeLayout) layoutInflater.inflate(
						R.layout.mainmenu_bottom_noresult_layout, null);
				builer.setContentView(rl);
			}
			builer.setBottomResId(R.drawable.main_menu_poi_underline);
			dialog = builer.create();
			
		} else if (id == DIALOG_SELECT_CAR_ID) {

			NIAlertDialog.Builder builder = new NIAlertDialog.Builder(this);
			builder.setTitle(this
					.getString(R.string.mainmenu_selectcar_title_info));
			builder.setMessage(this
					.getString(R.string.mainmenu_selectcar_info));
			builder.setPositiveButton(R.string.txt_popup_overall_1358,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			dialog = builder.create();
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	/**
	 * Routes results by request code. A successful login either exits the app when the exitApp
	 * extra is set, or builds the whole screen and replays a parked notification intent. Returning
	 * from settings refreshes the log icon. The missing-assignment screen leads to logout.
	 * Returning from a POI detail drops the cached POI dialog. Every RESULT_OK then refreshes
	 * social counts. A login timeout from any child sends the user to the password screen; other
	 * result codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {

		CommonUtils.println("Mainmenu onActivityResult  requestCode : "
				+ requestCode + " resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 12 || requestCode == CodeInfo.REQUEST_CODE_LOGIN_ACCOUNT) {
				boolean isExitApp = false;
				if (intent != null) {
					isExitApp = intent.getBooleanExtra("exitApp", false);
				}

				if (isExitApp) {
					exitApp();
					return;
				}

				// Order matters: system info first, then the layout, then onResultSet, which needs
				// the views and sets the demo flag used by later requests.
				initSystemInfo();
				initViewPage();
				onResultSet(intent);
				if (AppInfo.isVersionFinal()) {

					if (appUserManager.getTaskIntent() != null) {
						goNotiMainActivity(appUserManager
								.getTaskIntent());
						// Cleared, so the same notification intent is replayed only once.
						appUserManager.setTaskIntent(null);
					}
				}
			} else if (requestCode == CodeInfo.REQUEST_CODE_SETTINGS_MAIN) {

				onSettingFinish();
			} else if (requestCode == CodeInfo.REQUEST_CODE_MISS_SIGNED) {

				logout();
			} else if (requestCode == CodeInfo.REQUEST_CODE_MAIN_POI_INBOX) {
				removeDialog(DIALOG_POI_ID);
			}

			requestSocialInfo();
		} else if (resultCode == CodeInfo.RESULT_CODE_LOGIN_TIMEOUT) {
			goLoginPassword();
		}
	}
	
	/**
	 * Final version, non-demo only. Pending push messages are moved into the notification manager
	 * and the notification is shown. Then the shared inbox counts are requested, and POI and
	 * agenda are fetched with isInit true. The show flags are reset first, so these results update
	 * counts and enabled states without opening dialogs.
	 */
	private void requestSocialInfo(){
		if (AppInfo.isVersionFinal()) {
			if (!isDemoMode()) {
				ArrayList<NotificationMessage> list = PushConectionManager.getTempNotificationList();
				if (list != null && list.size() > 0) {
					Log.d("Notification", " list--->>>>" + list.size());
					for (int i = 0; i < list.size(); i++) {
						NotificationMessage info = list.get(i);

						notificationManager.addMessage(info);
					}
				}

				PushConectionManager.showNotification();
				requestCommonInboxPoiCount();

				isShowPoiInbox = false;
				requestPoiInbox(true);

				isShowAgenda = false;
				requestAgendaList(true);
			}
		}
	}

	/**
	 * Sets the demo flag from the DEMO_MODE extra; a null intent or a missing extra means normal
	 * mode. Demo mode builds one authenticate record and one OCU account, stores them, builds the
	 * view, commits car 0, loads car and local trip data, performs the demo login and loads demo
	 * POIs. Normal mode with one account commits it and hides the car toggle. With several
	 * accounts it shows the toggle and commits the current index. With no accounts it opens the
	 * missing-assignment screen, whose OK result logs out.
	 */
	private void onResultSet(Intent intent) {
		isDemoMode = false;

		if (intent != null) {
			isDemoMode = intent.getBooleanExtra(DEMO_MODE, false);
		}

		if (isDemoMode) {
			String title = DEMO_MODE_CARNAME;
			setMainMenuTitle(title);

			String userName = DEMO_MODE_USERNAME;
			setAppUserName(userName);
			NIAuthenticateRequestData nIAuthenticateRequestData = new NIAuthenticateRequestData();
			nIAuthenticateRequestData.setAccountId(userName);
			nIAuthenticateRequestData.setOem("VW");
			nIAuthenticateRequestData.setEmail(userName + "@demo.example");
			nIAuthenticateRequestData.setUserId(userName);
			nIAuthenticateRequestData.setType("PRIMARY");

			List<NIAccount> nIAccountList = new ArrayList<NIAccount>();
			NIAccount nIAccount = new NIAccount();

			NIAccountInfo nIAccountInfo = new NIAccountInfo();
			nIAccountInfo.setAccountId(DEMO_MODE_ACCOUNTID);
			nIAccountInfo.setAlias(DEMO_MODE_ALIAS);
			nIAccountInfo.setCreateTimestamp("");
			nIAccountInfo.setLastAccessTimestamp("");
			nIAccountInfo.setOwnerType(DEMO_MODE_OWNERTYPE);
			nIAccountInfo.setTcuid(DEMO_MODE_TCUID);
			nIAccountInfo.setTermsSignedFlag("");
			nIAccountInfo.setVin(DEMO_MODE_VIN);
			nIAccount.setAccountInfo(nIAccountInfo);

			NIVehicleDetails nIVehicleDetails = new NIVehicleDetails();
			nIVehicleDetails.setModel(DEMO_MODE_CARMODEL);
			nIVehicleDetails.setDeviceType("OCU");
			nIAccount.setVehicleDetails(nIVehicleDetails);
			nIAccountList.add(nIAccount);

			if (appUserManager != null) {
				appUserManager.setLoginUserData(nIAuthenticateRequestData);
				appUserManager.setAccountList(nIAccountList);
			}

			// Runs after the demo flag is set, so the car pager and the icon list take their demo
			// branches.
			initViewPage();
			onCarPageSelected(0);
			onCarSelected(0);

			if (carSelectMenuItem != null) {
				carSelectMenuItem.setVisible(true);
			}

			requestCarData();
			
			CarDrivingDataManager carDrivingDataManager = CarDrivingDataManager.getInstance();
			
			SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(this);
			carDrivingDataManager.setSharedPreferenceManager(sharedPreferenceManager);
			
			// Local trip data must be loaded before requestCarInfoTripData, which reads the last
			// entry of that list in demo mode.
			carDrivingDataManager.initLocalTripData(carDrivingDataManager.getTripSetIndexFromFile());
			requestCarInfoTripData();
			
			DemoLoginManager demoManager = DemoLoginManager.getInstance();
			// The listener only prints the outcome; failure does not change the screen.
			demoManager.loginInDemo(new DemoLoginListener() {

				@Override
				public void onLoginSuccess() {
					System.out.println("#### onLoginSuccess ");
				}

				@Override
				public void onLoginFailed() {
					System.out.println("#### onLoginFailed ");
				}
			});
			
			NavigatePOIManager.getInstance(this);
			PoiDemoDataManager.getInstance(this).initDemoData();
			
		} else {

			if (appUserManager != null) {
				List<NIAccount> nIAccountList = appUserManager
						.getAccountList();

				if (nIAccountList != null && nIAccountList.size() > 0) {
					initViewPage();
					if (nIAccountList.size() == 1) {
						// onCarSelected already requests car and trip data in normal mode, so this
						// branch makes no separate request.
						onCarPageSelected(0);
						onCarSelected(0);

						if (carSelectMenuItem != null) {
							carSelectMenuItem.setVisible(false);
						}
					} else {
						if (carSelectMenuItem != null) {
							carSelectMenuItem.setVisible(true);
						}
						onCarSelected(appUserManager.getCurrCarIndex());
						requestCarData();
						
						requestCarInfoTripData();
					}
				} else {

					hideCarViewPageLayout();
					goMissingSingedPage();
				}
			}
		}
	}

	/**
	 * Tears down the session in a fixed order. It closes the database, clears the user name and
	 * queued messages, stops the login thread and closes the user manager, and shuts down the
	 * request executor. It then flags exit, clears registered receivers and application state,
	 * saves CDP points and finishes. It is reached from back press, from onDestroy, and from a
	 * login result carrying exitApp.
	 */
	private void exitApp() {

		SQLiteDatabaseManager.getInstance().closeDataBase();

		setAppUserName("");

		if (notificationManager != null) {
			notificationManager.clearMessage();
		}

		AppUserManager appUserManager = AppUserManager.getInstance();
		if (appUserManager != null) {
			appUserManager.stopLoginThread();
			appUserManager.close();
		}

		NIRequestExecutor.shutdownNow();
		
		AppSystemInfo.getInstance().setExitApp(true);

		BaseReceiver.clearActivity();
		VWApplication.clear();
		
		NavigateCdpLppHolder.getInstance(this).saveCdpPoints();
		
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		exitApp();
	}

	/**
	 * In demo mode back logs out; otherwise it tears down the app through exitApp.
	 */
	@Override
	public void onBackPressed() {
		if (isDemoMode) {
			logout();
		}else{
			exitApp();
		}
	}

	/**
	 * Because onCreate skips login after recreation, the UI is rebuilt here instead. The demo flag
	 * is read from the activity's launch intent via getIntent, then social counts are refreshed.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		onResultSet(getIntent());
		requestSocialInfo();
	}

	/**
	 * Its OK result is handled in onActivityResult by logging out.
	 */
	private void goMissingSingedPage() {
		Intent intent = new Intent();
		intent.setClass(this, CarMissingAssignedActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_CODE_MISS_SIGNED);
	}

	/**
	 * Mark views return true, so the touch is consumed and the selector closes. Every other view,
	 * including the car pager, returns false and keeps its normal touch handling such as swiping.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v == carViewPager) {

			event.getAction();
		} else if (v == mainMenuMarkView1) {

			hideCarViewPageLayout();

			return true;
		} else if (v == mainMenuMarkView2) {

			hideCarViewPageLayout();

			return true;
		}

		return false;
	}

	private void onSettingFinish() {

		CommonUtils
				.println("onSettingfinish" + LoggingManager.isCheckOutputLog());
		setLogginfo();

	}

	/**
	 * Non-SOP2 only. The log icon and label are shown when log output is enabled and set INVISIBLE
	 * otherwise, so the slot keeps its space. Views that are not bound yet are skipped.
	 * goLoggingInfo checks the same flag, so a hidden icon cannot open the log screen.
	 */
	private void setLogginfo() {
		if (!AppInfo.isVersionSop2()){
			if (LoggingManager.isCheckOutputLog()) {
				if (logIv != null) {
					logIv.setVisibility(View.VISIBLE);

				}
				
				if (logTv != null) {
					logTv.setVisibility(View.VISIBLE);

				}
			} else {
				if (logIv != null) {
					logIv.setVisibility(View.INVISIBLE);

				}
				
				if (logTv != null) {
					logTv.setVisibility(View.INVISIBLE);

				}
			}
		}
	}

	/**
	 * Drops a tap when less than DOUBLE_CLICK_TIME has passed since the last accepted one. A
	 * dropped tap does not move the timestamp; with a 500 ms interval, taps at 0, 300 and 600 ms
	 * open the target at 0 and 600. The timestamp is updated before the enabled check, so a tap
	 * while the selector is open still starts a new interval. Dispatch is on the module id `in`
	 * only.
	 */
	private void onViewPagerItemClick(int st, int in) {

		// ignore repeated clicks within the double-click interval
		long no = System.currentTimeMillis() - menuClickTime;
		if (no < AppInfo.DOUBLE_CLICK_TIME) {
			return;
		} else {
			menuClickTime = System.currentTimeMillis();
		}

		if (isMainMenuEnabled()) {
			if (in == MAIN_MENU_CARINFO) {
				goCarInfo();
			} else if (in == MAIN_MENU_NAVIGATE) {
				goNavigate();
			} else if (in == MAIN_MENU_EVENT) {

				goEvent();
			} else if (in == MAIN_MENU_MEETME) {
				goMeetMe();
			} else if (in == MAIN_MENU_SERIVCE) {

				goSerivces();
			} else if (in == MAIN_MENU_SETTING) {

				goSetting();
			} else if (in == MAIN_MENU_FRIEND) {
				goFriendList();
			} else if (in == MAIN_MENU_LOGGING) {

				goLoggingInfo();
			}
		}
	}

	/**
	 * Each module is started for result, so returning with RESULT_OK triggers requestSocialInfo in
	 * onActivityResult.
	 */
	public void goCarInfo() {

		Intent intent = new Intent();
		intent.setClass(this, CarInfoMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_CARINFO_MAIN);
	}

	private void goNavigate() {
		Intent intent = new Intent();
		intent.setClass(this, NavigateMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_CODE_NAVIGATE_MAIN);
	}

	private void goEvent() {

		Intent intent = new Intent();
		intent.setClass(this, EventsMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_EVENTS_MAIN);
	}

	private void goMeetMe() {

		Intent intent = new Intent();
		intent.setClass(this, MeetMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_MEETME_MAIN);
	}

	private void goSerivces() {

		Intent intent = new Intent();
		intent.setClass(this, ServiceMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_SERVICE_MAIN);
	}

	private void goSetting() {

		Intent intent = new Intent();
		intent.setClass(this, SettingActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_CODE_SETTINGS_MAIN);
	}

	private void goFriendList() {

		Intent intent = new Intent();
		intent.setClass(this, FriendsMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_FRIENDS_MAIN);
	}

	public void goDvc() {

		Intent intent = new Intent();
		intent.setClass(this, DVCMainActivity.class);
		startActivityForResult(intent, CodeInfo.REQUEST_DVC_MAIN);
	}

	public void goDvt() {

		Intent intent = new Intent();
		intent.setClass(this, DVTMainActivity.class);
		startActivityForResult(intent, 901);
	}

	/**
	 * Opens the log screen only while log output is enabled.
	 */
	private void goLoggingInfo() {
		if (LoggingManager.isCheckOutputLog()) {
			Intent intent = new Intent();
			intent.setClass(this, LoggingActivity.class);
			startActivityForResult(intent, CodeInfo.REQUEST_LOGGING_MAIN);
		}
	}

	/**
	 * Does nothing before the action bar exists.
	 */
	private void setMainMenuTitle(String title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	private boolean isCarSelectLayoutVisible() {

		if (carSelectLayout != null
				&& carSelectLayout.getVisibility() == View.VISIBLE) {
			return true;
		}

		return false;
	}

	/**
	 * Toggles the car selector. Nothing happens only when the user manager exists, demo mode is
	 * off, and the account list is null or empty. In every other case the selector flips between
	 * shown and hidden.
	 */
	public void showorHideCarLayout() {
		if(appUserManager == null || isDemoMode() ||  (appUserManager.getAccountList() != null && appUserManager.getAccountList().size() != 0)   ){
			if (isCarSelectLayoutVisible()) {

				hideCarViewPageLayout();
			} else {

				showCarViewPageLayout();
			}
		}
	}

	/**
	 * Opens the selector: blue car icon, pager moved to the current car with its dot highlighted,
	 * and mask and mark views shown. The menu is disabled, and the bottom bar and indicator are
	 * hidden. carSelectLayout and bottomLayout are used without null checks, so initViewPage must
	 * have run.
	 */
	private void showCarViewPageLayout() {

		carSelectLayout.setVisibility(View.VISIBLE);
		if (carSelectMenuItem != null) {
			carSelectMenuItem.setIcon(R.drawable.main_menu_actionbar_bluecar);
		}

		int index = AppUserManager.getInstance().getCurrCarIndex();
		onCarPageSelected(index);

		if (carViewPager != null) {
			carViewPager.setCurrentItem(index);
		}

		if (maskLayout != null) {
			maskLayout.setVisibility(View.VISIBLE);
		}

		setMainMenuEnabled(false);
		setMainMenuMarkViewVisible(View.VISIBLE);

		bottomLayout.setVisibility(View.GONE);
		setIndicatorLayoutVisibility(View.GONE);
	}

	/**
	 * Closing is refused when there are several accounts, no car has been chosen yet, and demo
	 * mode is off. In that case only the select-car dialog is shown, and the selector and the
	 * disabled menu stay as they are. Otherwise the title shows the current car, the selector,
	 * mask and mark views are hidden, the car icon turns white, and the menu is enabled. The
	 * bottom bar and indicator reappear except in SOP2.
	 */
	private void hideCarViewPageLayout() {
		List<NIAccount> nIAccountList = AppUserManager.getInstance()
				.getAccountList();

		if (nIAccountList != null && nIAccountList.size() > 1
				&& !isSelectCar() && !isDemoMode()) {
			showDialog(DIALOG_SELECT_CAR_ID);
		} else {
			
			String title = AppUserManager.getInstance().getCurrCarName();
			setMainMenuTitle(title);
			if (carSelectLayout != null) {
				carSelectLayout.setVisibility(View.GONE);

				if (carSelectMenuItem != null) {
					carSelectMenuItem
							.setIcon(R.drawable.main_menu_actionbar_whitecar);
				}
			}

			if (maskLayout != null) {
				maskLayout.setVisibility(View.GONE);
			}

			setMainMenuEnabled(true);
			setMainMenuMarkViewVisible(View.GONE);

			if (AppInfo.isVersionSop2()) {
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.GONE);
				}
			} else {
				if (bottomLayout != null) {
					bottomLayout.setVisibility(View.VISIBLE);
				}
			}

			if (!AppInfo.isVersionSop2()) {
				setIndicatorLayoutVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Applies the same visibility to both pages' overlays; a page that was never built is skipped.
	 */
	private void setMainMenuMarkViewVisible(int visibility) {
		if (mainMenuMarkView1 != null) {
			mainMenuMarkView1.setVisibility(visibility);
		}

		if (mainMenuMarkView2 != null) {
			mainMenuMarkView2.setVisibility(visibility);
		}
	}

	/**
	 * Sets the flag before requesting, so the result opens the dialog. requestAgendaList(false)
	 * reuses the cached list at once, without a network call. The agenda cell is highlighted, and
	 * the POI cell returns to its normal look only when it has items, so an empty POI cell keeps
	 * its grey disabled look.
	 */
	private void showAgendaInfo() {
		isShowAgenda = true;
		requestAgendaList(false);

		agendaIv.setBackgroundResource(R.drawable.main_menu_agenda_select);
		agendaTv.setTextColor(getResources().getColor(
				R.color.main_menu_bottom_textcolor));

		if (PoiManager.getInstance().getPoiInboxList() != null
				&& PoiManager.getInstance().getPoiInboxList().size() > 0) {
			poiIv.setBackgroundResource(R.drawable.main_menu_poi);
			poiTv.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Mirror of showAgendaInfo for the POI inbox.
	 */
	private void showPoiInfo() {
		isShowPoiInbox = true;
		requestPoiInbox(false);

		if (AgendaManager.getInstance().getAgendaSize() > 0) {
			agendaIv.setBackgroundResource(R.drawable.main_menu_agenda);
			agendaTv.setTextColor(getResources().getColor(R.color.white));
		}

		poiIv.setBackgroundResource(R.drawable.main_menu_poi_select);
		poiTv.setTextColor(getResources().getColor(
				R.color.main_menu_bottom_textcolor));
	}

	/**
	 * Derives both cells' enabled state from the managers' cached data: a cell is enabled only
	 * when it has at least one item.
	 */
	private void resetBottom() {
		if (AgendaManager.getInstance().getAgendaSize() > 0) {

			setAgendaLayoutEnable(true);
		} else {
			setAgendaLayoutEnable(false);
		}

		if (PoiManager.getInstance().getPoiInboxList() != null
				&& PoiManager.getInstance().getPoiInboxList().size() > 0) {

			setPoiLayoutEnable(true);
		} else {

			setPoiLayoutEnable(false);
		}
	}

	/**
	 * No-op when the agenda cell was not built, as in non-final versions. Disabling the layout
	 * stops its click listener from firing, and the grey icon and text mark the disabled state.
	 */
	private void setAgendaLayoutEnable(boolean isEnable) {
		if (agendaLayout != null) {

			agendaLayout.setEnabled(isEnable);
			if (isEnable) {

				agendaIv.setBackgroundResource(R.drawable.main_menu_agenda);
				agendaTv.setTextColor(getResources().getColor(R.color.white));
			} else {

				agendaIv.setBackgroundResource(R.drawable.main_menu_agenda_grey);
				agendaTv.setTextColor(getResources().getColor(
						R.color.app_agreement_grey));
			}
		}
	}

	/**
	 * Same as setAgendaLayoutEnable, for the POI cell.
	 */
	private void setPoiLayoutEnable(boolean isEnable) {
		if (poiLayout != null) {

			poiLayout.setEnabled(isEnable);
			if (isEnable) {

				poiIv.setBackgroundResource(R.drawable.main_menu_poi);
				poiTv.setTextColor(getResources().getColor(R.color.white));
			} else {
				poiIv.setBackgroundResource(R.drawable.main_menu_poi_grey);
				poiTv.setTextColor(getResources().getColor(
						R.color.app_agreement_grey));
			}
		}
	}

	/**
	 * Broadcasts passed to this screen are ignored here.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {


	}

	@Override
	public void onItemClick(NotificationData data) {

		super.onItemClick(data);
	}

	private void setIndicatorLayoutVisibility(int visibility) {
		if (indicatorLayout != null) {

			indicatorLayout.setVisibility(visibility);
		}
	}

	/**
	 * Only toggles the enabled flag of the view-page container.
	 */
	public void setViewPageLayoutEnable(boolean enabled) {
		if (viewPageLayout != null) {

			viewPageLayout.setEnabled(enabled);
		}
	}

	public boolean isMainMenuEnabled() {
		return isMainMenuEnabled;
	}

	public void setMainMenuEnabled(boolean isMainMenuEnabled) {
		this.isMainMenuEnabled = isMainMenuEnabled;
	}

	/**
	 * Static, backed by the demo flag that onResultSet and setDemoMode write. Other screens read
	 * it through these accessors.
	 */
	public static boolean isDemoMode() {
		return isDemoMode;
	}

	public static void setDemoMode(boolean isDemoMode) {
		MainMenuActivity.isDemoMode = isDemoMode;
	}

	public void updateNofificationCount() {

	}

	/**
	 * With isInit true, the POI data is requested through PoiManager. With isInit false, the
	 * cached list is reused and sent straight to requestPoiInBoxSuccesful, so the dialog can open
	 * without waiting. The success and failure methods below take the same isInit flag.
	 */
	public void requestPoiInbox(boolean isInit) {

		PoiManager poiManager = PoiManager.getInstance();
		poiManager.setContext(this);
		if (isInit) {

			poiManager.requestPoiData(isInit);
		} else {

			requestPoiInBoxSuccesful(poiManager.getPoiInboxList(), false);
		}
	}

	/**
	 * Dismisses the wait dialog and shows the list size as the count; a null list counts as 0. The
	 * cell's enabled state changes only on initial loads. The dialog opens only if the user tapped
	 * the POI cell.
	 */
	public void requestPoiInBoxSuccesful(List<NIForwardInfo> nIForwardInfoList, boolean isInit) {
		cancelWaitDialog();

		if (poiTv != null) {

			int poiCount = 0;
			if (nIForwardInfoList != null) {
				poiCount = nIForwardInfoList.size();
			}

			poiTv.setText("" + poiCount);

			if (isInit) {
				if (poiCount == 0) {
					setPoiLayoutEnable(false);
				} else {
					setPoiLayoutEnable(true);
				}

			}

		}

		showPoiDialog();
	}

	/**
	 * On an initial load the POI cell is disabled, and the count text keeps its previous value.
	 */
	public void requestPoiInBoxFailed(boolean isInit) {
		cancelWaitDialog();

		showPoiDialog();

		if (isInit) {
			setPoiLayoutEnable(false);
		}
	}

	/**
	 * The dialog is removed before it is shown, so onCreateDialog rebuilds it from the current
	 * inbox list.
	 */
	private void showPoiDialog() {
		if (isShowPoiInbox) {
			removeDialog(DIALOG_POI_ID);
			showDialog(DIALOG_POI_ID);
		}
	}

	/**
	 * The agenda is requested with the current user's VW id. The cached path with isInit false
	 * behaves like requestPoiInbox.
	 */
	public void requestAgendaList(boolean isInit) {

		agendaTime = System.currentTimeMillis();

		AgendaManager agendaManager = AgendaManager.getInstance();
		agendaManager.setContext(this);
		String userVwId = AppUserManager.getInstance().getVWId();

		if (isInit) {
			agendaManager.requestAgendaList(userVwId, isInit);
		} else {
			requestAgendaListSuccessful(agendaManager.getAgendaList(), false);
		}

	}

	/**
	 * The count comes from AgendaManager.getAgendaSize, not from the list passed in; the list
	 * argument is not read.
	 */
	public void requestAgendaListSuccessful(List<NIAgendaInfo> agendaInfoList,
			boolean isInit) {
		cancelWaitDialog();

		if (agendaTv != null) {
			int count = AgendaManager.getInstance().getAgendaSize();
			agendaTv.setText("" + count);

			if (isInit) {
				if (count == 0) {
					setAgendaLayoutEnable(false);
				} else {
					setAgendaLayoutEnable(true);
				}
			}
		}

		showAgendaDialog();
	}

	/**
	 * On an initial load the agenda cell is disabled; the count text is left unchanged.
	 */
	public void requestAgendaListFailed(boolean isInit) {
		cancelWaitDialog();

		showAgendaDialog();

		if (isInit) {
			setAgendaLayoutEnable(false);
		}

	}

	/**
	 * Same remove-then-show rebuild as showPoiDialog.
	 */
	private void showAgendaDialog() {
		if (isShowAgenda) {
			removeDialog(DIALOG_AGENDA_ID);
			showDialog(DIALOG_AGENDA_ID);
		}
	}

	/**
	 * Returns null until the first onCreate.
	 */
	public static MainMenuActivity getInstance() {
		return instance;
	}

	/**
	 * Starts a background thread that samples traffic bytes every 3 seconds while the volatile
	 * flag stays true. timeSecond grows by 3 each loop; after four loops it prints 12s. The flag
	 * is set before start, so the loop does not exit at once. Each call starts another thread, and
	 * all of them add to the same counter.
	 */
	public void beginSysoutTrafficBytes() {

		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				while (isSysoutTrafficBytes) {
					CommonUtils.getTrafficBytes(MainMenuActivity.instance);
					CommonUtils.sleep(3000);
					timeSecond += 3;
					System.out.println("%%% time:" + timeSecond + "s");
				}
			}
		});

		isSysoutTrafficBytes = true;
		th.start();
	}

	/**
	 * The thread notices the flag only after its current sleep, so it can run up to about 3 more
	 * seconds.
	 */
	public void stopSysoutTrafficBytes() {

		isSysoutTrafficBytes = false;
	}

	long timeSecond = 0;
	volatile boolean isSysoutTrafficBytes = false;

	/**
	 * Wraps the POI as a parcelable under "NINaviPoi" inside a bundle stored under "poiInbox". A
	 * null POI is ignored. Its OK result drops the cached POI dialog in onActivityResult.
	 */
	public void goLocationInfoActivity(NINaviPoi nIPoiInbox) {
		if (nIPoiInbox != null) {
			Bundle aBundle = new Bundle();
			aBundle.putParcelable("NINaviPoi", nIPoiInbox);

			Intent aIntent = new Intent();
			aIntent.putExtra("poiInbox", aBundle);
			aIntent.setClass(this, LocationInfoActivity.class);

			startActivityForResult(aIntent, CodeInfo.REQUEST_CODE_MAIN_POI_INBOX);
		}
	}

	/**
	 * Requests the shared inbox summary for the current user. Only the unread meet-me and event
	 * counts reach the UI, posted through runOnUiThread. The POI totals and all totals are only
	 * logged. On an exception the badges stay unchanged.
	 */
	private void requestCommonInboxPoiCount() {
		String userId = AppUserManager.getInstance().getVWId();
		NICommonInboxRequestData data = new NICommonInboxRequestData();
		data.setUserId(userId);
		NICommonInboxRequest request = new NICommonInboxRequest();
		request.setData(data);

		NIPoiSharingService.getInstance().getCommonInboxCount(request,
				new NIOnResponseListener() {

					@Override
					public void onSuccess(NIBaseResponse baseResponse) {
						Log.d("[MainMenuActivity]", "onSuccess ------>>>>>>>>>>>");
						if (baseResponse != null) {
							if (baseResponse instanceof NICommonInboxResponse) {
								NICommonInboxResponse nResponse = (NICommonInboxResponse) baseResponse;
								NICommonInboxResponseData data = nResponse
										.getData();
								if (data != null) {
									int poiCount = data.getPoiSum();
									int poiUnreadCount = data.getUnreadPoiSum();
									
									int mmfCount = data.getMmfSum();
									final int mmfunReadCount = data.getUnreadMmfSum();
									
									int evtSum = data.getEventSum();
									final int evtUnreadSum = data.getUnreadEventSum();
									
									MainMenuActivity.this.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											setMmfUnReadInfo(mmfunReadCount);
											setEventUnReadInfo(evtUnreadSum);
										}
									});
									

									Log.d("[MainMenuActivity]",
											"requestCommonInboxPoiCount poiSum "
													+ poiCount
													+ " unreadPoiSum:"
													+ poiUnreadCount);
									Log.d("[MainMenuActivity]",
											"requestCommonInboxPoiCount mmfSum "
													+ mmfCount
													+ " unreadMmfSum:"
													+ mmfunReadCount);
									Log.d("[MainMenuActivity]",
											"requestCommonInboxPoiCount eventSum "
													+ evtSum
													+ " unreadEvtSum:"
													+ evtUnreadSum);
								}
							}
						}
					}

					@Override
					public void onException(NIBusinessException exception) {
						Log.d("[MainMenuActivity]", "onException ------>>>>>>>>>>>");
					}

					@Override
					public void onPreExecute() {

					}
				});
	}

	/**
	 * A count above 99 shows as "99+", so 150 shows "99+" and 42 shows "42". Zero or negative
	 * hides the badge with INVISIBLE. Nothing happens when no meet-me badge is bound.
	 */
	private void setMmfUnReadInfo(int count) {
		if (mmfNotiCountTvLaytout != null) {
			if (count > 0) {
				mmfNotiCountTvLaytout
						.setVisibility(RelativeLayout.VISIBLE);
				String countStr = String.valueOf(count);
				if (count > 99) {
					countStr = "99+";
				}
				mmfNotiCountTv.setText(countStr);
			} else {
				mmfNotiCountTvLaytout
						.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
	}
	
	/**
	 * Same display rules as setMmfUnReadInfo, for the event badge.
	 */
	private void setEventUnReadInfo(int count){
		if (evtNotiCountTvLaytout != null) {
			if (count > 0) {
				evtNotiCountTvLaytout.setVisibility(RelativeLayout.VISIBLE);
				String countStr = String.valueOf(count);
				if (count > 99) {
					countStr = "99+";
				}
				evtNotiCountTv.setText(countStr);
			} else {
				evtNotiCountTvLaytout.setVisibility(RelativeLayout.INVISIBLE);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Only for demo mode or an OCU user. The static car data is cleared, the previously stored
	 * vehicle data is reloaded, and the cached LPP data is requested without a listener.
	 */
	private void requestCarData() {
		System.out.println("### 22222");
		if (isDemoMode() || (appUserManager != null && appUserManager.isOcu())) {
			carDataManager = CarInfoStaticDataManager.getInstance(MainMenuActivity.this);
			carDataManager.clearData();
			
			carDataManager = CarInfoStaticDataManager.getInstance(MainMenuActivity.this);
			carDataManager.getOldVehilceDataAndSet();
			System.out.println("### 11111");
			carDataManager.getServiceCacheLPP(null);
		}

	}

	
	/**
	 * Both branches take a fuel value, divide it by 10, and format it with "0.0". If
	 * CommonUtils.isBigDecimal rejects that text, the "0" pattern is used; an empty result becomes
	 * "--". For example, a stored 65 becomes "6.5". Demo mode uses the last entry of the local
	 * trip list. Normal mode requests the last "UserReset" trip report for the current account,
	 * TCU and VIN. It uses the first data entry only when the transport result is OK and the
	 * report code equals "2000"; in every other case the previous value is kept.
	 */
	private void requestCarInfoTripData() {
		if (isDemoMode()) {
			// read demoTrip data
			CarDrivingDataManager carDrivingDataManager = CarDrivingDataManager.getInstance();
			
			ArrayList<CarTripData> tripDataList = carDrivingDataManager.getTripDataList();
			if (tripDataList!=null && tripDataList.size() >0){
				CarTripData data = tripDataList.get(tripDataList.size()-1);
				if (data != null) {
					float averageFuelConsumption = data.getAvgFuelConsumption();
					
					avgConsumption = CommonUtils.formatDecimal(averageFuelConsumption / 10, "0.0");
					if (!CommonUtils.isBigDecimal(avgConsumption)) {
						avgConsumption = CommonUtils.formatDecimal(averageFuelConsumption / 10, "0");
					}
				}
				
				if (TextUtils.isEmpty(avgConsumption))
					avgConsumption = "--";
			}

		} else {
			String accountId = AppUserManager.getInstance().getCurrAccountId();
			String tcuId = AppUserManager.getInstance().getCurrTcuId();
			String vin =  AppUserManager.getInstance().getCurrVin();
			
			NIGetLastTripReportRequestData getReportRequestData = new NIGetLastTripReportRequestData();
			getReportRequestData.setAccountId(accountId);
			getReportRequestData.setTcuid(tcuId);
			getReportRequestData.setVin(vin);
			getReportRequestData.setTripType("UserReset");
			
			NIGetLastTripReportRequest falRequest = new NIGetLastTripReportRequest();
			falRequest.setData(getReportRequestData);

			NIVWTspService.getInstance().getLastTripReport(falRequest,
					new NetBaseListener() {

						@Override
						public void onCallback(NetBaseResponse response) {

							if (response != null) {
								// Any exception while reading or formatting the response is
								// swallowed, leaving the previous value.
								try {
									int resultCode = response.getResuleCode();
									if (resultCode == NetBaseResponse.RESULT_CODE_OK) {
										if (response.getResponse() != null
												&& response.getResponse() instanceof NIGetLastTripReportResponse) {
											NIGetLastTripReportResponse getReportResponse = (NIGetLastTripReportResponse) response
													.getResponse();

											if (getReportResponse != null) {

												String falResultCode = getReportResponse
														.getResponseCode();

												if ("2000".equals(falResultCode)) {
													NIGetLastTripReportResponseData data = getReportResponse
															.getData();
													if (data != null
															&& data.getDataList() != null
															&& data.getDataList()
																	.size() > 0) {
														NIGetLastTripReportData getReportData = data
																.getDataList().get(0);

														if (getReportData != null) {
															
																float averageFuelConsumption = CommonUtils.toFloat(getReportData.getAvgFuelConsumption());
																avgConsumption = CommonUtils.formatDecimal(averageFuelConsumption / 10, "0.0");
																if (!CommonUtils.isBigDecimal(avgConsumption)) {
																	avgConsumption = CommonUtils.formatDecimal(averageFuelConsumption / 10, "0");
																}
														}
														
														if (TextUtils.isEmpty(avgConsumption))
															avgConsumption = "--";
													}
												}
											}
										}
									}
								} catch (Exception exception) {
									
								}
							}
						}

					});
		}
	}
	
	/**
	 * Null before any trip has been formatted, and "--" when formatting produced an empty string.
	 */
	public static String getAvgConsumption () {
		return avgConsumption;
	}
}
